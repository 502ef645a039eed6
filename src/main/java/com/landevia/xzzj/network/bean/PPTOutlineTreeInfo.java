/*
 * Plain holder for an outline tree's id, code, texts and output language.
 */
package com.landevia.xzzj.network.bean;

public class PPTOutlineTreeInfo<T> {
    public String id;
    public String code;
    public String outLineTree;
    public String mainIdea;
    public String markdown;
    public String outputLanguage;
}
