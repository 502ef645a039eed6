package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A writing category with its forms and examples. */
public class SortInfo implements Serializable {
    public String title;
    public String promptId;
    public int type;
    public List<SortInfo> sorts;
    public List<CreaterInfo> creaters;
    public List<ExampleBean> example;
    public String content;
}
