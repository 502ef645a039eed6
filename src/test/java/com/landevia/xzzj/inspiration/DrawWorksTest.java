/*
 * Creates eleven drawing tasks directly through TwRequestUtils with code "13023", then opens the
 * draw work list. The list should show ten works at first and eleven after a pull-up. Tapping a
 * row's more icon opens DrawWorksResultActivity. With storage access granted there, the only thing
 * between download and the user is the VIP check, so a non-VIP user gets a toast and
 * ChargeActivity2.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Process;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.DrawWorkListActivity;
import com.landevia.xzzj.activity.inspiration.DrawWorksResultActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.network.TwRequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DrawWorksTest extends InspirationBase {

    @Test
    public void worksArePagedAndTheViewerExportsOnlyForVip() {
        login("13800000003");
        AtomicInteger drawn = new AtomicInteger();
        // Eleven is one more than a first page of ten, so the pull-up must load a second page with
        // exactly one work.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("prompt", "作品" + i);
            map.put("styleName", "写实");
            // Each callback counts one answered request, so the wait below ends only after all
            // eleven have been answered.
            TwRequestUtils.tweetRequestCVAT_V2(RuntimeEnvironment.getApplication(), "13023", map, s -> drawn.incrementAndGet());
        }
        await(() -> drawn.get() == 11);

        DrawWorkListActivity list = Robolectric.buildActivity(DrawWorkListActivity.class).setup().get();
        RecyclerView works = list.findViewById(R.id.m_works_rv);
        await(() -> works.getAdapter().getItemCount() == 10);
        pullUp(works);
        await(() -> works.getAdapter().getItemCount() == 11);
        await(() -> works.getChildCount() > 0);
        // The row must be on screen before its icon is tapped.
        assertTrue(works.getChildAt(0).getGlobalVisibleRect(new Rect()));
        works.getChildAt(0).findViewById(R.id.m_more_iv).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DrawWorksResultActivity.class.getName(), open.getComponent().getClassName());

        DrawWorksResultActivity viewer = Robolectric.buildActivity(DrawWorksResultActivity.class, open).setup().get();
        // The opened work holds a single picture, so the counter reads 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.m_picture_num)).getText().toString());
        // The package is tied to this uid and the MANAGE_EXTERNAL_STORAGE app-op is allowed, so
        // the storage check passes and the VIP check alone decides.
        shadowOf(viewer.getPackageManager()).setPackagesForUid(Process.myUid(), viewer.getPackageName());
        AppOpsManager ops = viewer.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), viewer.getPackageName(), AppOpsManager.MODE_ALLOWED);
        viewer.findViewById(R.id.m_download_tv).performClick();
        assertEquals("当前功能需要开通会员使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
