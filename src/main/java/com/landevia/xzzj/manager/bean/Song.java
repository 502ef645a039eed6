/*
 * Plain holder of a local song; size defaults to 0 until set.
 */
package com.landevia.xzzj.manager.bean;

/** A local song: name, file path and size in bytes. */
public class Song {
    public String name;
    public String pathUrl;
    public long size;
}
