/*
 * Mutable model of one track; every field is public and also has a getter and setter, so both
 * paths read and write the same value.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** One background music track. */
public class BgMusicItem implements Serializable {
    public String id;
    public String name;
    public String url;
    /**
     * score and size are kept as strings, unparsed.
     */
    public String score;
    public String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
