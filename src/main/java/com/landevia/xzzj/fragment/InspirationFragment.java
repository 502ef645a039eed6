/*
 * Builds the inspiration home screen: a looping banner of three local images, three shortcut
 * buttons that open tool screens, and a tab strip bound to a ViewPager of category pages.
 * onCreateView finds the views, then initBanner sets up the banner and triggers loadCategories.
 * loadCategories posts request "1203" and, on success, creates one InspirationExampleFragment per
 * returned category, each with a tab title in the same order. ViewPagerHelper links the indicator
 * to the ViewPager so page changes show in the tab strip. One shared click listener serves all
 * three buttons and reports every click to the tracking helper.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawSoleActivity;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.adapter.InspirationIndicatorAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetBean1;
import com.landevia.xzzj.network.bean.InspirationCategoryBean;
import com.landevia.xzzj.utils.GsonUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InspirationFragment extends BaseFragment {

    /**
     * Banner whose page data are drawable resource ids; BannerHolder turns each id into an image.
     */
    private ConvenientBanner<Integer> banner;
    /**
     * Drawable ids shown by the banner, in page order; initBanner appends three ids each time it
     * runs.
     */
    private final List<Integer> localImages = new ArrayList<>();
    private ImageView btnIdCard, btnGallery, btnAiDraw;
    private InspirationIndicatorAdapter titleAdapter;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private MagicIndicator indicator;

    /**
     * Picks the target screen by view id; only the AI draw screen gets an extra, an int "key" of
     * 0. The tracking call sits after the switch, so it runs for every click, including ids
     * matched by no case.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.inspiration_btn00:{
                    startActivity(new Intent(requireContext(), IDCardMainActivity.class));
                    break;
                }

                case R.id.inspiration_btn01:{
                    startActivity(new Intent(requireContext(), GalleryFilmActivity2.class));
                    break;
                }

                case R.id.inspiration_btn02:{
                    Intent intent = new Intent(requireContext(), AIDrawSoleActivity.class);
                    intent.putExtra("key",0);
                    startActivity(intent);
                    break;
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews must run first, because initBanner and bindClickListeners use
        // the fields it assigns.
        View root = inflater.inflate(R.layout.fragment_inspiration, null);
        initViews(root);
        RxBus.get().register(this);
        initBanner();
        bindClickListeners();
        return root;
    }

    private void initBanner(){
        localImages.add(R.mipmap.banner_inspiration00);
        localImages.add(R.mipmap.banner_inspiration01);
        localImages.add(R.mipmap.banner_inspiration02);
        // Page dots are centred under the banner; the holder creator supplies the item layout and
        // the holder that binds each id.
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }
        }, localImages)
        .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position){
                    case 0:{
                        break;
                    }
                    case 1:{
                        startActivity(new Intent(requireContext(), GalleryFilmActivity2.class));
                        break;
                    }
                }
            }
        })
        .setCanLoop(true)
        .startTurning(3000);
        banner.setCurrentItem(0,true);
        // Categories are requested from here, after the banner is set up, not directly from
        // onCreateView.
        loadCategories();
    }

    private void initViews(View root) {
        banner = root.findViewById(R.id.inspiration_banner);
        btnIdCard = root.findViewById(R.id.inspiration_btn00);
        btnGallery = root.findViewById(R.id.inspiration_btn01);
        btnAiDraw = root.findViewById(R.id.inspiration_btn02);
        indicator = root.findViewById(R.id.inspiration_indicator);
        viewPager = root.findViewById(R.id.inspiration_vp);
        // Hands the toolbar view to the base-class immersion-bar setup.
        initImmersionBarWithView(root.findViewById(R.id.home_tool_bar));

    }

    private void loadCategories() {
        titleAdapter = new InspirationIndicatorAdapter();
        // Pages go through the child fragment manager, so the category fragments are owned by this
        // fragment.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
        commonNavigator = new CommonNavigator(requireContext());
        //加载数据
        Map map = new HashMap<>();
        map.put("appid", AppConfig.getChannelName());
        HttpRequestUtil.httpRequest(requireContext(), "1203", GsonUtils.beanToJson(map), new FailableCallback() {
            @Override
            public void onSuccess(String data) {
                BaseNetBean1<List<InspirationCategoryBean>> object = GsonUtils.buildGson()
                        .fromJson(data, new TypeToken<BaseNetBean1<List<InspirationCategoryBean>>>() {
                        }.getType());
                List<String> titles = new ArrayList<>();
                ArrayList<Fragment> fragments = new ArrayList<>();
                List<InspirationCategoryBean> list = object.getData();
                // Titles and fragments are appended in the same loop, so tab i and page i always
                // describe the same category; an empty list yields no tabs and no pages.
                for (InspirationCategoryBean bean : list) {
                    titles.add(bean.getName());
                    fragments.add(InspirationExampleFragment.newInstance(bean.getId()));
                }
                pagerAdapter.setFragments(fragments);
                viewPager.setAdapter(pagerAdapter);
                // With the limit equal to the page count, ViewPager keeps every category page
                // alive, so each page's own request runs without waiting for the user to swipe to
                // it.
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.setCurrentItem(0);

                titleAdapter.setViewPager(viewPager);
                titleAdapter.addTitles(titles.toArray(new String[0]));
                commonNavigator.setAdapter(titleAdapter);
                indicator.setNavigator(commonNavigator);
                // Marks the first tab selected to match setCurrentItem(0); the bind call
                // afterwards forwards later page scroll and selection events to the indicator.
                indicator.onPageSelected(0);
                commonNavigator.setSkimOver(true);
                net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
            }
        });
    }

    private void bindClickListeners() {
        btnIdCard.setOnClickListener(clickListener);
        btnGallery.setOnClickListener(clickListener);
        btnAiDraw.setOnClickListener(clickListener);
    }

    /**
     * Inner class so updateUI can reach requireActivity on the enclosing fragment; initView looks
     * up the ImageView that updateUI then fills.
     */
    public class BannerHolder extends Holder<Integer> {
        private ImageView image;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateUI(Integer data) {
            // Glide treats the Integer as a drawable resource id and ties the load to the host
            // activity's lifecycle.
            Glide.with(requireActivity()).load(data).into(image);
        }

        @Override
        protected void initView(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.m_banner_iv);
        }
    }
}
