/*
 * Parcelable option model with public fields and a chain of constructors, each filling a subset
 * and delegating to a simpler one. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, field for field, or every later value lands in the wrong field.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;


/** A selectable option (text, icon, ratio ...) of the screens. */
public class TextBean implements Parcelable {
    public int id;
    public String title;
    public String desc;
    public String text;
    public int imgId;
    public int imgId2;
    public float ratio;
    public String resolution;
    public boolean selected;
    public String firstAsk;
    public String firstContent;
    /**
     * Optional nested bean of the same type; it is parcelled recursively, so a chain of n nested
     * beans writes n levels.
     */
    public TextBean mTextBean;

    public TextBean() {
    }
    
    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }
    
    public TextBean(int id, String title, int imgId) {
        this(id, title);
        this.imgId = imgId;
    }
    
    public TextBean(int id, String title, int imgId, int imgId2) {
        this(id, title, imgId);
        this.imgId2 = imgId2;
    }
    
    public TextBean(int id, String title, int imgId, float ratio, String resolution) {
        this(id, title, imgId);
        this.ratio = ratio;
        this.resolution = resolution;
    }
    
    public TextBean(int id, String title, String desc) {
        this(id, title);
        this.desc = desc;
    }
    
    public TextBean(int id, String title, String desc, String text) {
        this(id, title, desc);
        this.text = text;
    }
    
    public TextBean(int id, String title, String desc, int imgId) {
        this(id, title, desc);
        this.imgId = imgId;
    }
    
    /**
     * Title comes first so this signature differs from the (int, String, ...) ones; it is the only
     * constructor that sets selected.
     */
    public TextBean(String title, int id, boolean selected) {
        this(id, title);
        this.selected = selected;
    }
    
    /**
     * Sets the same fields as (int, String, String, int) with title and desc placed first. Java
     * chooses by argument types, so reordering arguments picks the other overload or fails to
     * compile.
     */
    public TextBean(String title, String desc, int id, int imgId) {
        this(id, title, desc);
        this.imgId = imgId;
    }
    
    public void toggleSelected() {
        selected = !selected;
    }

    /**
     * Rebuilds from a parcel; a new field must be added at the same position here and in
     * writeToParcel.
     */
    protected TextBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        text = in.readString();
        imgId = in.readInt();
        imgId2 = in.readInt();
        ratio = in.readFloat();
        resolution = in.readString();
        // selected travels as an int: 1 means true, and any other value means false.
        selected = in.readInt() == 1;
        firstAsk = in.readString();
        firstContent = in.readString();
        // Passes this class's loader so the nested bean can be rebuilt; a null written on the
        // other side reads back as null.
        mTextBean = in.readParcelable(TextBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(text);
        dest.writeInt(imgId);
        dest.writeInt(imgId2);
        dest.writeFloat(ratio);
        dest.writeString(resolution);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(firstAsk);
        dest.writeString(firstContent);
        // Written last, so a nested bean's own fields follow all of this bean's fields in the
        // parcel.
        dest.writeParcelable(mTextBean, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android reads this static field to rebuild beans from a parcel and to create arrays of them.
     */
    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
