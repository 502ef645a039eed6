/*
 * Runs a screen where the user pastes a short-video share link and either gets its narration as
 * text or picks pictures from it to save to the gallery. An extract click first checks login, then
 * looks the link up in a stored JSON history under "linkData"; a hit fills the result box at once,
 * and a miss calls requestExtractedText. A type 1 response goes on to ServerRecordTrans, whose
 * code 2 callback saves the history entry and sends a message to uiHandler to show the text. A
 * type 2 response fills a three-column picture grid. The picture selection is kept as a JSON list
 * under "EXTRACT_PIC_SELECT", which grid taps, the select-all toggle and the save button all read
 * or write. The isExtracted flag decides whether an extract click does a fresh lookup or just
 * shows extractedContent again.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.adapter.AdapterListeners.OnItemClickListener;
import com.landevia.xzzj.adapter.ExtractCopyPicsAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.PairCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizRemoveWatermarkRequest;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ExtractCopyDataInfo;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.upload.DownloadManager.DownloadCallback;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ServerRecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

public class ExtractCopyLinkFragment extends BaseFragment {
    private EditText linkEditText;
    private EditText resultEditText;
    private ImageView selectPicImage;
    private TextView createButton;
    private View clearLinkView;
    private View clearTxtView;
    private View sureView;
    private View selectLayout;
    private AutoScrollTextView exampleTextView;
    private GradientView extractButton;
    private RecyclerView recyclerView;
    private TextView rewriteButton;
    private TextView tipTextView;
    private LinearLayout picLayout;
    private LinearLayout resultLayout;
    private LinearLayout vipLayout;
    private LinearLayout bottomLayout;
    private LinearLayout createBottomLayout;
    private ScrollView scrollView;
    /**
     * Made again for each save, counting one per selected picture; each successful download counts
     * it down, and reaching zero closes the loading dialog and shows the done toast.
     */
    private CountDownLatch downloadLatch = null;
    ExtractCopyPicsAdapter picAdapter;
    ServerRecordTrans recordTrans;
    private boolean isSelected = false;
    /**
     * Set true before a history lookup or server request; cleared by any edit of the link box, by
     * a failed request and at the start of a successful response.
     */
    boolean isExtracted = false;
    /**
     * Text shown in the result box, taken from a history hit or from the recognition callback.
     */
    String extractedContent;
    List<ExampleBean> examples = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    /**
     * Captured when extract is clicked, so the history entry saved later by the recognition
     * callback uses the link as it was at the click.
     */
    String linkText;
    /**
     * JSON array of {link, content} objects, read again from storage on every extract click;
     * saveLinkHistory appends to this copy and writes it back.
     */
    String linkHistoryJson= "[]";
    /**
     * Static, so it is shared by all instances; saveLinkHistory overwrites it from GrayControl
     * before each trim, so 10 only holds until the first save.
     */
    private static int maxHistorySize = 10;
    private String linkDataKey = "linkData";
    /**
     * Pictures from the latest type 2 response; select-all stores this list, and grid taps compare
     * the selection size with its size.
     */
    private List<String> picList = new ArrayList<>();
    boolean isAllPicSelected = false;
    String copyText;
    boolean isVipRequired = false;
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * fragment; the message code is not checked, and any message applies extractedContent to the
     * views.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // resultLayout is shown only to non-VIP users; the same rule is repeated in the
            // extract branch and in onRefresh.
            if(ChargeManager.getInstance().hasVipStatus()){
                resultLayout.setVisibility(View.GONE);
            }else {
                resultLayout.setVisibility(View.VISIBLE);
            }
            rewriteButton.setVisibility(View.VISIBLE);
            extractButton.setVisibility(View.GONE);
            resultEditText.setText(extractedContent);
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root's own layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // Registering here pairs with the unregister in onDestroy; until then onRefresh can be
        // delivered to this instance.
        RxBus.get().register(this);
        initViews(view);
        // Must run after initViews, because setupListeners uses the bound views such as
        // scrollView, linkEditText and exampleTextView.
        setupListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending result message so it cannot update views after the fragment is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData data) {
        // Only the "pay_vip_success" state acts here, hiding the layout that is shown only to
        // non-VIP users.
        if (data.loginState.equals("pay_vip_success")) {
            resultLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shared dispatch for all button clicks, chosen by view ID; each click wrapper below calls
     * this before reporting the click.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_clear_link_ll:
                // Brings the screen back to its state before extraction. Setting the link text
                // also fires the text watcher, which clears isExtracted again.
                isExtracted = false;
                linkEditText.setText("");
                rewriteButton.setVisibility(View.GONE);
                extractButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
                createBottomLayout.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.GONE);
                isAllPicSelected = false;
                selectPicImage.setImageResource(R.mipmap.icon_extract_pic_unselected);
                break;
            // Clears only the result box and swaps the buttons; isExtracted is left as it is. With
            // the same link, the next extract click therefore shows the stored extractedContent
            // again without a request.
            case R.id.m_clear_txt_ll:
                resultEditText.setText("");
                rewriteButton.setVisibility(View.GONE);
                extractButton.setVisibility(View.VISIBLE);
                break;
            case R.id.m_create_tv:
                // The checks run in order: VIP, then storage permission, then a non-empty
                // selection. Each one returns before any download starts.
                if(!ChargeManager.getInstance().hasVipStatus()){
                    Utils.goVipCenter(requireContext(),0);
                    showToast("请开通会员再使用");
                    return;
                }
                if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> text = new ArrayList<>();
                    text.add("存储权限用于保存无水印图片到本地sd卡");
                    ArrayList<String> permissionStr = new ArrayList<String>();
                    permissionStr.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getContext(), text, permissionStr);
                    return;
                }
                // The selection is read from storage, where grid taps and the select-all toggle
                // write it, not from the adapter.
                List<String> picLsit = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT","[]"),String.class);
                if (picLsit.isEmpty()) {
                    showToast("请选择要保存的图片");
                    return;
                }
                // One count per picture; for example, three selected pictures make a latch of 3
                // that reaches 0 after the third successful download.
                downloadLatch = new CountDownLatch(picLsit.size());
                showLoadingDialog("保存图片中...");
                for (int i = 0; i < picLsit.size(); i++) {
                    try {
                        // The name comes from the clock at loop time plus the loop index, so two
                        // pictures started in the same millisecond still get distinct temporary
                        // paths.
                        String fileName = System.currentTimeMillis() + "_" + i + "play.png";
                        // Each picture downloads on its own into the temporary directory under
                        // fileName, and its callbacks run independently of the others.
                        DownloadManager.getInstance().download(new URL(picLsit.get(i)), CommonConfig.getTmpPath(), fileName, new DownloadCallback() {
                            @Override
                            public void onDownloadFailed(Exception e) {
                                dismissLoadingDialog();
                                LogUtils.saveLogFile("eeee "+e.getMessage());
                                showToast(R.string.download_failed);
                            }

                            @Override
                            public void onDownloadSuccess(File file) {
                                // Above Android 10 the file is decoded and saved through FileUtil;
                                // on 10 and below it is inserted through MediaStore under fileName
                                // as its title, followed by a media-scan broadcast.
                                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    FileUtil.saveImageToGallery2(getContext(),bitmap);
                                } else {
                                    try {
                                        MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), fileName, null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // 最后通知图库更新
                                    BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                                }
                                // The temporary copy is deleted in both branches once the picture
                                // has been handed to the gallery.
                                FileUtil.delFile(CommonConfig.getTmpPath() + fileName);
                                downloadLatch.countDown();
                                // Only the download that brings the count to zero closes the
                                // dialog and shows the toast.
                                if (downloadLatch.getCount() <= 0) {
                                    dismissLoadingDialog();
                                    showToast("文件已添加到相册！");
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {
                                AppLogger.log( "progress = " + progress);
                            }

                            @Override
                            public void onDownloadFailed(String md5) {

                            }
                        });

                    } catch (MalformedURLException e) {
                        // A bad URL closes the loading dialog, and the loop still goes on to the
                        // remaining pictures.
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                }
                // Logged once per save click, right after the downloads are started and whatever
                // their outcome.
                UmengUtil.useEvent("","文案提取,短视频链接-保存图片");
                break;
            case R.id.m_extract_tv:
                linkText = linkEditText.getText().toString();
                // Read fresh on every click so the lookup below sees entries saved by earlier
                // extractions.
                linkHistoryJson = (String) SPUtils.getLink(linkDataKey, "[]");
                // The picture selection is cleared on every extract click, before the empty-link
                // check, so picks from an earlier link are not saved with a new one.
                SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(new ArrayList<>()));
                if (StringUtil.isEmptyTrim(linkText)) {
                    ToastUtils.show(getActivity(), "请粘贴短视频平台的视频分享链接");
                    return;
                }
                // Login is required before both the history lookup and the server request; the
                // dialog sends the user to login only when button 1 is chosen.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if(which == 1){
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    return;
                }
                // A fresh lookup happens only while isExtracted is false; otherwise the else
                // branch shows the result already held.
                if(!isExtracted){
                    try {
                        AppLogger.log( "linkJsonData", "content: " + linkHistoryJson);
                        JSONArray linkJsonArray = new JSONArray(linkHistoryJson);
                        JSONObject currentLink = null;
                        // 查找是否存在相同 link
                        for (int i = 0; i < linkJsonArray.length(); i++) {
                            JSONObject item = linkJsonArray.getJSONObject(i);
                            String storedLink = item.getString("link");
                            // Both sides are trimmed, so a pasted "  abc " matches a stored "abc".
                            // The first matching entry wins.
                            if (linkEditText.getText().toString().trim().equals(storedLink.trim())) {
                                currentLink = item;
                                break;
                            }
                        }
                        // A history hit fills the result without any server request.
                        if (currentLink != null) {
                            isExtracted = true;
                            extractedContent = currentLink.getString("content");
                            if(ChargeManager.getInstance().hasVipStatus()){
                                resultLayout.setVisibility(View.GONE);
                            }else {
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                            rewriteButton.setVisibility(View.VISIBLE);
                            extractButton.setVisibility(View.GONE);
                            resultEditText.setText(extractedContent);
                        } else {
                            if(!isExtracted){
                                isExtracted = true;
                                UmengUtil.useEvent("","文案提取,短视频链接-提取文案");
                                // isExtracted is already true here, so repeated clicks before the
                                // response arrives take the else branch instead of sending a
                                // second request.
                                requestExtractedText();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    if(ChargeManager.getInstance().hasVipStatus()){
                        resultLayout.setVisibility(View.GONE);
                    }else {
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                    rewriteButton.setVisibility(View.VISIBLE);
                    extractButton.setVisibility(View.GONE);
                    resultEditText.setText(extractedContent);
                }
                break;
            case R.id.m_rewrite_tv:
                // Rewriting needs VIP. It passes the current result-box text, which the user may
                // have edited, as the "ExtractCopyText" extra.
                if(!ChargeManager.getInstance().hasVipStatus()){
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    Utils.goVipCenter(requireContext(),0);
                    return;
                }
                Intent originalIntent = new Intent(getActivity(), OriginalActivity.class);
                originalIntent.putExtra("ExtractCopyText", resultEditText.getText().toString());
                startActivity(originalIntent);
                UmengUtil.useEvent("","文案提取,短视频链接-改写文案");
                break;
            case R.id.m_select_ll:
                // Selecting all stores the whole picList. When no pictures are loaded, the stored
                // selection is left as it was while the icon still flips to selected.
                if(!isAllPicSelected){
                    isAllPicSelected = true;
                    if(!picList.isEmpty()){
                        SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(picList));
                    }
                    selectPicImage.setImageResource(R.mipmap.icon_extract_pic_selected);
                }else {
                    isAllPicSelected = false;
                    SPUtils.put("EXTRACT_PIC_SELECT",GsonUtils.beanToJson(new ArrayList<>()));
                    selectPicImage.setImageResource(R.mipmap.icon_extract_pic_unselected);
                }
                // Redraws the grid after the stored selection has changed.
                picAdapter.notifyDataSetChanged();
                break;
            case R.id.m_sure_tv:
                // Copying checks login, then VIP, then that the result box is not blank; only then
                // is the analytics event logged and the copy made.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if(which == 1){
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    return;
                }
                if(!ChargeManager.getInstance().hasVipStatus()){
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    Utils.goVipCenter(requireContext(),0);
                    return;
                }
                copyText = resultEditText.getText().toString();
                if(StringUtil.isEmptyTrim(copyText)){
                    ToastUtils.show(getActivity(), "无效文案");
                    return;
                }
                UmengUtil.useEvent("","文案提取,短视频链接-复制文案");
                ClipboardHelper.getInstance(getActivity()).copyTextWithPermission(getActivity(), copyText);
                break;
            case R.id.m_vip_ll:
                // Opens the VIP center directly; this layout is shown only to non-VIP users.
                showToast("请开通会员再使用");
                Utils.goVipCenter(requireContext(),0);
                UmengUtil.useEvent("","文案提取,短视频链接-开通会员");
                break;
        }
    }
    /**
     * Each wrapper runs the shared dispatch first and then reports the click to the tracking
     * helper, so the report comes after the action, including early returns.
     */
    private void onClearLinkClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onClearTxtClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onExtractClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onSureClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onSelectClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onVipClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onRewriteClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onCreateClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Binds every view field and wires each button to its wrapper; setupListeners depends on these
     * fields being set.
     */
    private void initViews(View view) {
        linkEditText = view.findViewById(R.id.m_link_et);
        resultEditText = view.findViewById(R.id.m_result_et);
        exampleTextView = view.findViewById(R.id.m_example_tv);
        tipTextView = view.findViewById(R.id.m_tip_tv);
        scrollView = view.findViewById(R.id.scrollview);
        resultLayout = view.findViewById(R.id.m_result_ll);
        vipLayout = view.findViewById(R.id.m_vip_ll);
        extractButton = view.findViewById(R.id.m_extract_tv);
        rewriteButton = view.findViewById(R.id.m_rewrite_tv);
        bottomLayout = view.findViewById(R.id.m_bottom_ll);
        picLayout = view.findViewById(R.id.m_pic_ll);
        recyclerView = view.findViewById(R.id.m_recycler_view);
        selectPicImage = view.findViewById(R.id.m_select_pic);
        createBottomLayout = view.findViewById(R.id.m_create_bottom_ll);
        createButton = view.findViewById(R.id.m_create_tv);
        clearLinkView = view.findViewById(R.id.m_clear_link_ll);
        clearTxtView = view.findViewById(R.id.m_clear_txt_ll);
        sureView = view.findViewById(R.id.m_sure_tv);
        selectLayout= view.findViewById(R.id.m_select_ll);

        clearLinkView.setOnClickListener(v -> onClearLinkClick(v));
        clearTxtView.setOnClickListener(v -> onClearTxtClick(v));
        extractButton.setOnClickListener(v -> onExtractClick(v));
        sureView.setOnClickListener(v -> onSureClick(v));
        vipLayout.setOnClickListener(v -> onVipClick(v));
        rewriteButton.setOnClickListener(v -> onRewriteClick(v));
        selectLayout.setOnClickListener(v -> onSelectClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    private void setupListeners() {
        // Starts each view creation with an empty stored selection, so picks left over from an
        // earlier session do not carry over.
        SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(new ArrayList<>()));
        // 提取结果
        recordTrans = new ServerRecordTrans(getActivity(), new PairCallback() {
            @Override
            public void onEvent(int code, String data) {
                // The loading dialog opened by requestExtractedText stays up until this callback,
                // whatever the code.
                dismissLoadingDialog();
                if (code == 3) {
                    showToast(data);
                } else if (code == 2) { // 成功
                    // Adds one to the stored extraction count, for example from 4 to 5; the
                    // picture branch of requestExtractedText adds to the same count.
                    SPUtils.put("RemoveCopyExtraction",(int) SPUtils.get("RemoveCopyExtraction",0)+1);
                    saveLinkHistory(linkText,data);
                    extractedContent = data;
                    // The views are updated through uiHandler, not directly from this callback.
                    uiHandler.sendEmptyMessage(1000);
                }else if (code == 4) {
                    isVipRequired = true;
                    showToast(data);
                }
            }
        });

                // Above the link box's height the result box loses focus, below it the link box
                // does; with a 200px link box, scrollY 150 clears the result, 250 clears the link,
                // and exactly 200 clears neither.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                if (scrollY < linkEditText.getHeight()) {
                    resultEditText.clearFocus();
                } else if (scrollY > linkEditText.getHeight()) {
                    linkEditText.clearFocus();
                }
            }
        });

        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当前 EditText 的内容发生变化，设置标志为 false
                isExtracted = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Lets the result box scroll its own text inside the outer ScrollView.
        resultEditText.setOnTouchListener((v, event) -> onCopyTextTouch(v, event));
        // Setting a listener makes the layout clickable, so taps on it are taken here and only
        // reported to tracking, not passed to the views beneath.
        resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // Must come before the title loop, and it adds two examples, so exampleTitles.get(0) below
        // has an item to read.
        initExamples();

        // 顶部示例
        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }

        exampleTextView.setText(exampleTitles.get(0));
        exampleTextView.setList(exampleTitles);
        exampleTextView.startScroll();
        exampleTextView.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // The index matches examples because the titles were added in the same order;
                // filling the link box also clears isExtracted through the text watcher.
                String content = examples.get(index).content;
                linkEditText.setText(content);
            }
        });

        // Integer division from bytes to whole MB, so 52428800 bytes shows as 50 and 1.5 MB shows
        // as 1.
        long sizeFileMB =  GrayControl.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        long minutes =  GrayControl.getInstance().getExtractCopyFileTime()   / (1000 * 60);
        tipTextView.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白；或者提取图文链接中的图片\n2.提取文案的音视频大小需小于"+sizeFileMB+"MB");
        // Created empty here; its data and item-click handler are set only when a type 2 response
        // arrives.
        picAdapter = new ExtractCopyPicsAdapter(requireContext());
        rewriteButton.setVisibility(View.GONE);
        extractButton.setVisibility(View.VISIBLE);
    }

    /**
     * While the result box can scroll vertically, its ancestors are asked not to take the touch
     * stream, so the outer ScrollView does not steal the drag; the hold is released on ACTION_UP.
     * Returning false leaves normal EditText touch handling in place.
     */
    private boolean onCopyTextTouch(View v, MotionEvent event) {
        boolean isSrcoll = Utils.canVerticalScroll(resultEditText);
        AppLogger.log(isSrcoll);
        if (isSrcoll) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    // 更新历史链接的方法
    private void saveLinkHistory(String link, String content) {
        // The limit is read again on every save, so a changed gray setting applies to the next
        // trim.
        maxHistorySize = GrayControl.getInstance().getRecognizerNumbers();
        try {
            // 解析现有的历史数据
            JSONArray linkJsonArray = new JSONArray(linkHistoryJson);

            // 创建新的链接对象
            JSONObject linkItem = new JSONObject();
            // Entries are appended without checking for an existing one; the lookup in the extract
            // branch takes the first match, which is the oldest.
            linkItem.put("link", link);
            linkItem.put("content", content);
            // 添加新链接到数组
            linkJsonArray.put(linkItem);
            // 限制历史记录数量
            while (linkJsonArray.length() > maxHistorySize) {
                // Drops the oldest entries from the front. With a limit of 10, an array of 10
                // grows to 11 and loses index 0; a limit of 0 empties it.
                linkJsonArray.remove(0);
            }
            // 保存更新后的历史记录
            SPUtils.putLink(linkDataKey, linkJsonArray.toString());
        } catch (Exception e) {
            // On any error the stored history stays as it was.
            e.printStackTrace();
        }
    }

    private void requestExtractedText() {
        // When the limit helper reports true, this returns before any dialog or request.
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        showLoadingDialog("解析中...");
        BizRemoveWatermarkRequest bizRemoveWatermarkRequest = new BizRemoveWatermarkRequest(getActivity());
        // Sends the link box text as it is now, untrimmed.
        bizRemoveWatermarkRequest.start2(linkEditText.getText().toString(), new FailableCallback() {
            @Override
            public void onFailed(String data) {
                // Clearing the flag lets the next extract click send a new request.
                dismissLoadingDialog();
                isExtracted = false;
                showToast(data);
            }

            @Override
            public void onSuccess(String data) {
                // Parsing and view changes are handed to the fragment's post method instead of
                // running directly in the callback.
                post(() -> {
                    // Cleared as soon as the response arrives, so a later click with the same link
                    // requests again unless a history entry has been saved by then.
                    isExtracted = false;
                    try {
                        ExtractCopyDataInfo response = new Gson().fromJson(data, ExtractCopyDataInfo.class);
                        if (response != null) {
                            // Type 1 is audio/video: the play address goes to recordTrans, and the
                            // dialog stays open for its callback. Type 2 is a picture post, shown
                            // at once in the grid.
                            if(response.getData().getType() == 1){
                                bottomLayout.setVisibility(View.VISIBLE);
                                picLayout.setVisibility(View.GONE);
                                recordTrans.startRecordTrans(response.getData().getPlayAddr(), false);

                            }else if(response.getData().getType() == 2){
                                bottomLayout.setVisibility(View.GONE);
                                picLayout.setVisibility(View.VISIBLE);
                                createBottomLayout.setVisibility(View.GONE);
                                createButton.setVisibility(View.VISIBLE);
                                dismissLoadingDialog();
                                // Replaces the previous picture list, so select-all and the size
                                // check below use this response's pictures.
                                picList = response.getData().getPics();
                                picAdapter.setData(picList);
                                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView data, View view, int position) {
                                        String item = picAdapter.getItem(position);
                                    // Each tap toggles the item in the stored list. For example,
                                    // with 3 pictures and 2 chosen, tapping the third gives 3 == 3
                                    // and turns the select-all icon on.
                                    List<String> picLsit = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT","[]"),String.class);
                                    if(picLsit.contains(item)){
                                        picLsit.remove(item);
                                    }else {
                                        picLsit.add(item);
                                    }
                                    if(picLsit.size()==picList.size()){
                                        isAllPicSelected = true;
                                        selectPicImage.setImageResource(R.mipmap.icon_extract_pic_selected);
                                    }else {
                                        isAllPicSelected = false;
                                        selectPicImage.setImageResource(R.mipmap.icon_extract_pic_unselected);
                                    }
                                    picAdapter.notifyDataSetChanged();
                                        SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(picLsit));
                                    }
                                });
                                // Grid of three columns; the adapter is set again on every type 2
                                // response.
                                recyclerView.setAdapter(picAdapter);
                                recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                // Picture results add to the extraction count here, since they
                                // never reach the recognition callback.
                                SPUtils.put("RemoveCopyExtraction",(int) SPUtils.get("RemoveCopyExtraction",0)+1);

                            }
                        }
                    } catch (Exception e) {
                        // A response that fails to parse, or has no data, only closes the dialog.
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Two fixed examples: their titles scroll in the top text view, and a tapped title puts that
     * example's content into the link box.
     */
    private void initExamples() {
        ExampleBean example1 = new ExampleBean();
        example1.title = "《致命之旅》10钟完整解说一剪到底";
        example1.content = "1.25 复制打开抖音，看看【周末观片室的作品】《致命之旅》10分钟完整解说版，一剪到底！ # 影... https://v.douyin.com/iYctauCg/ 04/16 usr:/ g@B.tr ";
        ExampleBean example2 = new ExampleBean();
        example2.title = "本以为是科幻片，却反映出人性的本质";
        example2.content = "3.82 复制打开抖音，看看【星河观片馆的作品】本以为是科幻片，却反映出人性的本质。 # 科幻电影... https://v.douyin.com/vVOGGcXs-Jg/ 06/29 lCh:/ k@c.Nj ";
        examples.add(example1);
        examples.add(example2);
    }
}
