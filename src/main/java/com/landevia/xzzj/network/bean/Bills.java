/*
 * Models a billing-history response: a description, a status and a list of HistoryBean entries.
 * Each entry keeps its server values as strings, plus a boolean flag for expanded state that
 * starts false. Nothing here parses or validates the values, so callers convert amounts and times
 * themselves.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class Bills {

    private String descinfo;
    private String status;
    /**
     * Stays null until setHistory is called, so callers should check it before iterating.
     */
    private List<HistoryBean> history;

    public String getDescinfo() {
        return descinfo;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One bill entry. All of its values, including the amounts and counts, are kept as raw
     * strings, and isExpanded is the only non-string field.
     */
    public static class HistoryBean {

        private String appid;
        private String bill_id;
        /**
         * Kept as text; a caller doing arithmetic must parse it and handle null or malformed
         * values.
         */
        private String cash;
        /**
         * Stored as the raw time string with no conversion applied.
         */
        private String deducttime;
        private String description;
        /**
         * Another amount held as text, with the same parsing rules as cash.
         */
        private String fee;
        private String id;
        private String lvl;
        private String name;
        /**
         * The count is a string as well, so "3" has to be parsed before use.
         */
        private String quantity;
        private String sourceid;
        private String state;
        /**
         * Separate from state; the class does not link the two fields in any way.
         */
        private String status;
        private String time;
        private String title;
        private String tradeno;
        private String type;
        private String userid;
        /**
         * Always false on a new entry; only setExpanded changes it.
         */
        private boolean isExpanded=false;
        public String getAppid() {
            return appid;
        }

        public String getBill_id() {
            return bill_id;
        }

        public String getCash() {
            return cash;
        }

        public String getDeducttime() {
            return deducttime;
        }

        public String getDescription() {
            return description;
        }

        public String getFee() {
            return fee;
        }

        public String getId() {
            return id;
        }

        public String getLvl() {
            return lvl;
        }

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Named in boolean-getter style, so bean tools see a property called expanded rather than
         * isExpanded.
         */
        public boolean isExpanded() {
            return isExpanded;
        }
        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setDeducttime(String deducttime) {
            this.deducttime = deducttime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Assigns the flag directly; the parameter is named expanded to match the isExpanded
         * getter.
         */
        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLvl(String lvl) {
            this.lvl = lvl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
