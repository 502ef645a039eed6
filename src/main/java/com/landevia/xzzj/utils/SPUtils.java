/*
 * Stores and reads app settings in three private SharedPreferences files through the application
 * context, choosing the typed getter or setter from the runtime type of the value or default
 * passed in. String, Integer, Boolean, Float and Long map to native preference types. Any other
 * object is written by Java serialization as a Base64 string and read back the same way. Chat
 * values also pass through Base64DES with the key "chat". Every write ends in
 * SharedPreferencesCompat.apply, which uses the editor's apply method when reflection finds it and
 * commit otherwise.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.landevia.xzzj.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences封装工具类
 */
public class SPUtils {

    /**
     * Default preference file used by the two-argument get and put, and by remove, clear, contains
     * and getAll.
     */
    public static final String FILE_NAME = "write_data";

    public static final String FILE_NAME_LINK = "link_data";
    public static final String FILE_NAME_CHAT = "chat_data";

    public static final String TEMPLATE_DOWNLOADS_LIMIT = "template_downloads_limit";
    public static final String TOOLS_RESTRICT = "TOOLS_RESTRICT";

    public static final String LIST_OF_COMMONLY_USED_VIDEO_MATERIALS = "LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2";

    public static Object get(String key, Object defaultObject) {
        return get(FILE_NAME, key, defaultObject);
    }

    public static Object getLink(String key, Object defaultObject) {
        return get(FILE_NAME_LINK, key, defaultObject);
    }

    public static void put(String key, Object object) {
        put(FILE_NAME, key, object);
    }

    public static void putLink(String key, Object object) {
        put(FILE_NAME_LINK, key, object);
    }

    /**
     * Only String defaults work here, because the stored value is cast to String. A result equal
     * to the default skips decryption, treating it as an absent key. When decryption yields null,
     * the stored string is returned unchanged.
     */
    public static Object getChat(String key, Object defaultObject) {
        String s = (String) get(FILE_NAME_CHAT, key, defaultObject);
        if (s.equals(defaultObject))
            return s;
        String decrypted = Base64DES.decrypt(s, "chat");
        if (decrypted != null)
            return decrypted;
        else
            return s;
    }

    /**
     * Writes to the chat file directly rather than through put, so the stored value is the
     * Base64DES ciphertext under key "chat" that getChat expects.
     */
    public static void putChat(String key, String value) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME_CHAT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, Base64DES.encrypt(value, "chat"));
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * remove, clear, contains and getAll act only on FILE_NAME; link and chat entries are
     * untouched.
     */
    public static void remove(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear() {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(String key) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * The map comes straight from SharedPreferences, so serialized objects appear in it as their
     * Base64 strings.
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * The default's class picks the reader: get("n", 0) calls getInt, while get("n", 0L) calls
     * getLong. SharedPreferences throws ClassCastException if the stored entry has another type. A
     * null default matches none of the checks and takes the deserialization branch.
     */
    public static Object get(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // Any other default means the entry is a Base64 string holding a serialized object.
            String productBase64 = sp.getString(key, "");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(productBase64.getBytes(), Base64.DEFAULT));
            Object o;
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                o = objectInputStream.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return defaultObject;
            }
            return o;
        }

    }

    /**
     * Dispatches on the value's runtime type, as get does. An object that cannot be serialized
     * raises an IOException, which is printed, and no serialized string is put for the key.
     */
    public static void put(String fileName, String key, Object object) {
        SharedPreferences sp = BaseApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                String sceneBase64 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                editor.putString(key, sceneBase64);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The reflective lookup is cached in a static field, so it runs once, when the class is first
     * used.
     */
    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * apply queues the write asynchronously. commit is used when apply is missing or its
         * invocation throws, and it writes synchronously on the calling thread.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
            editor.commit();
        }
    }

}
