/*
 * Hosts one AI drawing fragment inside a titled container screen. initView styles the system bars
 * and reads an int selector and a parcelable drawing info from the launching intent. When the
 * selector is 0, it shows a text-to-image fragment seeded with that info under a fixed tag.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.FragmentContainerBinding;
import com.landevia.xzzj.fragment.AiDrawTextToImageFragment;
import com.landevia.xzzj.network.bean.AiDrawInfo2;

public class AIDrawSoleActivity extends BaseVBActivity<FragmentContainerBinding> {

    private Fragment currentFragment;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(getBinding().includeTitle.getRoot())
                .statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true)
                .keyboardMode(16).init();
        Intent intent = getIntent();
        int key = intent.getIntExtra("key", 0);
        AiDrawInfo2 aiDrawInfo2 = intent.getParcelableExtra("key2");

        initBackButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (key == 0) {
            setMarqueeTitle("文生图");
            // Looking up by tag first reuses a fragment the manager restored after recreation
            // instead of building a second one.
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragment.newInstance(aiDrawInfo2);
            }
            transaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragment");
        }

        // With any selector other than 0 nothing is added, so the commit is empty and the
        // container stays blank.
        transaction.commit();
    }
}
