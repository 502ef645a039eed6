/*
 * Android fragment where the user writes a text prompt of up to 200 characters, picks a painting
 * style and an output resolution, and submits them as a generation request whose result opens in
 * AIDrawInfoActivity. Styles, resolutions and sample texts arrive asynchronously from
 * ConfigDataManager, then feed three adapters. Style choice is kept in two adapters over shared
 * lists: a grid of at most eight entries whose last slot opens a dialog, and a lazily built dialog
 * adapter holding every style. A parcelable passed through newInstance can prefill the prompt,
 * resolution and style. The pending request is held in requestCall and cancelled whenever the
 * loading dialog closes or the fragment is destroyed.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawInfoActivity;
import com.landevia.xzzj.adapter.AIDrawRatioRVAdapter;
import com.landevia.xzzj.adapter.CartoonTweetStyleAdapter;
import com.landevia.xzzj.adapter.TextSamplesRVAdapter;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample;
import com.landevia.xzzj.network.bean.AIDrawBean;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.network.bean.PaintingStyleBean;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.data.ConfigDataManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

import io.reactivex.rxjava3.disposables.Disposable;

public class AiDrawTextToImageFragment extends BaseFragment {

    /**
     * Cap applied by updateTextCount; longer input is cut to this many characters.
     */
    private static final int MAX_TEXT_LENGTH = 200;

    private ChineseNumberEditText inputEt;
    private RecyclerView styleRv;
    private RecyclerView exampleRv;
    private RecyclerView ratioRv;
    private TextView numberTv;
    private TextView styleTv;

    /**
     * Grid adapter over displayStyles; null until the config load succeeds.
     */
    private CartoonTweetStyleAdapter gridStyleAdapter;
    /**
     * Adapter over allStyles, created on the first showStyleDialog call and null before it; once
     * it exists, submitPrompt reads the selected style from it.
     */
    private CartoonTweetStyleAdapter dialogStyleAdapter;
    private AIDrawRatioRVAdapter ratioAdapter;

    private LinearLayoutManager ratioLayoutManager;
    private AiDrawInfo2 drawInfo;
    TextSamplesRVAdapter sampleAdapter;

    /**
     * First eight styles (or all, if fewer), with the last entry swapped for the "more" item;
     * filled by setupStyles.
     */
    ArrayList<PaintingStyleBean> displayStyles = new ArrayList<>();
    ArrayList<PaintingStyleBean> allStyles = new ArrayList<>();

    /**
     * In-flight generation request, disposed through dismissLoadingDialog and onDestroy.
     */
    private Disposable requestCall;
    /**
     * Built once by showStyleDialog and reused on later calls.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> styleDialog;

    /**
     * The bean is stored under "key"; initData reads it back to prefill the prompt, and
     * setupRatios and setupStyles use its resolution and style id.
     */
    public static AiDrawTextToImageFragment newInstance(AiDrawInfo2 drawInfoBean) {
        Bundle args = new Bundle();
        args.putParcelable("key", drawInfoBean);

        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mirrors a dialog pick into the grid, then closes the dialog.
     */
    private void onDialogStyleItemClick(BaseQuickAdapter adapter, View view, int position) {
        PaintingStyleBean bean = dialogStyleAdapter.getItem(position);
        AppLogger.log("position = " + position);

        // Grid indexes 0 to 7 hold the same styles as dialog indexes 0 to 7, except that slot 7 is
        // the "more" item; any dialog pick beyond index 7 highlights that slot, so picking dialog
        // index 11 highlights grid slot 7.
        if (position < 8) {
            gridStyleAdapter.setSelectedPosition(position);
        } else {
            gridStyleAdapter.setSelectedPosition(7);
        }
        dialogStyleAdapter.setSelectedPosition(position);
        styleTv.setText(bean.getStyleName());
        styleDialog.dismiss();
    }

    /**
     * Checks, in order, for a non-blank prompt, a chosen style and a chosen resolution; the first
     * missing one shows a tip and returns before any request is sent.
     */
    private void submitPrompt() {
        String content = inputEt.getText().toString();

        if (StringUtil.isEmpty(content.trim())) {
            showTip("描述不能为空白内容");
            return;
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("prompt", content);

        PaintingStyleBean item = null;
        // The dialog adapter is preferred because it indexes the full list, so its selection is a
        // real style even when the grid shows the "more" slot; before the config loads both
        // adapters are null, so the method stops here and never reaches ratioAdapter.
        if (dialogStyleAdapter != null) {
            item = dialogStyleAdapter.getSelectedItem();
        } else if (gridStyleAdapter != null) {
            item = gridStyleAdapter.getSelectedItem();
        }

        if (item == null) {
            showTip("请选择绘画风格");
            return;
        }

        data.put("styles", item.getStyleId());
        data.put("styleName", item.getStyleName());

        if (ratioAdapter.getSelectedItem() != null) {
            data.put("resolution", ratioAdapter.getSelectedItem().getPixel());
        } else {
            showTip("请选择画图尺寸");
            return;
        }

        // Every callback branch below calls dismissLoadingDialog first, which also disposes
        // requestCall.
        showLoadingDialog("生成中");
        // Sends prompt, styles, styleName and resolution with request code "13023"; the callback
        // has one success path and two failure paths.
        requestCall = TwRequestUtils.tweetRequestCVAT_V2(requireContext(), "13023", data, new FailableCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                dismissLoadingDialog();
                AIDrawBean result = GsonUtils.jsonToBean(jsonStr, AIDrawBean.class);

                // A result code of "0" is the success path.
                if (TextUtils.equals("0", result.getCode())) {
                    BizGetConsumeInfoRequest consumeInfo = new BizGetConsumeInfoRequest(requireActivity());
                    consumeInfo.aiLimit(4);
                    // Builds the bean the result screen reads from the "key" extra, with the
                    // returned results, the submitted prompt and id "-999".
                    AiDrawInfo2 drawInfoBean = new AiDrawInfo2();
                    drawInfoBean.setPic_url(result.getData().getResults());
                    drawInfoBean.setPrompt(content);
                    drawInfoBean.setId("-999");
                    // The ctag is copied only when data exists and the ctag is non-empty.
                    if (result.getData() != null && StringUtil.isNotEmpty(result.getData().getCtag())) {
                        drawInfoBean.setCtag(result.getData().getCtag());
                    }
                    Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                    intent.putExtra("key", drawInfoBean);
                    startActivity(intent);
                } else {
                    showTip(result.getMessage());
                }
            }

            @Override
            public void onFailed(String error, List<String> sensitive) {
                dismissLoadingDialog();
                if (sensitive != null && !sensitive.isEmpty()) {
                    showTip("敏感词：" + sensitive.get(0));
                    Utils.illegalMessageCodeV2(sensitive, inputEt, content);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dismissLoadingDialog();
                showTip(errMsg);
            }
        });
    }

    /**
     * Binds views; both buttons route through onViewClick and also report the click to
     * GravityEngineAutoTrackHelper.
     */
    private void initViews(View view) {
        inputEt = view.findViewById(R.id.input_et);
        exampleRv = view.findViewById(R.id.example_rv);
        styleRv = view.findViewById(R.id.style_rv);
        ratioRv = view.findViewById(R.id.picture_scale_rv);
        numberTv = view.findViewById(R.id.number_tv);
        styleTv = view.findViewById(R.id.style_tv2);

        View submitBtn = view.findViewById(R.id.submit_gv);
        submitBtn.setOnClickListener(v -> {
            onViewClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });

        View clearBtn = view.findViewById(R.id.clear_tv);
        clearBtn.setOnClickListener(v->{
            onViewClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });
    }

    /**
     * On success, styles are set up first, then resolutions, then samples, so the style and ratio
     * adapters exist before any sample can be clicked; on error, the failure is only logged and
     * every adapter stays null.
     */
    private void requestStyleData() {
        ConfigDataManager.getInstance().loadCopyWritingExample(new OnDataListener<AICopyWritingStyleScaleExample>() {
            @Override
            public void onSuccess(AICopyWritingStyleScaleExample result) {
                List<PaintingStyleBean> styleList = result.getStyles();
                List<AICopyWritingStyleScaleExample.ResolutionsBean> ratioList = result.getResolutions();
                List<AICopyWritingStyleScaleExample.TextSamplesBean> exampleList = result.getTextSamples();
                AppLogger.log(GsonUtils.beanToJson(ratioList));
                AppLogger.log(GsonUtils.beanToJson(exampleList));
                setupStyles(styleList);
                setupRatios(ratioList);
                setupTextSamples(exampleList);
            }

            @Override
            public void onError(String message) {
                AppLogger.error("获取绘画风格失败：" + message);
            }
        });
    }

    private void onRatioItemClick(BaseQuickAdapter adapter, View view, int position) {
        ratioAdapter.selectPosition(position);
    }

    /**
     * Must run after initViews because it uses inputEt; the prefilled prompt is counted before the
     * watcher is attached, and the config load starts last.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            drawInfo = arguments.getParcelable("key");

            if (drawInfo != null) {
                inputEt.setText(drawInfo.getPrompt());
                updateTextCount();
            }
        }

        // Every edit recounts; when updateTextCount truncates with setText, the watcher fires once
        // more, finds the text within the cap and only updates the counter.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // See onInputTouch for how scrolling inside the field is shared with the parent.
        inputEt.setOnTouchListener((view, event) -> {
            boolean b = onInputTouch(view, event);
            return b;
        });

        requestStyleData();
    }

    /**
     * The first call builds the dialog with a 4-column grid over allStyles and copies the grid's
     * selected index; later calls only refresh the existing adapter, and isShow false creates the
     * adapter without showing anything.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showStyleDialog(Activity activity, boolean isShow) {
        if (styleDialog == null) {
            styleDialog = new BottomDialog.Builder<>(activity);
            styleDialog.setContentView(R.layout.dialog_select_ai_style)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            RecyclerView dialogRv = styleDialog.findViewById(R.id.recycler_view);
            dialogStyleAdapter = new CartoonTweetStyleAdapter();
            dialogStyleAdapter.setNewData(allStyles);
            dialogStyleAdapter.setOnItemClickListener((adapter, view1, position) -> onDialogStyleItemClick(adapter, view1, position));
            dialogRv.setAdapter(dialogStyleAdapter);
            dialogStyleAdapter.setSelectedPosition(gridStyleAdapter.getSelectedPosition());
            dialogRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            dialogRv.setItemAnimator(null);

            // The close icon just dismisses the dialog; the selection is left as it was.
            styleDialog.setOnClickListener(R.id.iv_close, (dialog, clickView) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        } else {
            if (dialogStyleAdapter != null) {
                dialogStyleAdapter.notifyDataSetChanged();
            }
        }

        if (isShow) {
            styleDialog.show();
        }
    }

    /**
     * Builds the horizontal resolution list and, when the incoming bean names a resolution,
     * scrolls its entry into view.
     */
    private void setupRatios(List<AICopyWritingStyleScaleExample.ResolutionsBean> ratioList) {
        ratioAdapter = new AIDrawRatioRVAdapter();
        ratioAdapter.setNewData(ratioList);
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> onRatioItemClick(adapter, view, position));
        ratioRv.setAdapter(ratioAdapter);
        ratioLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioRv.setLayoutManager(ratioLayoutManager);

        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getResolution())) {
            int selectedPosition = ratioAdapter.findPositionByResolution(drawInfo.getResolution());
            AppLogger.log("selectedPosition = " + selectedPosition);

            // Posted so it runs after layout, when widths are measured; the offset is (list width
            // / 2 - first child width) / 2, so a 1000 px list with 200 px items gives 150 px, and
            // with no children the item width counts as 0, giving 250 px.
            ratioRv.post(new Runnable() {
                @Override
                public void run() {
                    // Get the width of the RecyclerView
                    int recyclerViewWidth = ratioRv.getMeasuredWidth();
                    // Get the width of the first visible item
                    int firstVisibleItemWidth = ratioRv.getChildCount() > 0 ? ratioRv.getChildAt(0).getWidth() : 0;
                    // Calculate the center offset
                    int offset = (recyclerViewWidth / 2 - firstVisibleItemWidth) / 2;
                    AppLogger.log("selectedPosition offset = " + offset);
                    // Scroll to the position with the calculated offset
                    ratioLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                }
            });
        }
    }

    /**
     * Appends every style to allStyles, copies at most the first eight into displayStyles, then
     * overwrites the last copied entry with a "more" item of id -999 that reuses the replaced
     * entry's icon; with 12 styles the grid shows styles 0 to 6 plus "more", and with 5 it shows
     * styles 0 to 3 plus "more".
     */
    private void setupStyles(List<PaintingStyleBean> styleList) {
        gridStyleAdapter = new CartoonTweetStyleAdapter();

        allStyles.addAll(styleList);

        if (allStyles.size() >= 8) {
            for (int i = 0; i < 8; i++) {
                displayStyles.add(allStyles.get(i));
            }
        } else {
            displayStyles.addAll(allStyles);
        }
        int lastIndex = displayStyles.size() - 1;
        final PaintingStyleBean item = new PaintingStyleBean(-999, "更多风格");
        item.setIcon(displayStyles.get(lastIndex).getIcon());

        displayStyles.set(lastIndex, item);

        gridStyleAdapter.setNewData(displayStyles);
        gridStyleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemClick(adapter, view, position));
        styleRv.setAdapter(gridStyleAdapter);

        GridLayoutManager manager = new GridLayoutManager(requireContext(), 4);
        styleRv.setLayoutManager(manager);

        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getStyle_id())) {
            gridStyleAdapter.findItemByStyleId(drawInfo.getStyle_id());
        }
    }

    /**
     * While the field can scroll vertically, the parent is asked not to intercept touches so
     * dragging scrolls the text; interception is released on ACTION_UP. Returning false lets the
     * field still handle the event itself.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (Utils.canVerticalScroll(inputEt)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * A real style is selected at the same index in both adapters, which is valid because grid
     * indexes 0 to 6 match allStyles; the -999 "more" item opens the dialog instead of selecting
     * anything.
     */
    private void onStyleItemClick(BaseQuickAdapter adapter, View view, int position) {
        PaintingStyleBean htmlBean = gridStyleAdapter.getItem(position);

        if (htmlBean.getId() != -999) {
            styleTv.setText(htmlBean.getStyleName());
            gridStyleAdapter.setSelectedPosition(position);
            if (dialogStyleAdapter != null) {
                dialogStyleAdapter.setSelectedPosition(position);
            }
        } else {
            showStyleDialog(requireActivity(), true);
        }
    }

    /**
     * Guarded because it can be called before inputEt is bound; a 230-character paste keeps the
     * first 200 characters, shows a notice dialog and displays "200/200".
     */
    private void updateTextCount() {
        if (inputEt == null) return;

        String prompt = inputEt.getText().toString();
        if (prompt.length() > MAX_TEXT_LENGTH) {
            prompt = prompt.substring(0, MAX_TEXT_LENGTH);
            inputEt.setText(prompt);
            DialogUtils.showMessageDialog(requireActivity(), null, "您输入的字数超过最大支持字数" + MAX_TEXT_LENGTH + "字，已经为您截短！");
        }
        numberTv.setText(prompt.length() + "/200");
    }

    /**
     * Clicking a sample fills in its text, style and resolution.
     */
    private void setupTextSamples(List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        exampleRv.setLayoutManager(manager);
        sampleAdapter = new TextSamplesRVAdapter();
        sampleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                sampleAdapter.setSelectedPosition(position);
                AICopyWritingStyleScaleExample.TextSamplesBean textSample = sampleAdapter.getItem(position);
                String text = textSample.getDesc();

                // Triggers the text watcher, which updates the counter.
                inputEt.setText(text);
                // The grid is refreshed only when findItemByStyleId returns null for the sample's
                // style.
                if (gridStyleAdapter != null && gridStyleAdapter.findItemByStyleId(textSample.getStyleId()) == null) {
                    gridStyleAdapter.notifyDataSetChanged();
                }

                // Creates the dialog adapter without showing it, so the lookup below has an
                // adapter and submitPrompt reads from it from then on.
                if (dialogStyleAdapter == null) {
                    showStyleDialog(requireActivity(), false);
                }
                PaintingStyleBean item = dialogStyleAdapter.findItemByStyleId(textSample.getStyleId());
                if (item != null) {
                    styleTv.setText(item.getStyleName());
                }

                // The resolution is chosen by id, then scrolled into view with the same posted
                // offset calculation used in setupRatios.
                if (ratioAdapter != null) {
                    ratioAdapter.setSelectedResolutionId(textSample.getResolutionId());
                    final int selectedPosition = ratioAdapter.getSelectedPosition();
                    ratioRv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Get the width of the RecyclerView
                            int recyclerViewWidth = ratioRv.getMeasuredWidth();
                            // Get the width of the first visible item
                            int firstVisibleItemWidth = ratioRv.getChildCount() > 0 ? ratioRv.getChildAt(0).getWidth() : 0;
                            // Calculate the center offset
                            int offset = (recyclerViewWidth / 2 - firstVisibleItemWidth) / 2;
                            // Scroll to the position with the calculated offset
                            ratioLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                        }
                    });
                }
            }
        });
        sampleAdapter.setNewData(textSamples);
        exampleRv.setAdapter(sampleAdapter);
    }

    /**
     * Inflates without a parent, then binds views, registers on RxBus and runs initData, in that
     * order.
     */
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, null);
        initViews(view);
        RxBus.get().register(this);
        initData();

        return view;
    }

    /**
     * Unregisters from RxBus, releases resources and disposes any pending request, so no callback
     * outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releaseResources();
        if (requestCall != null) {
            TwRequestUtils.dispose(requestCall);
            requestCall = null;
        }
    }

    /**
     * Receives "refresh" events on the main thread while the fragment is registered, from
     * onCreateView until onDestroy.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData data) {
        String s = data.loginState;
    }

    /**
     * Any closing of the loading dialog also cancels the pending request and clears its reference.
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        if (requestCall != null) {
            TwRequestUtils.dispose(requestCall);
            requestCall = null;
        }
    }

    /**
     * Submit runs submitPrompt; clear asks for confirmation, and only option index 1 ("清空")
     * empties the field, while index 0 cancels.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.submit_gv){
            submitPrompt();
        }else if (id == R.id.clear_tv) {
            Utils.showTip(requireActivity(),"是否要清空文本？", "取消", "清空", new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        inputEt.setText("");
                    }
                }
            });
        }
    }

}
