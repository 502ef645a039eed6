/*
 * Holds one anchor together with its list of sample entries, and gives a copy operation and an
 * equality based on the anchor. AnchorDetail's equals and hashCode delegate to AnchorBean, which
 * compares only its id, so two details with the same anchor id are equal whatever their samples
 * hold. clone copies the detail and then gives it a separate AnchorBean copy, while the sample
 * list stays shared between original and copy. AnchorBean also keeps a selected emotion index and
 * path that take no part in equality.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;
import java.util.Objects;

public class AnchorDetail implements Cloneable{

    /**
     * clone and equals call methods on this field, so both need it non-null; hashCode alone works
     * when it is null.
     */
    private AnchorBean anchor;
    /**
     * After clone, original and copy hold this same list instance.
     */
    private List<SampleBean> sample;

    /**
     * super.clone copies fields one for one, so the anchor would be shared. The next step gives
     * the copy its own AnchorBean, so changing the emotion selection on the copy leaves the
     * original alone. Because the class implements Cloneable, Object.clone does not throw here; if
     * it did, the catch would return null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AnchorDetail anchorDetail = null;
        try {
            anchorDetail = (AnchorDetail) super.clone();
            anchorDetail.setAnchor((AnchorBean) anchorDetail.getAnchor().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return anchorDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnchorDetail that = (AnchorDetail) o;
        // Only the anchor is compared, and through AnchorBean.equals that means only its id;
        // samples are ignored.
        return anchor.equals(that.anchor);
    }

    public AnchorBean getAnchor() {
        return anchor;
    }

    public List<SampleBean> getSample() {
        return sample;
    }

    @Override
    public int hashCode() {

        // Matches equals by hashing only the anchor, which in turn hashes only its id;
        // Objects.hash(anchor) gives 31 plus the anchor's hash.
        return Objects.hash(anchor);
    }

    public void setAnchor(AnchorBean anchor) {
        this.anchor = anchor;
    }

    public void setSample(List<SampleBean> sample) {
        this.sample = sample;
    }

    @Override
    public String toString() {
        // AnchorBean does not override toString, so the anchor part prints as class name and hash
        // code rather than its fields.
        return "AnchorDetail{" +
                "anchor=" + anchor +
                ", sample=" + sample +
                '}';
    }

    /**
     * Anchor profile with mostly string fields. Equality rests on id alone, and clone makes a
     * field-for-field copy.
     */
    public static class AnchorBean implements Cloneable{

        private String id;
        private String name;
        private String vaild;
        private String url;
        private String desc;
        private Object country;
        private String price;
        private String gender;
        private String type;
        private String lg;
        private String character;
        private String tag;
        private String icon;
        private String introduce;
        private String issvip;
        private String issrt;
        /**
         * These start at -1 and null until their setters run, and equals and hashCode ignore them.
         * Two beans with the same id stay equal even with different selections.
         */
        private int mSelectEmotionIndex = -1;
        private String mSelectEmotionPath = null;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            AnchorBean anchorBean = null;
            try {
                anchorBean = (AnchorBean)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return anchorBean;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AnchorBean that = (AnchorBean) o;
            // Calls equals on this bean's id, so that id must be non-null; a null id on the other
            // side just yields false.
            return id.equals(that.id);
        }

        public String getCharacter() {
            return character;
        }

        public Object getCountry() {
            return country;
        }

        public String getDesc() {
            return desc;
        }

        public String getGender() {
            return gender;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIssrt() {
            return issrt;
        }

        public String getIssvip() {
            return issvip;
        }

        public String getLg() {
            return lg;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getSelectEmotionIndex() {
            return mSelectEmotionIndex;
        }

        public String getSelectEmotionPath() {
            return mSelectEmotionPath;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVaild() {
            return vaild;
        }

        @Override
        public int hashCode() {

            // Objects.hash accepts a null id, unlike equals.
            return Objects.hash(id);
        }

        public boolean isSVip(){
            // The literal is on the left, so a null issvip gives false rather than an exception;
            // "1" gives true, and "0" or null gives false.
            return "1".equals(issvip);
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIssrt(String issrt) {
            this.issrt = issrt;
        }

        public void setIssvip(String issvip) {
            this.issvip = issvip;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelectEmotionIndex(int mSelectEmotionIndex) {
            this.mSelectEmotionIndex = mSelectEmotionIndex;
        }

        public void setSelectEmotionPath(String mSelectEmotionPath) {
            this.mSelectEmotionPath = mSelectEmotionPath;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVaild(String vaild) {
            this.vaild = vaild;
        }
    }

    /**
     * Plain holder of five text fields. It has no equals override, so instances compare by
     * identity, and cloned details reach the same instances through the shared list.
     */
    public static class SampleBean {

        private String desc;
        private String name;
        private String url;
        private String style;
        private String degree;

        public String getDegree() {
            return degree;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public String getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "SampleBean{" +
                    "desc='" + desc + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", style='" + style + '\'' +
                    ", degree='" + degree + '\'' +
                    '}';
        }
    }
}
