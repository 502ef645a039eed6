/*
 * Node of a PPT outline tree: each item holds a title, text, level and a per-title map of bullet
 * maps, and its children list nests further items. equals and hashCode compare every field, so
 * both walk the whole subtree.
 */
package com.landevia.xzzj.network.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PptOutlineItemBean {
    private String title;
    private String text;
    private int level;

    /**
     * Keyed by strings at two levels and compared by map equality, so insertion order does not
     * matter.
     */
    private HashMap<String, HashMap<String, String>> titleBulletsListMap;
    private List<PptOutlineItemBean> children;
    private String outLineId;
    private String timestamp;

    /**
     * Value equality over all seven fields; children lists compare element by element in order
     * through List.equals, recursing into each child, so two trees match only when their shapes
     * and every node match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PptOutlineItemBean that = (PptOutlineItemBean) o;
        return level == that.level &&
                Objects.equals(title, that.title) &&
                Objects.equals(text, that.text) &&
                Objects.equals(titleBulletsListMap, that.titleBulletsListMap) &&
                Objects.equals(children, that.children) &&
                Objects.equals(outLineId, that.outLineId) &&
                Objects.equals(timestamp, that.timestamp);
    }

    /**
     * Hashes the same fields as equals, including children, so its cost grows with subtree size
     * and the tree must not contain a cycle.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, text, level, titleBulletsListMap, children, outLineId, timestamp);
    }

    public List<PptOutlineItemBean> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public String getOutLineId() {
        return outLineId;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public HashMap<String, HashMap<String, String>> getTitleBulletsListMap() {
        return titleBulletsListMap;
    }

    public void setChildren(List<PptOutlineItemBean> children) {
        this.children = children;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOutLineId(String outLineId) {
        this.outLineId = outLineId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBulletsListMap(HashMap<String, HashMap<String, String>> titleBulletsListMap) {
        this.titleBulletsListMap = titleBulletsListMap;
    }
}
