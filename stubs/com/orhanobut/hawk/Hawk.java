// Stand-in for the Hawk 1.x library (not served; the registry has only 2.x): a key-value store in SharedPreferences; values are kept as Gson JSON with their type, so get() returns the type put() was given.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public class Hawk {
    static SharedPreferences storage;
    private static final Gson GSON = new Gson();

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) return remove(key);
        // Hawk encrypts what it stores by default; this stub does not, and writes each value in
        // plain text as its type string, an "@", then the Gson JSON, so a List of strings becomes
        // "java.util.ArrayList<java.lang.String>@[...]".
        return storage.edit().putString(key, typeOf(value) + "@" + GSON.toJson(value)).commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = storage.getString(key, null);
        if (stored == null) return null;
        int at = stored.indexOf('@');
        try {
            return (T) GSON.fromJson(stored.substring(at + 1), parseType(stored.substring(0, at)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean contains(String key) {
        return storage.contains(key);
    }

    public static boolean remove(String key) {
        return storage.edit().remove(key).commit();
    }

    /** "java.util.HashMap<java.lang.String,a.B>" for a map, the class name for other values. */
    private static String typeOf(Object value) {
        String name = value.getClass().getName();
        if (value instanceof Collection) {
            Collection<?> c = (Collection<?>) value;
            return name + "<" + classOf(c.isEmpty() ? null : c.iterator().next()) + ">";
        }
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            Map.Entry<?, ?> e = m.isEmpty() ? null : m.entrySet().iterator().next();
            return name + "<" + classOf(e == null ? null : e.getKey()) + "," + classOf(e == null ? null : e.getValue()) + ">";
        }
        return name;
    }

    private static String classOf(Object o) {
        return o == null ? Object.class.getName() : o.getClass().getName();
    }

    private static Type parseType(String type) throws ClassNotFoundException {
        int lt = type.indexOf('<');
        if (lt < 0) return Class.forName(type);
        String[] args = type.substring(lt + 1, type.length() - 1).split(",");
        Type[] argTypes = new Type[args.length];
        for (int i = 0; i < args.length; i++) argTypes[i] = Class.forName(args[i]);
        return TypeToken.getParameterized(Class.forName(type.substring(0, lt)), argTypes).getType();
    }
}
