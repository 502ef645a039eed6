/*
 * Carries one drawing record's ids, image URLs, prompt, resolution, state, style, ctag and an int
 * image path. It implements Android's Parcelable so it can cross component boundaries inside a
 * Parcel. writeToParcel and the protected Parcel constructor form a pair that must stay in step
 * field by field, and CREATOR is the entry point Android uses to rebuild an instance through that
 * constructor.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AiDrawInfo2 implements Parcelable {

 private String id;
 private String type_id;
 private String pic_url;
 private String resolution;
 private String prompt;
 private String state;
 private String thumb_url;
 private String style_id;
 private String ctag;
 private int imagepath;

    public String getCtag() {
        return ctag;
    }

    public String getId() {
        return id;
    }

    public int getImagepath() {
        return imagepath;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getResolution() {
        return resolution;
    }

    public String getState() {
        return state;
    }

    public String getStyle_id() {
        return style_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getType_id() {
        return type_id;
    }

    public void setCtag(String ctag) {
        this.ctag = ctag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagepath(int imagepath) {
        this.imagepath = imagepath;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<AiDrawInfo2> CREATOR = new Creator<AiDrawInfo2>() {
        @Override
        public AiDrawInfo2 createFromParcel(Parcel in) {
            return new AiDrawInfo2(in);
        }

        @Override
        public AiDrawInfo2[] newArray(int size) {
            return new AiDrawInfo2[size];
        }
    };

    /**
     * Lets callers build an empty instance and fill it through the setters.
     */
    public AiDrawInfo2() {
    }
    /**
     * Returns 0 because no field is a file descriptor or another special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings and then the int in a fixed order; the Parcel stores values without
     * names, so reading depends entirely on this sequence. Adding, removing or reordering a line
     * here needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {

        dest.writeString(this.id);
        dest.writeString(this.type_id);
        dest.writeString(this.pic_url);
        dest.writeString(this.resolution);
        dest.writeString(this.prompt);
        dest.writeString(this.state);
        dest.writeString(this.thumb_url);
        dest.writeString(this.style_id);
        dest.writeString(this.ctag);
        dest.writeInt(this.imagepath);
    }


    /**
     * Reads the values back in exactly the order writeToParcel wrote them: id first, imagepath
     * last. A mismatch would shift every later value into the wrong field, or the string and int
     * reads would go out of step.
     */
    protected AiDrawInfo2(Parcel in) {
        id= in.readString();
        type_id=in.readString();
        pic_url=in.readString();
        resolution=in.readString();
        prompt=in.readString();
        state=in.readString();
        thumb_url=in.readString();
        style_id=in.readString();
        ctag=in.readString();
        imagepath=in.readInt();
    }


}
