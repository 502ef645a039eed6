/*
 * Parcelable model of an article type, its sub-type names and two icon strings, so it can be
 * passed between Android components; every instance is built from a Parcel, since the sole
 * constructor reads one.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** An article type with its sub-types. */
public class ArticleTypeBean implements Parcelable {
    private String content;
    private List<String> list;
    private String selectIcon;
    private String unSelectIcon;

    public String getContent() {
        return content;
    }

    public List<String> getList() {
        return list;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    protected ArticleTypeBean(Parcel in) {
        // The read order must match writeToParcel exactly; a field added to one must be added at
        // the same place in the other.
        content = in.readString();
        list = in.createStringArrayList();
        selectIcon = in.readString();
        unSelectIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeStringList(list);
        dest.writeString(selectIcon);
        dest.writeString(unSelectIcon);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<ArticleTypeBean> CREATOR = new Creator<ArticleTypeBean>() {
        @Override
        public ArticleTypeBean createFromParcel(Parcel in) {
            return new ArticleTypeBean(in);
        }

        @Override
        public ArticleTypeBean[] newArray(int size) {
            return new ArticleTypeBean[size];
        }
    };
}
