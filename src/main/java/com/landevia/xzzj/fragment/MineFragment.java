/*
 * Shows the signed-in user's profile, membership, ban state and three grids of menu entries, and
 * sends taps on them to other screens, dialogs or the QR scanner. onCreateView binds the views,
 * registers with RxBus and fills the page; updateLoginState then reads the UserManager, BanManager
 * and CommonSetting singletons to set the header. Login-state events that arrive under the RxBus
 * tag "refresh" become delayed Handler messages, which show or hide a loading dialog and rerun
 * updateLoginState. Each tap runs its action first and is then reported to
 * GravityEngineAutoTrackHelper, and the lifecycle callbacks are passed on to FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.MusicPlayer;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.mine.FeedBackNewActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.mine.ScanActivity;
import com.landevia.xzzj.activity.mine.SetActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.activity.mine.WeChatServiceActivity;
import com.landevia.xzzj.activity.mine.UseHistoryNavKt;
import com.landevia.xzzj.activity.task.EarnCashActivity;
import com.landevia.xzzj.adapter.OptionAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.RedeemCodeDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.BanAccountRequest;
import com.landevia.xzzj.network.bean.BanBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.data.DialogHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.CountdownTimerWrapper;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.ImageUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.snowplowanalytics.snowplow.Snowplow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

public class MineFragment extends Fragment {
    private LinearLayout rootLayout;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView userIdText;
    private TextView vipTimeText;
    private GridViewForScrollView typeGrid;
    private TextView banText;
    private TextView refreshVipText;
    private GridViewForScrollView optionGrid;
    private GridViewForScrollView option2Grid;
    private ImageView scanView;
    private View chargeView;
    private View userInfoLayout;
    private View pcView;
    /**
     * Adapter for the top grid of four shortcuts; optionAdapter and option2Adapter below drive the
     * two option grids, and all three are rebuilt on each setupGrids call.
     */
    OptionAdapter menuAdapter;
    OptionAdapter optionAdapter;
    OptionAdapter option2Adapter;
    /**
     * Backing lists for the three grids, filled in setupGrids and read again by handleOptionClick
     * to look up the tapped item's id.
     */
    List<TextBean> typeItems = new ArrayList();
    List<TextBean> optionItems = new ArrayList();
    List<TextBean> option2Items = new ArrayList();
    /**
     * Membership flag last read from CommonSetting by updateLoginState; "1" is the only value that
     * shows an end date.
     */
    String vipStatus;
    /**
     * Handler message codes posted by onRefresh; each is handled in handler.handleMessage below.
     */
    private static final int MSG_USER_INFO = 2;
    private static final int MSG_LOGINING = 4;
    private static final int MSG_LOGIN_COMPLETE = 5;
    private static final int MSG_HIDE_LOGINING = 6;
    private boolean loginInProgress = false;
    /**
     * Dialog shared by the handler cases; null means none is showing, so MSG_LOGINING creates a
     * new one only when this is null, and every dismissing path resets it to null.
     */
    LoadingDialog loadingDialog;
    /**
     * Created on the first refresh-VIP tap and reused by later taps, so at most one countdown
     * object exists per fragment.
     */
    CountdownTimerWrapper vipCountdown;

    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Dismisses the dialog only if it is still up; if the three-second timeout has
                // already closed it, nothing happens here.
                case MSG_HIDE_LOGINING:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loginInProgress = false;
                        loadingDialog = null;
                    }
                    break;
                case MSG_LOGINING:
                    loginInProgress = true;
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    // close the loading dialog by itself after three seconds
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }

                        }
                    }, 3000);
                    break;
                // Closes any open login dialog and then redraws the header from the updated user
                // data.
                case MSG_LOGIN_COMPLETE:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loginInProgress = false;
                        loadingDialog = null;
                    }
                    updateLoginState();
                    break;
                // Prepares the app's directories and redraws the header; this is the last case, so
                // it needs no break.
                case MSG_USER_INFO:
                    Utils.createDirectory();
                    updateLoginState();
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with no parent, so the layout is not attached here; the fragment manager
        // attaches the returned view.
        View root = layoutInflater.inflate(R.layout.fragment_mine, (ViewGroup)null);
        // Views must be bound before the RxBus registration and refreshPage, since both can read
        // the view fields.
        bindViews(root);
        RxBus.get().register(this);
        refreshPage();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering "refresh" events to a destroyed fragment, and
        // clearing the handler drops delayed messages and the dialog timeout so none of them run
        // against dead views.
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks up every view the fragment uses and wires the five clickable header views to their
     * wrappers; each wrapper goes through onViewClick, which picks the action from the view's id.
     */
    private void bindViews(View root) {
        this.rootLayout = (LinearLayout)root.findViewById(R.id.m_root_ll);
        this.headImage = (CircleImageView)root.findViewById(R.id.m_head_iv);
        this.nameText = (TextView)root.findViewById(R.id.m_name_tv);
        this.userIdText = (TextView)root.findViewById(R.id.m_userinfo_tv);
        this.vipTimeText = (TextView)root.findViewById(R.id.m_viptime_tv);
        this.typeGrid = (GridViewForScrollView)root.findViewById(R.id.m_type_gv);
        this.banText = (TextView)root.findViewById(R.id.m_ban_iv);
        this.refreshVipText = (TextView)root.findViewById(R.id.refresh_vip_tv);
        this.optionGrid = (GridViewForScrollView)root.findViewById(R.id.m_option_gv);
        this.option2Grid = (GridViewForScrollView)root.findViewById(R.id.m_option2_gv);
        this.scanView = (ImageView)root.findViewById(R.id.m_scan_iv);
        this.chargeView = root.findViewById(R.id.m_charge_iv);
        this.userInfoLayout = root.findViewById(R.id.m_userinfo_ll);
        this.pcView = root.findViewById(R.id.m_pc_iv);
        chargeView.setOnClickListener((view) -> {onChargeClick(view);});
        userInfoLayout.setOnClickListener((view) -> {onUserInfoClick(view);});
        pcView.setOnClickListener((view) -> {onPcClick(view);});
        refreshVipText.setOnClickListener((view) -> {onRefreshVipClick(view);});
        scanView.setOnClickListener((view) -> {onScanClick(view);});
    }

    /**
     * Applies the status bar padding, rebuilds the grids and draws the header; the web-version
     * icon pcView is visible only on release builds and hidden otherwise.
     */
    private void refreshPage() {
        Utils.setStatusBar(requireContext(), this.rootLayout);
        setupGrids();
        updateLoginState();
        if (AppConfig.isReleaseBuild()) {
            this.pcView.setVisibility(View.VISIBLE);
        } else {
            this.pcView.setVisibility(View.GONE);
        }

    }

    /**
     * Each of these wrappers runs the action in onViewClick first and only then records the click
     * with the tracking helper.
     */
    private void onChargeClick(View view) {
        onViewClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPcClick(View view) {
        onViewClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUserInfoClick(View view) {
        onViewClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRefreshVipClick(View view) {
        onViewClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onScanClick(View view) {
        onViewClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Grid listeners pass the tapped position to the matching handler and then report the list
     * click with the same view and position.
     */
    private void onOption2ItemClick(AdapterView view, View view1, int i, long l) {
        this.handleOption2Click(i);
        GravityEngineAutoTrackHelper.trackListView(view, view1, i);
    }

    private void onTypeItemClick(AdapterView view, View view1, int i, long l) {
        handleTypeClick(i);
        GravityEngineAutoTrackHelper.trackListView(view, view1, i);
    }

    private void setupGrids() {
        // The lists are cleared before they are filled, so calling this again does not repeat
        // their entries.
        this.typeItems.clear();
        this.optionItems.clear();
        this.option2Items.clear();
        // For the top grid the fourth TextBean argument is the icon and the third is a 0-based id
        // that matches the item's position; handleTypeClick switches on the position.
        this.typeItems.add(new TextBean("会员充值", (String)null, 0, R.mipmap.icon_charge2));
        this.typeItems.add(new TextBean("智能写作", (String)null, 1, R.mipmap.icon_creater));
        this.typeItems.add(new TextBean("AI伪原创", (String)null, 2, R.mipmap.icon_wyc));
        this.typeItems.add(new TextBean("推广赚钱", (String)null, 3, R.mipmap.icon_earn));
        // Mode 2 and an icon size of 36 are set on the adapter before setBeans and setAdapter; the
        // two option grids below use the same mode with size 24.
        this.menuAdapter = new OptionAdapter(getActivity());
        this.menuAdapter.setMode(2);
        this.menuAdapter.setIconSize(36);
        this.menuAdapter.setBeans(this.typeItems);
        this.typeGrid.setAdapter(this.menuAdapter);
        this.typeGrid.setOnItemClickListener((adapterView, view, i, l) -> {onTypeItemClick(adapterView, view, i, l);});
        // Ids 0 to 5 here are the cases that handleOptionClick switches on, so adding, removing or
        // reordering entries must keep the ids and those cases in step.
        this.optionItems.add(new TextBean("我的积分", (String)null, 0, R.mipmap.icon_mine_video_duration));
        this.optionItems.add(new TextBean("会员充值", (String)null, 1, R.mipmap.icon_mine_charge));
        this.optionItems.add(new TextBean("消费记录", (String)null, 2, R.mipmap.icon_mine_consume));
        this.optionItems.add(new TextBean("联系客服", (String)null, 3, R.mipmap.icon_mine_kefu));
        this.optionItems.add(new TextBean("网页版", (String)null, 4, R.mipmap.icon_mine_computer));
        this.optionItems.add(new TextBean("兑换码", (String)null, 5, R.mipmap.icon_mine_dhm));
        this.optionAdapter = new OptionAdapter(getActivity());
        this.optionAdapter.setMode(2);
        this.optionAdapter.setIconSize(24);
        this.optionAdapter.setBeans(this.optionItems);
        this.optionGrid.setAdapter(this.optionAdapter);
        // Unlike the other two grids, this listener is an anonymous class, but it does the same
        // two things: dispatch by position, then report the click.
        this.optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                handleOptionClick(i);
                GravityEngineAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // handleOption2Click switches on the position rather than the id; the two agree only while
        // these entries stay in this order.
        this.option2Items.add(new TextBean("关于我们", (String)null, 0, R.mipmap.icon_mine_about));
        this.option2Items.add(new TextBean("隐私政策", (String)null, 1, R.mipmap.icon_mine_pravity));
        this.option2Items.add(new TextBean("用户协议", (String)null, 2, R.mipmap.icon_mine_user_statement));
        this.option2Items.add(new TextBean("账户设置", (String)null, 3, R.mipmap.icon_mine_set));
        this.option2Items.add(new TextBean("我要投诉", (String)null, 4, R.mipmap.icon_jubao));
        this.option2Adapter = new OptionAdapter(getActivity());
        this.option2Adapter.setMode(2);
        this.option2Adapter.setIconSize(24);
        this.option2Adapter.setBeans(this.option2Items);
        this.option2Grid.setAdapter(this.option2Adapter);
        this.option2Grid.setOnItemClickListener((adapterView, view, i, l) -> {onOption2ItemClick(adapterView, view, i, l);});
    }

    /**
     * Redraws the header from the singletons' current data; it runs from refreshPage and again
     * whenever the handler receives MSG_LOGIN_COMPLETE or MSG_USER_INFO.
     */
    private void updateLoginState() {

        // Copies the user id and sid into the MusicPlayer config and stores that config,
        // serialised as JSON, as the Snowplow "appTracker" app id; any exception is logged and
        // swallowed so the views below are still updated.
        try {
            MusicPlayer.getInstance().getConfig().setUserid(UserManager.getInstance().userId);
            MusicPlayer.getInstance().getConfig().setSid(UserManager.getInstance().sid);
            if (Snowplow.getTracker("appTracker") != null) {
                Snowplow.getTracker("appTracker").setAppId(GsonUtils.beanToJson(MusicPlayer.getInstance().getConfig()));
            } else {
                AppLogger.warn("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        if (UserManager.getInstance().isLogin()) {
            this.scanView.setVisibility(View.VISIBLE);
            this.refreshVipText.setVisibility(View.VISIBLE);
            // Ban state is evaluated only when a ban map exists; without one, AppConfig.isBanned
            // and banText keep whatever they were set to last. A state of "1" marks the user
            // banned, while any other state or a missing entry clears the flag.
            if (BanManager.getInstance().hasBanMap()) {
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo != null) {
                    if (banInfo.state.equals("1")) {
                        AppConfig.isBanned = true;
                        this.banText.setVisibility(View.VISIBLE);
                    } else {
                        AppConfig.isBanned = false;
                        this.banText.setVisibility(View.GONE);
                    }
                } else {
                    AppConfig.isBanned = false;
                    this.banText.setVisibility(View.GONE);
                }
            }

            // Shows the name unless it is empty or the literal "null", and otherwise the telephone
            // number; if neither branch applies, nameText keeps its previous text.
            if (StringUtil.isNotEmpty(UserManager.getInstance().name) && !UserManager.getInstance().name.equals("null")) {
                this.nameText.setText(UserManager.getInstance().name);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().telephone)) {
                this.nameText.setText(UserManager.getInstance().telephone);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().name)) {
                this.nameText.setText(UserManager.getInstance().name);
            }

            this.userIdText.setVisibility(View.VISIBLE);
            this.userIdText.setText(String.format("ID：%s", UserManager.getInstance().userId));
            this.vipTimeText.setVisibility(View.VISIBLE);
            String headImageUrl = UserManager.getInstance().photo;
            // The photo URL is loaded only if it is non-null, non-empty and not the string "null";
            // otherwise the head image is left as it was.
            if (headImageUrl != null && !headImageUrl.isEmpty() && !headImageUrl.equals("null")) {
                ImageLoader.with(getActivity()).load(headImageUrl).into(this.headImage);
            }
            // With the all-files permission, a copy of the face image with "ID:<userId>" drawn in
            // its top-left corner is written to external storage. This happens only when the file
            // does not exist yet, so an existing file is never rewritten, even for a different
            // user.
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                String filePath = Environment.getExternalStorageDirectory() + "/xzzj_face";
                if (!new File(filePath).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.face);
                    Bitmap newBitmap = ImageUtil.drawTextToLeftTop(this.getActivity(), bitmap, "ID:" + UserManager.getInstance().userId, 4, Color.parseColor("#000000"), 3, 3);
                    FileUtil.saveBitmapFile(newBitmap, filePath);
                }
            }
            vipStatus = CommonSetting.instance().getVipStatus();
            // An empty status and any status other than "1" both show the same promotion text;
            // only "1" goes on to read the end time.
            if (StringUtil.isEmpty(vipStatus)) {
                this.vipTimeText.setText("开通会员尊享高级特权");
            } else if (vipStatus.equals("1")) {
                String endTime = CommonSetting.instance().getVipEndTime();
                // Requires at least ten characters, so substring(0, 10) below cannot go out of
                // range, and the first four are parsed as the end year. For example, an end year
                // 31 more than the current year gives 31, which is above 30. If the end time is
                // shorter or empty, vipTimeText keeps its earlier text.
                if (!StringUtil.isEmpty(endTime) && endTime.length() > 9) {
                    // an end year more than 30 years ahead is shown as a lifetime membership
                    int number = Integer.parseInt(endTime.substring(0, 4)) - Integer.parseInt(DateUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy"));
                    if (number > 30) {
                        this.vipTimeText.setText("终身会员");
                    } else {
                        this.vipTimeText.setText("会员到期时间:" + endTime.substring(0, 10));
                    }
                }
            } else {
                this.vipTimeText.setText("开通会员尊享高级特权");
            }

        } else {
            // Logged-out state: hides every user-only view and resets the head to the grey
            // placeholder, so no data from a previous login stays visible.
            this.nameText.setText("请登录");
            this.scanView.setVisibility(View.GONE);
            this.userIdText.setVisibility(View.GONE);
            this.vipTimeText.setVisibility(View.GONE);
            this.banText.setVisibility(View.GONE);
            this.refreshVipText.setVisibility(View.GONE);
            this.headImage.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    /**
     * Chooses the action from the clicked view's id; the Intent is shared by the cases that open
     * an activity and unused by the others.
     */
    private void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_charge_iv:
                intent.setClass(getActivity(), ChargeActivity2.class);
                startActivity(intent);
                break;
            case R.id.m_pc_iv:
                DialogUtils.showPcLinkDialog(requireActivity());
                break;
            case R.id.m_scan_iv:
                // Without the camera permission, Utils.goPermission is given two parallel lists,
                // an explanation text and the permission it explains; the scanner starts only once
                // the permission is already held.
                if (!PermissionUtils.checkPermission(getActivity(), "android.permission.CAMERA")) {
                    ArrayList<String> texts = new ArrayList();
                    texts.add("相机权限用于扫码登录打开相机进行扫描");
                    ArrayList<String> permissions = new ArrayList();
                    permissions.add("android.permission.CAMERA");
                    Utils.goPermission(getActivity(), texts, permissions);
                } else {
                    startScan();
                }
                break;
            // Opens the profile screen for a logged-in user and sends anyone else to login.
            case R.id.m_userinfo_ll:
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            // Disables the refresh button for a 10 s countdown in 1 s ticks; each tick shows the
            // whole seconds left, for example 9500 ms / 1000 = 9, and the button is re-enabled
            // when the countdown ends.
            case R.id.refresh_vip_tv:
                this.refreshVipText.setClickable(false);
                if (this.vipCountdown == null) {
                    this.vipCountdown = new CountdownTimerWrapper(10000L, 1000L);
                }

                this.vipCountdown.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onProgress(long millisUntilFinished) {
                        MineFragment.this.refreshVipText.setText("已刷新(" + millisUntilFinished / 1000L + "s)");
                    }

                    @Override
                    public void onCountdownEnd() {
                        MineFragment.this.refreshVipText.setText("刷新会员");
                        MineFragment.this.refreshVipText.setClickable(true);
                    }
                }, "refresh_vip");
                // After the countdown starts, DialogHelper is asked to show its dialog, and the
                // ban status is refreshed only when a ban map is present.
                DialogHelper.with(this.requireActivity()).show("", null);
                if (BanManager.getInstance().hasBanMap()) {
                    BanAccountRequest request = new BanAccountRequest();
                    request.startRefresh(new FailableCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // If the first user in the response has status "0", the current user's
                            // ban entry is removed; banText itself only changes on the next
                            // updateLoginState run.
                            BanBean banBean = (BanBean)GsonUtils.jsonToBean(result, BanBean.class);
                            if ("0".equals(((BanBean.UsersDTO)banBean.getUsers().get(0)).getStatus())) {
                                BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                            }

                        }
                    });
                }
            default:
        }
    }

    /**
     * Restricts the scan to QR codes on camera 0, with beep on, rotation allowed and no saved
     * barcode image, and runs it in ScanActivity; because the integrator is built from the host
     * activity, that activity receives the result.
     */
    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this.requireActivity());
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setBeepEnabled(true);
        integrator.setPrompt("请扫描二维码");
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.initiateScan();
    }


    /**
     * Receives WorkSessionData posted under the "refresh" tag on the main thread and turns its
     * loginState into a handler message delayed by one second; unknown states are ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(WorkSessionData sessionData) {
        String loginState = sessionData.loginState;

        // "userinfo" queues both MSG_LOGIN_COMPLETE and MSG_USER_INFO with the same delay, so the
        // dialog is closed and the header is redrawn twice.
        if (loginState.equals("userinfo")) {
            this.handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
            this.handler.sendEmptyMessageDelayed(MSG_USER_INFO, 1000L);

        } else {
            if (loginState.equals("logining")) {
                this.handler.sendEmptyMessageDelayed(MSG_LOGINING, 1000L);
            } else if (loginState.equals("login_complete")) {
                this.handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
            } else if (loginState.equals("hide_logining")) {
                this.handler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING, 1000L);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, a logged-in user with no cached VIP status gets the DialogHelper dialog,
        // which here is built from the application instance rather than the activity.
        if (UserManager.getInstance().isLogin() && !ChargeManager.getInstance().hasVipStatus()) {
            DialogHelper.with(BaseApplication.getInstance()).show("", null);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Looks up the tapped item's id in optionItems and switches on it; ids 0 to 5 are set in
     * setupGrids.
     */
    public void handleOptionClick(int position) {
        Intent intent = new Intent();
        switch (optionItems.get(position).id) {
            // Id 0 needs a login and otherwise sends the user to login; id 3 also needs a login
            // and then uses GrayControl to choose between the in-app service and the WeChat
            // service screen.
            case 0:
                if (UserManager.getInstance().isLogin()) {
                    UseHistoryNavKt.startUseHistoryActivity(requireActivity());
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case 1:
                Utils.goVipCenter(requireContext(), 0);
                break;
            case 2:
                intent.setClass(requireContext(), BillsActivity.class);
                startActivity(intent);
                break;
            case 3:
                if (UserManager.getInstance().isLogin()) {
                    if (GrayControl.getInstance().isCustomerServiceEnabled()) {
                        Utils.goService(0, requireActivity());
                    } else {
                        startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                    }
                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
            case 4:
                DialogUtils.showPcLinkDialog(requireActivity());
                break;
            case 5:
                new RedeemCodeDialog(requireActivity()).show();
                break;

        }

    }

    /**
     * Switches directly on the grid position, whose order is fixed by option2Items in setupGrids.
     */
    public void handleOption2Click(int position) {
        Intent intent = new Intent();

        switch (position) {
            case 0:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 1:
                // The privacy page title is the app name from resources followed by a fixed
                // suffix; both legal pages open in HelpActivity with a URL from Utils.
                HelpActivity.launchWithTitle(getActivity(), getString(com.landevia.xzzj.R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case 2:
                HelpActivity.launchWithTitle(getActivity(), "用户服务条款", Utils.getUserStatementUrl());
                break;
            case 3:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case 4:
                // VIP members get FeedBackNewActivity and everyone else gets FeedBackActivity;
                // either way the activity starts.
                if (ChargeManager.getInstance().isVip()) {
                    intent.setClass(requireContext(), FeedBackNewActivity.class);
                } else {
                    intent.setClass(requireContext(), FeedBackActivity.class);
                }
                startActivity(intent);

        }

    }

    /**
     * Position 0 opens the VIP centre with the same argument as option id 1; positions 1 to 3 each
     * start one activity through the shared Intent.
     */
    public void handleTypeClick(int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                Utils.goVipCenter(requireContext(), 0);
                break;
            case 1:

                intent.setClass(getActivity(), AICreateActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each of these lifecycle overrides calls super first and then passes the event to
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
