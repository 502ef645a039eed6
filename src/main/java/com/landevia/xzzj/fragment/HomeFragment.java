/*
 * Builds the home screen from three parts: a looping image banner filled by a network request, a
 * row of entry views that each open a feature screen, and four tabbed pages in a ViewPager.
 * onCreateView inflates the layout, binds the views and their click listeners, and registers with
 * RxBus. It then sets up the banner, requests the banner data and creates the tab pages. The
 * banner and its click handler share two lists: bannerUrls holds the image URLs shown as pages,
 * and banners holds the matching records that decide what a click opens. Lifecycle callbacks are
 * forwarded to FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.home.YearEndTopicActivity;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BannerInfo;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.landevia.xzzj.utils.AppLogger;

/**
 * 首页
 */

public class HomeFragment extends Fragment {
    private SlidingTabLayout slideTab;
    private ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Tab labels in display order. initView creates one SortFragment2 per entry and passes its
     * index, so the array length sets the page count.
     */
    String[] tabTitles= {"创作工坊","职场生存", "生活助手", "奇思妙想"};
    /**
     * initView appends to this list without clearing it and then hands it to the pager adapter.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private LinearLayout writeLl;
    private LinearLayout expertLl;
    private TextView expertTv;
    private TextView expertTipTv;
    private TextView originalTv;
    private TextView originalTipTv;
    private View videoCreateLl;
    private View originalLl;
    private ImageView topIv;
    private ImageView writeIc;
    private LinearLayout rootLl;
    private ImageView yearEndIv;
    private ConvenientBanner banner;

    /**
     * Asks the user before opening a WeChat mini program for speech synthesis; nothing is launched
     * unless the dialog reports position 1.
     */
    private void showVoiceSynthesisTip() {
        Utils.showTip(requireContext(), "是否允许打开小程序进行语音合成!", "取消", "允许", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    String appId = AppConfig.getWechatAppId(); // 填移动应用(App)的 AppId，非小程序的 AppId
                    IWXAPI api = WXAPIFactory.createWXAPI(requireContext(), appId);

                    String userName = GrayControl.getInstance().getTtsSmallIdFallback(); // 填小程序原始id
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName;

                     // 可选打开 开发版，体验版和正式版
                    req.miniprogramType = 0;
                    // The miniprogramType of 0 set above selects the release build in the SDK's
                    // constants. sendReq passes the request to the WeChat app.
                    api.sendReq(req);
                }
            }
        });
    }

    /**
     * Every entry click listener ends up here. The destination is chosen only from the clicked
     * view's id, not from which wrapper method was attached. For an id that is not listed, the
     * Intent is built but never started.
     */
    private void handleEntryClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.m_write_ll:
                // A GrayControl flag gates the write entry. When it is on, the chat screen opens;
                // otherwise openAiCreate runs, which logs its own analytics event.
                if (GrayControl.getInstance().isShowAiChat()) {
                    intent.setClass(requireContext(), AIChatActivity.class);
                    startActivity(intent);
                    UmengUtil.enterEvent("首页", "智能对话");
                } else {
                    openAiCreate();
                }
                break;
            case R.id.m_year_end_iv:
                intent.setClass(requireContext(), YearEndTopicActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页", "年终专题");
                break;
            case R.id.m_video_create_ll:
                intent.setClass(requireContext(), GalleryFilmActivity2.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页", "视频创作");
                break;
            case R.id.m_expert_ll:
                intent.setClass(requireContext(), AIPPTActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页", "AIPPT");
                break;
            case R.id.m_original_ll:
                intent.setClass(requireContext(), OriginalActivity.class);
                startActivity(intent);
                UmengUtil.enterEvent("首页", "智能改写文案");
                break;
        }
    }

    /**
     * Each wrapper runs the navigation first and then reports the click to GravityEngine. The five
     * wrappers differ only in name.
     */
    private void onWriteClick(View v) {
        handleEntryClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onVideoCreateClick(View v) {
        handleEntryClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onOriginalClick(View v) {
        handleEntryClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onExpertClick(View v) {
        handleEntryClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onYearEndClick(View v) {
        handleEntryClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void openAiCreate() {
        Intent intent = new Intent();
        intent.setClass(requireContext(), AICreateActivity.class);
        startActivity(intent);
        UmengUtil.enterEvent("首页", "AI创作");
    }

    /**
     * Image URLs given to the banner in initBanner. The banner keeps this same list, so
     * loadBanners fills it in place and then notifies the banner instead of passing a new list.
     */
    List<String> bannerUrls=new ArrayList<>();
    /**
     * Records from the banner response. A click on page n reads entry n, so this list is expected
     * to line up with bannerUrls. Each successful load replaces it wholesale.
     */
    List<BannerInfo.DataInfo> banners=new ArrayList<>();
    /**
     * Page holder for the banner: initView finds the ImageView in R.layout.banner_items once, and
     * updateUI loads each page's URL into it with Glide.
     */
    public class BannerViewHolder extends Holder<String> {
        private ImageView bannerIv;
        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            bannerIv = (ImageView) itemView.findViewById(R.id.m_banner_iv);
        }

        @Override
        public void updateUI(String data) {
            Glide.with(requireContext()).load(data).into(bannerIv);
        }
    }

    private void initBanner() {
        // The first drawable marks unselected pages and the second marks the focused page.
        int[] pageIndicatorRes = {R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused};

        banner.setPageIndicator(pageIndicatorRes);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // setPages binds the layout and the holder factory to bannerUrls, which is still empty
        // here. Pages appear only after loadBanners adds URLs and calls notifyDataSetChanged.
        banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.banner_items;
                    }

                    @Override
                    public Holder createHolder(View itemView) {
                        return new BannerViewHolder(itemView);
                    }
                }, bannerUrls).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent();
                        // Ignores clicks that arrive before any banner record has loaded.
                        if (banners.isEmpty()) {
                           return;
                        }
                        // clickType arrives as a string and is parsed to an int; a non-numeric
                        // value throws NumberFormatException, which is not caught here. Type 4
                        // opens a URL in HelpActivity, type 2 opens an activity named by class,
                        // and any other value does nothing.
                        switch (Integer.parseInt(banners.get(position).getClickType())){
                            case 4:
                                HelpActivity.launchWithUrl(requireActivity(), banners.get(position).getClickContent());
                                break;
                            case 2:
                                try {
                                    AppLogger.log("act:::" + banners.get(position).getClickContent());
                                    // clickContent is used as a fully qualified class name and
                                    // resolved by reflection. If no such class is found, the stack
                                    // trace is printed and nothing opens.
                                    intent.setClass(requireContext(), Class.forName(banners.get(position).getClickContent()));
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).setCanLoop(true).startTurning(3000L);
        banner.setCurrentItem(0, true);
    }

    /**
     * @description 初始化页面数据
     **/
    private void initView(){

        // Applies status bar styling to the root layout, so rootLl must already be bound.
        Utils.setStatusBar(requireContext(),rootLl);
        // initBanner runs before loadBanners so that the banner is already bound to bannerUrls
        // when the response arrives and calls notifyDataSetChanged.
        initBanner();
        loadBanners();

        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(SortFragment2.newInstance(i));
        }

        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // the activity's.
        adapter = new PagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);

        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every tab's fragment alive while swiping, instead of
        // destroying pages beyond the neighbours.
        viewPager.setOffscreenPageLimit(4);//缓存页面数
        viewPager.setCurrentItem(0);

        // Called after the adapter is set, so the tab strip can pair its four titles with the
        // pager's four pages.
        slideTab.setViewPager(viewPager, tabTitles);
    }

    /**
     * @description 页面控件的绑定
     **/
    private void bindViews(View v) {
        rootLl = (LinearLayout) v.findViewById(R.id.m_root_ll);
        banner = (ConvenientBanner) v.findViewById(R.id.banner);
        writeLl = (LinearLayout) v.findViewById(R.id.m_write_ll);
        expertLl = (LinearLayout) v.findViewById(R.id.m_expert_ll);
        expertTv = (TextView) v.findViewById(R.id.m_expert_tv);
        expertTipTv = (TextView) v.findViewById(R.id.m_expert_tip_tv);
        originalTv = (TextView) v.findViewById(R.id.m_original_tv);
        originalTipTv = (TextView) v.findViewById(R.id.m_original_tip_tv);
        slideTab = (SlidingTabLayout) v.findViewById(R.id.m_slide_tab);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        videoCreateLl = v.findViewById(R.id.m_video_create_ll);
        originalLl = v.findViewById(R.id.m_original_ll);
        topIv = v.findViewById(R.id.m_top_iv);
        writeIc = v.findViewById(R.id.m_write_ic);
        yearEndIv = v.findViewById(R.id.m_year_end_iv);

        // Listeners are attached only after every field is bound. expertLl gets onOriginalClick
        // and originalLl gets onExpertClick. Because handleEntryClick dispatches on the view id,
        // expertLl still opens AIPPTActivity and originalLl still opens OriginalActivity.
        writeLl.setOnClickListener(this::onWriteClick);
        videoCreateLl.setOnClickListener(this::onVideoCreateClick);
        expertLl.setOnClickListener(this::onOriginalClick);
        originalLl.setOnClickListener(this::onExpertClick);
        yearEndIv.setOnClickListener(this::onYearEndClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against a container here. The fragment manager attaches the returned view.
        View view=inflater.inflate(R.layout.fragment_home,null);
        bindViews(view);
        // Registers this fragment with RxBus so that any subscriber methods it declares can
        // receive events.
        RxBus.get().register(this);
        // initView must run after bindViews because it reads the view fields that bindViews
        // assigns; run earlier, it would hit null fields.
        initView();
        return view;
    }

    /**
     * Gson serializes the empty map as "{}", which is posted under the code 1049. On success, the
     * body is parsed into BannerInfo.
     */
    public void loadBanners() {
        Map<String,Object> map=new HashMap<>();
        HttpRequestUtil.httpRequest(requireContext(), "1049",new Gson().toJson(map), new FailableCallback() {
            @Override
            public void onSuccess(String response) {
                AppLogger.log(response);
                BannerInfo emailInfo = GsonUtils.jsonToBean(response, BannerInfo.class);
                // Replaces the record list with the parsed one, which may be null or empty.
                banners=emailInfo.getBanners();
                // URLs are appended in record order, so on a first load record i and page i line
                // up. A null or empty list adds nothing.
                if (banners != null && banners.size() > 0) {
                    for (int i = 0; i < banners.size(); i++) {
                        bannerUrls.add(banners.get(i).getBannerUrl());
                    }
                }
                // Runs even when nothing was added, refreshing the banner from the current
                // contents of bannerUrls.
                banner.notifyDataSetChanged();
            }
        });
    }

    /**
     * This override and the ones below call super first and then report the event to
     * FragmentTrackHelper for page tracking.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentTrackHelper.trackFragmentResume(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
