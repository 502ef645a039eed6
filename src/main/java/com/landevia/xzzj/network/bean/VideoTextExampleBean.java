/*
 * Read-only title and example text strings with no setters, filled only when deserialized.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A video text example. */
public class VideoTextExampleBean implements Serializable {
    private String title;
    private String example_text;

    public String getTitle() {
        return title;
    }

    public String getExample_text() {
        return example_text;
    }
}
