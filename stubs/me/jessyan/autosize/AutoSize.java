// Stand-in for the AndroidAutoSize library (not served): screens keep the system density, so there is nothing to convert.
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSize {
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
