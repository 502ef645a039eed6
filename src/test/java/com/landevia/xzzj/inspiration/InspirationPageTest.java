/*
 * Opens the home screen on its inspiration tab and checks that the tab's category pages and
 * example list load from the server. It then checks that an example starts video playback with the
 * server's data and that the three entry buttons open the ID-photo, gallery-film and drawing
 * screens.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.inspiration.AIDrawSoleActivity;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.tuiwen.VideoPlayActivity;
import com.landevia.xzzj.network.bean.InspirationExampleBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InspirationPageTest extends InspirationBase {

    @Test
    public void tabShowsCategoriesEntriesAndPlaysAnExample() {
        // An index of 2 selects the inspiration tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 2)).setup().get();
        ViewPager pages = home.findViewById(R.id.inspiration_vp);
        // The category pager holds two pages once the server reply arrives.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        RecyclerView examples = pages.findViewById(R.id.inspiration_example_list);
        await(() -> examples.getAdapter() != null && examples.getChildCount() > 0);
        examples.getChildAt(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The example bean travels under key. Its cat_id and resource URL come from the server
        // reply.
        InspirationExampleBean bean = (InspirationExampleBean) play.getSerializableExtra("key");
        assertEquals("1", bean.getCat_id());
        assertTrue(bean.getResource_url().startsWith(server.url()));
        // The player is built from that intent so the test covers its start with the bean.
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();

        // The two arrays pair by index with ids below.
        Class<?>[] entries = {IDCardMainActivity.class, GalleryFilmActivity2.class, AIDrawSoleActivity.class};
        int[] ids = {R.id.inspiration_btn00, R.id.inspiration_btn01, R.id.inspiration_btn02};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(entries[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
