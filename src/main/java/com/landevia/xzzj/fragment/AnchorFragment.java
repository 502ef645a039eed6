/*
 * Shows one page of voice anchors inside the dubbing selection pager and turns a pick into the
 * app's current anchor setting. Each page is created with a type argument. Lazy loading runs
 * initData, which loads the list once on a worker thread: type "0" reads the saved favourites
 * JSON, and other types come from AnchorManager. The adapter is then built on the main thread. Row
 * callbacks select, preview or apply an anchor, and type "9" anchors that have samples go through
 * a bottom emotion dialog first. Applying writes speed, anchor and emotion settings to
 * AnchorManager and CommonSetting, posts a "refresh" event on RxBus and finishes the host
 * activity.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.adapter.AnchorEmotionAdapter;
import com.landevia.xzzj.adapter.AnchorListAdapter;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.manager.bean.AnchorDetail;
import com.landevia.xzzj.network.interfaces.OnPlayListener;
import com.landevia.xzzj.tts.Anchor;
import com.landevia.xzzj.tts.AnchorManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.data.AudioPlayer;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.CustomDialogUtils;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragment extends BaseFragment {
    /**
     * Null until the refresh task copies it from the arguments. onUseClick and onMakeClick compare
     * it with "9", and the loader and onRefresh compare it with "0".
     */
    String type;//0-收藏 9-多情感
    
    /**
     * The initial 50 is replaced by the saved intensity whenever the emotion dialog opens. The bar
     * and sample taps then update it, and confirm saves it as a string.
     */
    private int degree=50;
    private RecyclerView recyclerView;
    private AnchorListAdapter anchorAdapter;
    private AnchorEmotionAdapter emotionAdapter;
    /**
     * For type "0" the loaded favourites are appended to this list; for other types the field is
     * replaced by the list AnchorManager returns. Adapter positions index into it.
     */
    private List<Anchor> anchors=new ArrayList<>();
    private View useView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Pager of the host activity, found in initData; it is used to tell which page is current.
     */
    private ViewPager viewPager;
    
    /**
     * The type goes into the arguments so it is available again when the list loads on the worker
     * thread.
     */
    public static AnchorFragment newInstance(String type) {
        AnchorFragment fragment = new AnchorFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        recyclerView=view.findViewById(R.id.recycler_view);
        refreshLayout=view.findViewById(R.id.smartRefreshLayout);
        useView=view.findViewById(R.id.tv_use);
    }

    /**
     * 保存当前选择的tab和item位置到AnchorManager
     */
    private void saveAnchorPosition() {
        // The pager and the adapter exist only after initData and the loading task have run;
        // before that nothing is saved.
        if (viewPager != null && anchorAdapter != null) {
            int tabPos = viewPager.getCurrentItem();
            int listPos = anchorAdapter.getSelectedPosition();
            // The tab and row are stored together. scrollToSelected later restores a selection
            // from a tab and list position kept by AnchorManager.
            AnchorManager.instance().setAnchorPosition(tabPos, listPos);
        }
    }

    /**
     * 清除播放状态，停止播放
     */
    private void clearSelection() {
        // 停止播放
        AudioPlayer.releasePlayer();
        // 清除列表播放状态
        if (anchorAdapter != null) {
            // -1 means no row shows the playing state. A full redraw is used because this method
            // does not know which row was playing.
            anchorAdapter.setPlayingPosition(-1);
            anchorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示情感选择弹框
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void showEmotionDialog(int position) {
        // The callback binds the bottom dialog's views each time it is shown and returns null as
        // its result. The position indexes anchors and must be valid.
        CustomDialogUtils.INSTANCE.show(R.layout.dialog_emotion, false, CustomDialog.ALIGN.BOTTOM, (dialog, v) -> {
            Anchor anchor = anchors.get(position);
            List<AnchorDetail.SampleBean> sample = anchor.getDetail().getSample();
            TextView tvName = v.findViewById(R.id.tvName);
            if (anchor.isEmotion() && sample!=null){
                // Example: an emotion anchor with 4 samples gets its name followed by "(4种情绪)" as
                // the title.
                tvName.setText(String.format("%s(%d种情绪)", anchor.getDetail().getAnchor().getName(),sample.size()));
            }else {
                tvName.setText(anchor.getDetail().getAnchor().getName());
            }
            SeekBar sbEmotionValue=v.findViewById(R.id.sbEmotionValue);
            TextView tvEmotionValue=v.findViewById(R.id.tvEmotionValue);
            View groupSetView=v.findViewById(R.id.groupSetView);
            RecyclerView rvEmotion=v.findViewById(R.id.rvEmotion);
            Button btnCancel=v.findViewById(R.id.btnCancel);
            Button btnSure=v.findViewById(R.id.btnSure);
            // Starts from the saved intensity; the saved value must be an integer string, or
            // parseInt throws.
            degree = Integer.parseInt(CommonSetting.instance().getVoiceDegree());
            sbEmotionValue.setProgress(degree);
            tvEmotionValue.setText(degree+"");
            sbEmotionValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for setProgress calls made in code, so the label and the
                    // field follow the sample taps below too.
                    tvEmotionValue.setText(progress+"");
                    degree=progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the release of the bar is reported to the analytics helper, not every
                    // progress step.
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
                }
            });
            // The emotion adapter is created once and reused by later dialogs; its list and
            // selection are reset below on each opening.
            if (emotionAdapter==null) {
                emotionAdapter = new AnchorEmotionAdapter(R.layout.item_emotion_view);
            }
            rvEmotion.setAdapter(emotionAdapter);
            emotionAdapter.setList(sample);
            // Each opening starts with the first sample selected, which the confirm button reads
            // if no other sample is tapped.
            emotionAdapter.selectedPosition=0;
            // Reads item 0, so an empty sample list throws here; callers from onUseClick and
            // onMakeClick check it is non-empty. Samples without a degree hide the
            // intensity controls.
            String degree1=emotionAdapter.getItem(0).getDegree();
            if (StringUtil.isEmpty(degree1)){
                groupSetView.setVisibility(View.GONE);
            }else {
                groupSetView.setVisibility(View.VISIBLE);
            }
            emotionAdapter.setOnItemClickListener((adapter, view, pos) -> {
                emotionAdapter.selectedPosition=pos;
                emotionAdapter.notifyDataSetChanged();
                AnchorDetail.SampleBean sampleBean = emotionAdapter.getItem(pos);
                // This local shadows the field, hence this.degree below.
                String degree = sampleBean.getDegree();
                // Stops any preview still playing before the new sample starts.
                clearSelection();
                if (StringUtil.isEmpty(degree)){
                    groupSetView.setVisibility(View.GONE);
                    // A sample without a degree is treated as intensity 0.
                    degree="0";
                }else {
                    groupSetView.setVisibility(View.VISIBLE);
                }
                this.degree= Integer.parseInt(degree);
                // Moves the bar, which also updates the label through the listener above.
                sbEmotionValue.setProgress(this.degree);
                showLoadingDialog("加载中...");
                // The loading dialog closes only in the prepared callback; on completion,
                // clearSelection clears the playing state.
                AudioPlayer.playFile(sampleBean.getUrl(),
                    mp -> {
                        dismissLoadingDialog();
                        mp.start();
                    },
                    mp -> {
                        clearSelection();
                    }
                );
            });
            btnCancel.setOnClickListener(view -> {
                dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            });
            //选择情感
            btnSure.setOnClickListener(view -> {
                // The confirm button needs a row selected in the list; onMakeClick selects its row
                // before opening the dialog.
                if (anchorAdapter.getSelectedPosition()<0){
                    showToast("请先选择主播");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 保存当前位置
                saveAnchorPosition();

                // The host must be SelectDubbingActivity, or this cast fails.
                int speed=((SelectDubbingActivity)getActivity()).getSpeed();
                AnchorManager.instance().setAnchorSpeed(speed);

                //然后设置当前主播
                Anchor anchor1 = anchors.get(anchorAdapter.getSelectedPosition());
                AnchorManager.instance().setCurrentAnchor(anchor1);
                AnchorManager.instance().setAnchorDisable(false);

                // The language type comes from the anchor the dialog was opened for.
                String lg = anchor.getDetail().getAnchor().getLg();
                CommonSetting.instance().setAnchorType(lg);
                CommonSetting.instance().setIsVoiceEmotion(true);
                AnchorDetail.SampleBean sampleBean = emotionAdapter.getItem(emotionAdapter.selectedPosition);
                // The chosen emotion is the sample's style. The intensity is the current field,
                // whether it was set by the bar or by the last sample tapped.
                CommonSetting.instance().setVoiceEmotion(sampleBean.getStyle());
                CommonSetting.instance().setVoiceDegree(""+ degree);
                
                // Posted before finish so subscribers learn of the new anchor, then the host
                // activity closes.
                RxBus.get().post("refresh", new WorkSessionData("anchor"));
                getActivity().finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            });
            return null;
        });
    }
    
    private void onUseClick(View view) {
        // A negative position means no row is selected, which is reported with a toast.
        if (anchorAdapter.getSelectedPosition() < 0) {
            showToast("请选择配音主播");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Anchor anchor = anchors.get(anchorAdapter.getSelectedPosition());
        List<AnchorDetail.SampleBean> sample = anchor.getDetail().getSample();
        //首先根据类型进入两种分支
        // 多情感主播
        if (TextUtils.equals("9", type) && sample != null && !sample.isEmpty()) {
            showEmotionDialog(anchorAdapter.getSelectedPosition());
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        
        // 保存当前位置
        saveAnchorPosition();

        // Speed comes from the host activity and is stored with the anchor.
        int speed=((SelectDubbingActivity)getActivity()).getSpeed();
        AnchorManager.instance().setAnchorSpeed(speed);

        AnchorManager.instance().setCurrentAnchor(anchor);
        AnchorManager.instance().setAnchorDisable(false);

        // A plain selection turns emotion off and resets emotion and intensity to "0", overwriting
        // values left by an earlier emotion pick.
        CommonSetting.instance().setIsVoiceEmotion(false);
        CommonSetting.instance().setVoiceEmotion("0");
        String lg = anchor.getDetail().getAnchor().getLg();
        CommonSetting.instance().setAnchorType(lg);
        CommonSetting.instance().setVoiceDegree("0");

        RxBus.get().post("refresh", new WorkSessionData("anchor"));
        getActivity().finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // The pager belongs to the host activity, not this fragment. findViewById gives null if
        // the layout has none, and each use of it in this class checks for null.
        viewPager=requireActivity().findViewById(R.id.viewpager);
        useView.setOnClickListener(view -> onUseClick(view));

        // Triggers the first load; the listener set just below does the work.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Loading runs off the main thread, and the UI part is handed back through post.
                CappedThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (getArguments() != null) {
                            type = getArguments().getString("type");
                        }
                        if ("0".equals(type)){
                            // Favourites are saved as a JSON array under ANCHOR_COLLECT_DATA; the
                            // "[]" default gives an empty list when nothing was saved.
                            String localData = (String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]");
                            List<Anchor> list = GsonUtils.jsonToList(localData, Anchor.class);
                            anchors.addAll(list);
                        } else {
                            anchors = AnchorManager.instance().getShowAnchorsByType(type);
                        }

                        post(new Runnable() {
                            @Override
                            public void run() {
                                // anchorAdapter is assigned only here, after the first load has
                                // finished.
                                anchorAdapter = new AnchorListAdapter(getActivity());
                                anchorAdapter.setAnchors(anchors);
                                anchorAdapter.setCategory(type);
                                anchorAdapter.setPlayListener(new OnPlayListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // 清除原 tab 的选中状态
                                        if (viewPager!=null){
                                            // These are the tab and row of the last selection on
                                            // any page. If that tab is another page, its mark is
                                            // cleared, so only one row stays selected across tabs.
                                            int tab = AnchorManager.instance().getCacheSelectedTabPosition();
                                            int cacheListPosition = AnchorManager.instance().getCacheListPosition();
                                            if (viewPager.getCurrentItem() != tab) {
                                                PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
                                                if (adapter != null) {
                                                    // Each page of the pager must be an AnchorFragment
                                                    // for this cast to hold.
                                                    AnchorFragment fragment = (AnchorFragment) adapter.getItem(tab);
                                                    if (fragment.anchorAdapter != null) {
                                                        fragment.anchorAdapter.setSelectedPosition(-1);
                                                        fragment.anchorAdapter.notifyItemChanged(cacheListPosition);
                                                    }
                                                }
                                            }
                                        }
                                        if (viewPager!=null){
                                            // Records this page and row as the latest selection
                                            // for the next tap on any page.
                                            AnchorManager.instance().setCacheSelectedTabPosition(viewPager.getCurrentItem());
                                            AnchorManager.instance().setCacheListPosition(position);
                                        }
                                        anchorAdapter.setSelectedPosition(position);
                                    }
                                    @Override
                                    public void onMakeClick(int position) {
                                        //首先根据类型进入两种分支
                                        List<AnchorDetail.SampleBean> sample = anchors.get(position).getDetail().getSample();
                                        // Type "9" rows with samples go through the dialog. Other
                                        // rows are applied at once, like onUseClick but without
                                        // saving the tab and row position.
                                        if (TextUtils.equals("9", type) && sample != null && !sample.isEmpty()) {
                                            // 多情感主播: its row is selected first, as the dialog saves the selected row
                                            onItemClick(position);
                                            showEmotionDialog(position);
                                            return;
                                        }

                                        int speed=((SelectDubbingActivity)getActivity()).getSpeed();
                                        AnchorManager.instance().setAnchorSpeed(speed);

                                        //然后设置当前主播
                                        Anchor anchor = anchors.get(position);
                                        AnchorManager.instance().setCurrentAnchor(anchor);
                                        AnchorManager.instance().setAnchorDisable(false);
                                        CommonSetting.instance().setIsVoiceEmotion(false);
                                        CommonSetting.instance().setVoiceEmotion("0");
                                        CommonSetting.instance().setAnchorType(anchor.getDetail().getAnchor().getLg());
                                        CommonSetting.instance().setVoiceDegree("0");

                                        RxBus.get().post("refresh", new WorkSessionData("anchor"));
                                        getActivity().finish();
                                    }
                                    @Override
                                    public void onPlayClick(String url, boolean isPlay,int position) {
                                        // Any current preview is stopped first, so at most one
                                        // sample plays across all pages.
                                        AudioPlayer.releasePlayer();
                                        if (isPlay){
                                            // 清除原 tab 的播放状态
                                            if (viewPager!=null){
                                                int tab = AnchorManager.instance().getCachePlayTabPosition();
                                                // The row cache is shared with onItemClick, so this
                                                // is the row last selected or played, whichever came
                                                // later.
                                                int cacheListPosition = AnchorManager.instance().getCacheListPosition();
                                                if (viewPager.getCurrentItem() != tab) {
                                                    PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
                                                    if (adapter != null) {
                                                        AnchorFragment fragment = (AnchorFragment) adapter.getItem(tab);
                                                        if (fragment.anchorAdapter != null) {
                                                            fragment.anchorAdapter.setPlayingPosition(-1);
                                                            fragment.anchorAdapter.notifyItemChanged(cacheListPosition);
                                                        }
                                                    }
                                                }
                                            }
                                            if (viewPager!=null){
                                                AnchorManager.instance().setCachePlayTabPosition(viewPager.getCurrentItem());
                                                AnchorManager.instance().setCacheListPosition(position);
                                            }
                                            // The sample starts as soon as it is prepared, and the
                                            // playing mark is cleared when it ends.
                                            AudioPlayer.playFile(url, new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    mp.start();
                                                }
                                            }, new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    clearSelection();
                                                }
                                            });
                                            // Volume and speed are applied as percentages held by
                                            // AnchorManager.
                                            AudioPlayer.setVolumePercent(AnchorManager.instance().getAnchorVolume());
                                            AudioPlayer.setPlaybackSpeedPercent(AnchorManager.instance().getAnchorSpeed());

                                        }else {
                                            AudioPlayer.releasePlayer();
                                        }
                                    }
                                });
                                recyclerView.setAdapter(anchorAdapter);
                                final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // Adds 10dp below every row and no other spacing.
                                        outRect.set(0,0,0,Utils.dip2px(requireContext(),10));
                                    }
                                });
                                // The scroll waits 200 ms, giving the list time to lay out its
                                // rows before the saved row is sought.
                                recyclerView.postDelayed(() -> scrollToSelected(layoutManager), 200);
                            }

                            private void scrollToSelected(LinearLayoutManager layoutManager) {
                                // The saved selection is restored only when the pager's current
                                // page equals the saved tab.
                                if (viewPager != null && viewPager.getCurrentItem() == AnchorManager.instance().getAnchorTabPos()) {
                                    int selectedPos = AnchorManager.instance().getAnchorListPos();
                                    // The selection is set even when the saved row is out of
                                    // range; only the scroll is bounded by the item count.
                                    anchorAdapter.setSelectedPosition(selectedPos);
                                    int adapterItemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
                                    if (selectedPos >= 0 && selectedPos < adapterItemCount) {
                                        // Example: a saved row 12 in a list of 30 is scrolled to
                                        // the top. On the next frame the first fully visible row
                                        // is checked, and if it is still lower than 12,
                                        // scrollToPosition is asked once more.
                                        layoutManager.scrollToPositionWithOffset(selectedPos, 0);
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                                                if (firstVisible < selectedPos) {
                                                    recyclerView.scrollToPosition(selectedPos);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        // The refresh is finished and then disabled, so each page loads only once.
                        // Later favourite changes arrive through onRefresh.
                        AnchorFragment.this.refreshLayout.finishRefresh(true);
                        AnchorFragment.this.refreshLayout.setEnableRefresh(false);
                    }
                });
            }
        });
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor_list, null);
        // The views are bound before lazy loading starts, because initData, reached through
        // onLazyLoad, uses them.
        initView(view);
        // Registers the onRefresh subscriber below.
        RxBus.get().register(this);
        isPrepared=true;
        lazyLoad();
        return view;
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh(WorkSessionData event) {
        // Only favourite-list changes are handled; other "refresh" events pass through.
        if (event.loginState.equals("ANCHOR_COLLECT_DATA")){
            if ("0".equals(type)) {
                // The favourites page rebuilds its list from the saved JSON, while other pages
                // only redraw.
                anchors.clear();
                String localData = (String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]");
                List<Anchor> list = GsonUtils.jsonToList(localData, Anchor.class);
                anchors.addAll(list);
            }
            if (anchorAdapter!=null){
                anchorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the page stops, any preview is stopped and the playing mark is cleared.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 停止播放
        clearSelection();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The list is loaded on the first lazy load, not in onCreateView.
        initData();
    }
}
