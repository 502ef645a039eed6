/*
 * Signs in a user who has no works, opens the work list through the home banner, and checks that
 * the server reply leaves the list empty with its empty view shown.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyWorksTest extends InspirationBase {

    @Test
    public void workListLoadsFromTheServer() {
        login("13800000008");
        MyWorkListActivity act = Robolectric.buildActivity(MyWorkListActivity.class,
                bannerOpens(9, MyWorkListActivity.class)).setup().get();
        RecyclerView works = act.findViewById(R.id.work_rv);
        // hasEmptyView turning true marks that the reply has been handled.
        await(() -> works.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) works.getAdapter()).hasEmptyView());
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size());
    }
}
