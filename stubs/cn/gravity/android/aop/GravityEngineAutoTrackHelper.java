// Stand-in for the GravityEngine auto-track SDK (not served): analytics is not rebuilt, so tracking is a no-op.
package cn.gravity.android.aop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public class GravityEngineAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackViewOnClick(View view, String label) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }
}
