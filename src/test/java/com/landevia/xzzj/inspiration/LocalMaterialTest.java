/*
 * Opens the local-material screen through the home banner, then selects and applies the second
 * material of the first type page. It checks that the screen finishes with RESULT_OK and returns
 * that material's bean under key.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.LocalMaterialActivity;
import com.landevia.xzzj.network.bean.MaterialBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalMaterialTest extends InspirationBase {

    @Test
    public void selectedMaterialIsReturned() {
        LocalMaterialActivity act = Robolectric.buildActivity(LocalMaterialActivity.class,
                bannerOpens(8, LocalMaterialActivity.class)).setup().get();
        // materialTypes waits until the first type page lists two materials.
        ViewPager types = materialTypes(act);
        RecyclerView items = types.findViewById(R.id.recycler_view);
        items.scrollToPosition(1);   // a loaded cover may push the second row off screen
        await(() -> items.findViewHolderForAdapterPosition(1) != null);
        // Both the row and the apply button must actually be visible on screen, not merely
        // present.
        assertTrue(items.findViewHolderForAdapterPosition(1).itemView.getGlobalVisibleRect(new Rect()));
        assertTrue(types.findViewById(R.id.tv_apply).getGlobalVisibleRect(new Rect()));
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        types.findViewById(R.id.tv_apply).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result intent carries the chosen MaterialBean, whose name identifies the second row.
        MaterialBean bean = (MaterialBean) shadowOf(act).getResultIntent().getSerializableExtra("key");
        assertEquals("素材1-2", bean.name);
    }
}
