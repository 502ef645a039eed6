package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawResultActivity;
import com.landevia.xzzj.activity.inspiration.AiPortraitCreateActivity;
import com.landevia.xzzj.activity.inspiration.DrawWorkListActivity;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AiIdPhotoTest extends InspirationBase {

    @Test
    public void templatePhotoBecomesAWorkInTheList() throws Exception {
        login("13800000005");
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.id_card_view_pager)).setCurrentItem(1);
        ViewPager groups = main.findViewById(R.id.example_vp);
        await(() -> groups.getAdapter() != null && groups.getChildCount() > 0);
        RecyclerView templates = groups.findViewById(R.id.recycler_view);
        await(() -> templates.getChildCount() > 0);
        templates.getChildAt(0).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(AiPortraitCreateActivity.class.getName(), create.getComponent().getClassName());

        AiPortraitCreateActivity act = Robolectric.buildActivity(AiPortraitCreateActivity.class, create).setup().get();
        act.findViewById(R.id.m_create_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_album_ll).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, IdPhotoTest.pickedPhoto(act));
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());

        AIDrawResultActivity submit = Robolectric.buildActivity(AIDrawResultActivity.class, result).setup().get();
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(submit).getNextStartedActivity()) != null);
        assertEquals(DrawWorkListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("任务创建成功！请稍后刷新列表", ShadowToast.getTextOfLatestToast());
        DrawWorkListActivity works = Robolectric.buildActivity(DrawWorkListActivity.class, next[0]).setup().get();
        RecyclerView list = works.findViewById(R.id.m_works_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
