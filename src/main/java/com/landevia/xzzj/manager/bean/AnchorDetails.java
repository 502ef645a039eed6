/*
 * Describes a reply made of a status, a description text and a list of anchors, each paired with
 * its own sample list. Each class here keeps private fields behind getters and setters, and the
 * only other code is toString. None overrides equals or hashCode, so instances compare by
 * identity. The nested AnchorBean has the same string fields as AnchorDetail.AnchorBean, but no
 * emotion selection fields, no clone and no id-based equality.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;

public class AnchorDetails {

    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String status;
    private String descinfo;
    /**
     * Null until setAnchors runs; getAnchors hands back this same list, so changes made through it
     * show up here.
     */
    private List<AnchorsBean> anchors;

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setAnchors(List<AnchorsBean> anchors) {
        this.anchors = anchors;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * AnchorsBean has no toString override, so each element of anchors prints as class name and
     * hash code, and its anchor and samples do not appear.
     */
    @Override
    public String toString() {
        return "AnchorDetails{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", anchors=" + anchors +
                '}';
    }

    /**
     * Pairs one anchor with its samples; unlike AnchorDetail it has no clone, equals or hashCode.
     */
    public static class AnchorsBean {

        /**
         * Either field may be null, and the getters return it without any check.
         */
        private AnchorBean anchor;
        private List<SampleBean> sample;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public List<SampleBean> getSample() {
            return sample;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public void setSample(List<SampleBean> sample) {
            this.sample = sample;
        }

        /**
         * Every field but country is a string, price included. Unlike AnchorDetail.AnchorBean,
         * this class has no isSVip check and no clone.
         */
        public static class AnchorBean {

            private String id;
            private String name;
            private String vaild;
            private String url;
            private String desc;
            /**
             * Typed Object, so it holds whatever value is set; toString prints it unquoted through
             * its own toString, and null prints as null.
             */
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

            /**
             * Each string field is wrapped in single quotes and a null field shows as 'null'; for
             * example, id "7" with a null name prints id='7', name='null'.
             */
            @Override
            public String toString() {
                return "AnchorBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", vaild='" + vaild + '\'' +
                        ", url='" + url + '\'' +
                        ", desc='" + desc + '\'' +
                        ", country=" + country +
                        ", price='" + price + '\'' +
                        ", gender='" + gender + '\'' +
                        ", type='" + type + '\'' +
                        ", lg='" + lg + '\'' +
                        ", character='" + character + '\'' +
                        ", tag='" + tag + '\'' +
                        ", icon='" + icon + '\'' +
                        ", introduce='" + introduce + '\'' +
                        ", issvip='" + issvip + '\'' +
                        ", issrt='" + issrt + '\'' +
                        '}';
            }
        }

        /**
         * Same five fields and toString as AnchorDetail.SampleBean, but a separate type, so a
         * value of one cannot be assigned to the other.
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
                // Prints every field; unlike the anchors list, sample entries show their contents
                // when printed on their own.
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
}
