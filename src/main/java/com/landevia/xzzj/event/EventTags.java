/*
 * Holds three tag strings; musicTag's value "music" equals both EventNames.music and
 * EventNames.musicAlt.
 */
package com.landevia.xzzj.event;

public class EventTags {
    public static final String musicTag = "music";
    public static final String recordTag = "record";
    public static final String refreshTag = "refresh";
}
