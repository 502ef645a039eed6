/*
 * Converts between objects and JSON with one shared Gson instance built by buildGson. Parse errors
 * become null only in jsonToBean; the other methods let Gson's exceptions through.
 */
package com.landevia.xzzj.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** JSON to objects and back, with Gson. */
public final class GsonUtils {
    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    private static final Gson GSON = buildGson();

    private GsonUtils() {
    }

    public static Gson buildGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static String beanToJson(Object object) {
        return GSON.toJson(object);
    }

    /** null when the JSON doesn't have the bean's shape (callers probe frames with it, e.g. a string "data"). */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            // Gson returns null for null or empty input as well. Only syntax or shape mismatches
            // are caught, so other runtime exceptions still propagate.
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // Not guarded like jsonToBean: malformed JSON throws JsonSyntaxException to the caller. A
        // JSON null gives null, not an empty list.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
