/*
 * Generic public-field frame: code and message report status, and T is the data type the caller
 * picks when parsing.
 */
package com.landevia.xzzj.network.bean;

/** One frame of a PPT outline stream: type "id" (data = outline id), "stream" (an item) or "terminate". */
public class StreamPPTOutlineInfo<T> {
    public int code;
    public String message;
    public String type;
    public T data;
}
