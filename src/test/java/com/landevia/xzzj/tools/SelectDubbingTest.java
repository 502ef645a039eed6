/*
 * Tests of SelectDubbingActivity. The screen is opened through its start method from a plain
 * Activity, and open waits for its three anchor tabs. The tests check that the speed is stored in
 * AnchorManager, and that choosing an anchor stores its name in CommonSetting and finishes the
 * screen.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.tts.AnchorManager;
import com.landevia.xzzj.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Dubbing voice choice: anchor tabs from the stand-in's list, speed, choosing an anchor. */
public class SelectDubbingTest extends ToolSteps {

    /** The screen as a caller opens it, with its three anchor tabs loaded. */
    private static SelectDubbingActivity open() {
        // A bare Activity is used as the caller so that the public start method is what launches
        // the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectDubbingActivity.start(caller);
        SelectDubbingActivity a = next(caller, SelectDubbingActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The tabs load asynchronously; three pages mark the list as fully loaded.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void chosenAnchorAndSpeedAreKept() {
        SelectDubbingActivity a = open();
        ViewPager pager = a.findViewById(R.id.viewpager);
        SeekBar speed = a.findViewById(R.id.sb_speed);
        speed.setProgress(70);
        // setProgress does not call onStopTrackingTouch, and the speed is saved only there, so the
        // listener is called directly.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(70, AnchorManager.instance().getAnchorSpeed());

        pager.setCurrentItem(1);
        // The page's list lives in the view of the fragment the pager adapter holds for item 1.
        View page = ((com.landevia.xzzj.adapter.PagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The row is created and bound by hand, so no layout pass is needed to reach position 1.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.tv_use).performClick();
        assertEquals("云希", CommonSetting.instance().getVoicePersonName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emotionAnchorsOwnButtonChoosesThatAnchor() {
        SelectDubbingActivity a = open();
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        RecyclerView list = ((com.landevia.xzzj.adapter.PagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        boundRow(list, 0).findViewById(R.id.tv_use).performClick();   // no row chosen first
        // The confirm dialog is searched for in the activity's decor view.
        View dialog = a.getWindow().getDecorView();
        // The dialog appears asynchronously, so the test waits until btnSure exists.
        waitFor(() -> dialog.findViewById(R.id.btnSure) != null);
        dialog.findViewById(R.id.btnSure).performClick();
        assertEquals("晓墨", CommonSetting.instance().getVoicePersonName());
        assertTrue(a.isFinishing());
    }
}
