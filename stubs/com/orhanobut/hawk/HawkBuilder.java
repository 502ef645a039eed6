// Stand-in for the Hawk 1.x library (not served; the registry has only 2.x): settings for Hawk.init(...).build().
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    /** Values are stored as plain JSON whatever the method. */
    public enum EncryptionMethod { NO_ENCRYPTION, MEDIUM, HIGHEST }

    private SharedPreferences storage;

    HawkBuilder(Context context) {
        storage = newSharedPrefStorage(context);
    }

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    /**
     * The level is ignored and nothing is logged, whereas the library logs its work when set to
     * FULL.
     */
    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        Hawk.storage = storage;
    }
}
