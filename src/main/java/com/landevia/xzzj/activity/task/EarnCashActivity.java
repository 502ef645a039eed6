/*
 * Runs a referral screen that shows invite and cash figures from a server request, scrolls a
 * marquee of earnings entries and offers three ways to share. Each clickable view goes through its
 * own small method, which calls onViewClicked and then records the click; onViewClicked picks the
 * action by view id. The share menu leads to a poster (access token, then QR bitmap, then the
 * hidden share layout is captured and saved), a mini-program share, or a copy-link dialog. The
 * copy-link path reuses a link cached in SPUtils for under 24 hours, or fetches a new one and
 * passes it through the Handler. The fields cash and totalCash are set by loadInviteInfo and read
 * by the withdraw tip and the income screen.
 */
package com.landevia.xzzj.activity.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.EarnMarqueeAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.InviteEarnDialog;
import com.landevia.xzzj.dialog.ShareDialog2;
import com.landevia.xzzj.network.BizInviteInfoRequest;
import com.landevia.xzzj.network.BizWXGetUrlRequest;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.landevia.xzzj.network.bean.InviteInfo;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.stx.xmarqueeview.XMarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.List;

public class EarnCashActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleText, inviteNumText, consumeNumText, incomeNumText, cashText;
    private ImageView qrImage, picImage;
    private XMarqueeView marqueeView;
    private FrameLayout shareLayout;
    private View backIcon, inviteNumLayout, consumeNumLayout, incomeNumLayout, cashLayout, earnView, inviteView;

    /**
     * Filled by Utils.initEarns before the adapter is built, so the marquee starts with whatever
     * entries that call adds.
     */
    List<EarnInfo> earnList;
    EarnMarqueeAdapter adapter;

    /**
     * Both come straight from InviteInfo as strings and stay null until loadInviteInfo succeeds;
     * showWithdrawTip turns an empty cash into "0".
     */
    String totalCash, cash;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_cash;
    }

    @Override
    protected void initView() {
        // Must run first: every view field used below, including rootLayout for the status bar, is
        // null until bindViews assigns it.
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleText.setText("推广赚钱");
        earnList = new ArrayList<>();
        Utils.initEarns(earnList);
        adapter = new EarnMarqueeAdapter(earnList, this);
        marqueeView.setAdapter(adapter);
        marqueeView.startFlipping();
        // The request is asynchronous, so the counters show their layout defaults until onSuccess
        // fills them in.
        loadInviteInfo();
        // A GrayControl flag chooses between the two header images.
        if (GrayControl.getInstance().isShowSecondaryPromotion()) {
            picImage.setImageResource(R.mipmap.icon_earn_cash);
        } else {
            picImage.setImageResource(R.mipmap.icon_earn_cash_first);
        }
    }

    private void bindViews(View root) {
        rootLayout = (LinearLayout) root.findViewById(R.id.m_root_ll);
        titleText = (TextView) root.findViewById(R.id.m_title_tv);
        inviteNumText = (TextView) root.findViewById(R.id.m_invite_num_tv);
        consumeNumText = (TextView) root.findViewById(R.id.m_consume_num_tv);
        incomeNumText = (TextView) root.findViewById(R.id.m_income_num_tv);
        cashText = (TextView) root.findViewById(R.id.m_cash_tv);
        marqueeView = (XMarqueeView) root.findViewById(R.id.m_xmar_ll);
        shareLayout = (FrameLayout) root.findViewById(R.id.m_share_ll);
        qrImage = (ImageView) root.findViewById(R.id.m_qr_iv);
        picImage = (ImageView) root.findViewById(R.id.ivPic);

        backIcon = root.findViewById(R.id.m_back_iv);
        // Each listener forwards to a per-view method that runs onViewClicked before
        // trackViewOnClick, so navigation or dialogs happen before the click is tracked.
        backIcon.setOnClickListener(v -> EarnCashActivity.this.onBackClick(v));

        inviteNumLayout = root.findViewById(R.id.m_invite_num_ll);
        inviteNumLayout.setOnClickListener(v -> EarnCashActivity.this.onInviteNumClick(v));

        consumeNumLayout = root.findViewById(R.id.m_consume_num_ll);
        consumeNumLayout.setOnClickListener(v -> EarnCashActivity.this.onConsumeNumClick(v));

        incomeNumLayout = root.findViewById(R.id.m_income_num_ll);
        incomeNumLayout.setOnClickListener(v -> EarnCashActivity.this.onIncomeNumClick(v));

        cashLayout = root.findViewById(R.id.m_cash_ll);
        cashLayout.setOnClickListener(v -> EarnCashActivity.this.onCashClick(v));

        earnView = root.findViewById(R.id.m_earn_tv);
        earnView.setOnClickListener(v -> EarnCashActivity.this.onEarnClick(v));

        inviteView = root.findViewById(R.id.m_invite_tv);
        inviteView.setOnClickListener(v -> EarnCashActivity.this.onInviteClick(v));
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onInviteNumClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConsumeNumClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onIncomeNumClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCashClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEarnClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onInviteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the position last chosen in the share dialog; it is written in the dialog listener and
     * not read in this class.
     */
    int selectedType;
    /**
     * Receives message 1000 posted by generateWxLink and handles it on the thread that built this
     * field, the activity's main thread. It prefixes the promo text to the link, stores the
     * combined string under wx_link and the time in seconds under wx_link_time, then shows the
     * copy dialog. Returning false leaves the message unconsumed, so the Handler's default
     * handleMessage also runs.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String link = (String) msg.obj;
                String text = "一键AI文案改写，百万大V们都在用，点击免费体验伪原创生成器:";
                SPUtils.put("wx_link", text + link);
                // Stored in seconds, not milliseconds, because the 24-hour check in onViewClicked
                // subtracts seconds.
                long timeStamp = System.currentTimeMillis() / 1000;
                SPUtils.put("wx_link_time", timeStamp);
                showCopyLinkDialog();
            }
            return false;
        }
    });

    private void onViewClicked(View view) {
        Intent intent = new Intent();
        // All cases share one Intent, and each navigation case gives it a different target class.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_invite_num_ll:
                intent.setClass(this, InvitedActivity.class);
                startActivity(intent);
                break;
            case R.id.m_consume_num_ll:
                intent.setClass(this, ConsumeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_income_num_ll:
                intent.setClass(this, CashActivity.class);
                // If the invite info has not loaded yet, both extras are null.
                intent.putExtra("cash_money", cash);
                intent.putExtra("money", totalCash);
                startActivity(intent);
                break;
            case R.id.m_cash_ll:
                showWithdrawTip();
                break;
            case R.id.m_earn_tv:
                InviteEarnDialog eardialog = new InviteEarnDialog(this);
                eardialog.show();
                break;
            case R.id.m_invite_tv:
                // Three gates run in order: login, then storage permission, then the share dialog.
                // A failed gate returns before any later step runs.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(EarnCashActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                //goto login ui
                                Utils.goLogin(EarnCashActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The reason and permission lists are parallel, one entry each, and go to
                // Utils.goPermission together.
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> reasons = new ArrayList<>();
                    reasons.add("存储权限用于缓存生成的邀请海报，以便用户邀请新用户!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this, reasons, permissions);
                    return;
                }
                ShareDialog2 shareDialog = new ShareDialog2(this);
                shareDialog.setShareType(2);
                shareDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 makes the poster, position 2 shares the mini program, and any
                        // other position takes the link path.
                        selectedType = position;
                        if (position == 1) {
                            showLoadingDialog("海报生成中...");
                            loadQrCode();
                        } else if (position == 2) {
                            shareMiniProgram();
                        } else {
                            //获取wxlink
                            long timestamp = (long) SPUtils.get("wx_link_time", 0L);
                            if (timestamp == 0) {
                                fetchWxUrl();
                            } else {
                                long timeStamp = System.currentTimeMillis() / 1000;
                                long time = timeStamp - timestamp;
                                // The limit is 24*60*60 = 86400 seconds. With a stored value of
                                // 1,000,000 and a current time of 1,086,399, the difference is
                                // 86,399, so the cached link is reused. At 1,086,400 a new link is
                                // fetched.
                                if (time >= 24 * 60 * 60) {
                                    fetchWxUrl();
                                } else {
                                    showCopyLinkDialog();
                                }
                            }
                        }
                    }
                });
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The copy action reads wx_link when the button is pressed, not when the dialog opens, so it
     * copies whatever was stored last, or "" if nothing was.
     */
    private void showCopyLinkDialog() {
        String text = "成功获取您的专属推广链接（链接有效期时间29天），复制链接分享好友！";
        Utils.showTip2(this, null, text, "复制", 0, R.color.theme_color, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                String text = (String) SPUtils.get("wx_link", "");
                ClipboardHelper.getInstance(EarnCashActivity.this).copyTextWithPermission(EarnCashActivity.this, text);
            }
        });
    }

    /**
     * An empty result leaves every view unchanged, and onFailed does nothing, so on failure the
     * figures keep their layout defaults and cash stays null.
     */
    private void loadInviteInfo() {
        BizInviteInfoRequest request = new BizInviteInfoRequest(this);
        request.requestInviteInfo(new BizInviteInfoRequest.BizInviteInfoListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("###################", "1053  result==" + result);
                if (!StringUtil.isEmpty(result)) {
                    Gson gson = new Gson();
                    InviteInfo info = gson.fromJson(result, InviteInfo.class);
                    inviteNumText.setText(info.inviteNum);
                    consumeNumText.setText(info.cash);
                    incomeNumText.setText(info.totalCash);
                    totalCash = info.totalCash;
                    cash = info.cash;
                    cashText.setText("可提现金额：" + info.cash + "元");
                    // The invite count is saved to SPUtils under number_of_invitees so it can be
                    // read outside this screen.
                    SPUtils.put("number_of_invitees", info.inviteNum);
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * This is the first of two steps: start obtains an access token, and generateWxLink turns it
     * into a link. A failure at either step makes no UI change and shows no dialog.
     */
    private void fetchWxUrl() {
        BizWXGetUrlRequest request = new BizWXGetUrlRequest(this);
        request.start(new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                generateWxLink(result);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void generateWxLink(String access_token) {
        BizWXGetUrlRequest request = new BizWXGetUrlRequest(this);
        request.generateUrlLink(access_token, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                // The link goes through the Handler instead of straight to the UI, so storing it
                // and showing the dialog happen on the main thread.
                Message message = new Message();
                message.what = 1000;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * shareLayout is made visible before the QR code arrives because saveShareImage captures it as
     * a bitmap. It is hidden again only when the user dismisses the success tip. The loading
     * dialog was opened by the caller.
     */
    private void loadQrCode() {
        shareLayout.setVisibility(View.VISIBLE);
        BizWXGetUrlRequest request = new BizWXGetUrlRequest(this);
        request.start(new FailableCallback() {
            @Override
            public void onSuccess(String access_token) {
                request.getQRCode(access_token, new BizWXGetUrlRequest.BizWXGetQRCodeCallBackListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The loading dialog is dismissed here on success and in onFailed when the
                        // token request fails.
                        dismissLoadingDialog();
                        // The bitmap callback may arrive off the main thread, so the ImageView
                        // update is posted with runOnUiThread.
                        EarnCashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrImage.setImageBitmap(bitmap);
                                // This call must come after setImageBitmap so that the captured
                                // layout contains the QR code.
                                saveShareImage();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                // The token failure is handled on the main thread so the loading dialog is closed
                // and the toast is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast("海报生成失败,请检查网络后重试");
                    }
                });
            }
        });
    }

    /**
     * The share targets WeChat. Its path carries the current userId as a query parameter, and the
     * mini-program id comes from GrayControl.getTtsSmallId.
     */
    private void shareMiniProgram() {
        UMMin umMin = new UMMin("http://www.baidu.com");
        umMin.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.small_face)));
        umMin.setTitle("AI写作神器,一键改写变原创");
        umMin.setDescription("AI写作神器,一键改写变原创。");
        umMin.setPath("pages/home/home?userid=" + UserManager.getInstance().userId);
        umMin.setUserName(GrayControl.getInstance().getTtsSmallId());
        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    /**
     * Every callback is empty, so the start, success, error and cancel of a share leave this
     * screen unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    };

    /**
     * The share layout is drawn to a bitmap and saved. On success a tip is shown, and dismissing
     * it hides the layout. If capturing or saving throws, the stack trace is printed and the
     * layout keeps its visibility.
     */
    private void saveShareImage() {
        try {
            Utils.onSaveBitmap(Utils.getViewBitmapNoBg(shareLayout), this, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    Utils.showTip2(EarnCashActivity.this, "温馨提示", "保存图片成功,请到相册查看", "我知道了", 0, R.color.theme_color, new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            shareLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three tips from cash. For example, "150" parses to 150.0, which falls in the 0
     * to 200 range and gives the "need 200" tip. "200" gives the contact-support tip. "0" or a
     * negative value keeps the default no-commission tip. A value that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    private void showWithdrawTip() {
        if (StringUtil.isEmpty(cash)) {
            cash = "0";
        }
        float num = Float.parseFloat(cash);
        String tip = "暂无佣金可提现，快去分享赚佣金吧";
        if (num > 0 && num < 200) {
            tip = "满200才能提现，继续分享赚佣金吧";
        } else if (num >= 200) {
            tip = "可在“用户中心->联系客服”联系客服提现";
        }
        // Passing a null listener means pressing the button only closes the tip.
        Utils.showTip2(this, null, tip, "我知道了", 0, R.color.theme_color, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages drops any queued message 1000, so the copy dialog is not
        // opened after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
