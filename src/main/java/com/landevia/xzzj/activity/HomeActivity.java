/*
 * The home screen pairs five tab rows with five pages in the same index order over a pager moved
 * only by setCurrentItem. initView builds the pages, registers on the bus, selects the tab from
 * the intent and may post a "to_create" event. The bus's "refresh" tag switches tabs on
 * "HOME_INDEX". On "login" it fetches usage info and then posts "login_complete" whatever the
 * outcome. The bus registration lasts until onDestroy.
 */
package com.landevia.xzzj.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.binding.ActivityMainBinding;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.ChatAllFragment;
import com.landevia.xzzj.fragment.CreaterFragment2;
import com.landevia.xzzj.fragment.HomeFragment;
import com.landevia.xzzj.fragment.InspirationFragment;
import com.landevia.xzzj.fragment.MineFragment;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.network.bean.ConsumeInfo;

import java.util.ArrayList;

/**
 * The main screen: five tabs over a pager that doesn't swipe. Extras: "index" = the tab to show,
 * "showView" = the creation category that the creater tab selects.
 */
public class HomeActivity extends BaseVBActivity<ActivityMainBinding> {
    /**
     * One row per tab index, holding the clickable layout at column 0 and then the icon and text
     * that show the selected state.
     */
    private View[][] tabs;

    @Override
    protected void initView() {
        ActivityMainBinding binding = getBinding();
        tabs = new View[][]{
                {binding.homeLayout, binding.homeIcon, binding.homeText},
                {binding.createrLayout, binding.createrIcon, binding.createrText},
                {binding.inspirationLayout, binding.inspirationIcon, binding.inspirationText},
                {binding.toolLayout, binding.toolIcon, binding.toolText},
                {binding.mineLayout, binding.mineIcon, binding.mineText}};
        // Built once in tab order, so tabs[i] and pages[i] refer to the same index.
        Fragment[] pages = {new HomeFragment(), new CreaterFragment2(), new InspirationFragment(),
                new ChatAllFragment(), new MineFragment()};
        // A limit of 5 with 5 pages keeps every page alive once created.
        binding.viewPager.setOffscreenPageLimit(pages.length);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copied into an effectively final local so each listener keeps its own index.
            int index = i;
            tabs[i][0].setOnClickListener(v -> selectTab(index));
        }
        // Registered before the posts below, so "refresh" events sent after this point reach
        // onRefresh.
        RxBus.get().register(this);
        // Defaults to 0, the first tab; an index outside 0–4 leaves no tab view marked selected.
        selectTab(getIntent().getIntExtra("index", 0));
        if (getIntent().hasExtra("showView")) {
            WorkSessionData toCreate = new WorkSessionData("to_create");
            toCreate.index = getIntent().getIntExtra("showView", 0);
            // Posting on the pager's queue delays the event until initView returns, which gives
            // the pages a chance to be created first.
            binding.viewPager.post(() -> RxBus.get().post("refresh", toCreate));
        }
    }

    private void selectTab(int index) {
        // Switches without animation; every view in a row is then marked selected or not, so
        // selector drawables follow.
        getBinding().viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            for (View view : tabs[i]) {
                view.setSelected(i == index);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData data) {
        // Lets other screens switch tabs by posting "HOME_INDEX" with the target index.
        if ("HOME_INDEX".equals(data.loginState)) {
            selectTab(data.index);
        } else if ("login".equals(data.loginState)) {
            // A login: the user's usage counts (cmd 1117) first, then the screens waiting for it.
            new BizGetConsumeInfoRequest(this).consumeInfo(new BizGetConsumeInfoRequest.BizGetConsumeInfoListener() {
                @Override
                public void onSuccess(ConsumeInfo consumeInfo) {
                    // Success and failure post the same event, so waiting screens continue even
                    // when the usage fetch fails.
                    RxBus.get().post("refresh", new WorkSessionData("login_complete"));
                }

                @Override
                public void onFailed(String errStr) {
                    RxBus.get().post("refresh", new WorkSessionData("login_complete"));
                }
            });
        }
    }

    /** The AI chat tab's picker (request 66) is handed on as AIChatActivity does: the image goes to CropActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is used; an empty or missing selection does nothing.
        if (requestCode == 66 && data != null) {
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected != null && selected.size() > 0) {
                startActivity(new Intent(this, CropActivity.class).putExtra("imagePath", selected.get(0).path));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        RxBus.get().unregister(this);
    }
}
