/*
 * Public-field serializable holder of one writing example; examples nests more instances of the
 * same type, so one object can form a tree.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A writing example. */
public class ExampleBean implements Serializable {
    public String title;
    public String content;
    public String size;
    public int type;
    public int promptIndex;
    public int infoIndex;
    public List<ExampleBean> examples;
}
