/*
 * Shows the auto-renewal state of a membership and lets the user either cancel renewal or go to
 * the member centre. The launching intent supplies the status, the expected charge date and the
 * subscription id. initView reads them, fills the views for the on or off state and works out the
 * remaining days. onClick branches on the same status: when renewal is on, two confirmation
 * dialogs lead to a cancel request carrying the subscription id, and the page finishes on success;
 * when it is off, the member centre opens.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;

public class QuitSubscribeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rootLayout;
    ImageView backView;
    /**
     * 页面主标题
     */
    TextView titleView;
    ImageView statusIcon;
    /**
     * 订阅状态
     */
    TextView statusView;
    TextView endTimeView;

    TextView dayCountView;
    GradientView subscribeButton;
    TextView openTipView;
    TextView closeTipView;

    /**
     * These intent extras are read once in initView. A status of "1" means renewal is on; any
     * other value means off.
     */
    private String status;
    private String endTime;
    private String subscribeId;

    @Override
    protected int getLayoutId() {
        return R.layout.actviity_quit_subscribe;
    }


    @Override
    protected void initView() {
        status = getIntent().getStringExtra("status");
        endTime = getIntent().getStringExtra("time");
        subscribeId = getIntent().getStringExtra("id");
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        backView = (ImageView) findViewById(R.id.m_back_iv);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        statusIcon = (ImageView) findViewById(R.id.m_status_iv);
        statusView = (TextView) findViewById(R.id.m_status_tv);
        endTimeView = (TextView) findViewById(R.id.m_vip_endtime_tv);
        dayCountView = (TextView) findViewById(R.id.m_vip_day_tv);
        subscribeButton = (GradientView) findViewById(R.id.m_subscribe_tv);
        openTipView = (TextView) findViewById(R.id.m_open_tip_tv);
        closeTipView = (TextView) findViewById(R.id.m_close_tip_tv);

        applyImmersionBarWithView(rootLayout);
        titleView.setText("自动续费设置");

        // The two branches swap the icon, status text, button label and which tip is visible, so
        // exactly one tip view shows.
        if (status.equals("1")){ //已开启
            statusIcon.setImageResource(R.mipmap.icon_vip_red);
            statusView.setText("自动续费状态：已开启");
            subscribeButton.setText("取消自动续费");
            openTipView.setVisibility(View.GONE);
            closeTipView.setVisibility(View.VISIBLE);
        }else {
            statusIcon.setImageResource(R.mipmap.icon_vip_gray);
            statusView.setText("自动续费状态：已关闭");
            subscribeButton.setText("开通会员");
            openTipView.setVisibility(View.VISIBLE);
            closeTipView.setVisibility(View.GONE);
        }

        endTimeView.setText("会员续费预计扣费时间：" + endTime);

        // The end date and the current time are both treated as seconds since the epoch. A date
        // already past shows zero days instead of a negative count.
        long endTimeLong= Long.parseLong(DateUtils.dateToStamp(endTime,"yyyy-MM-dd"));
        long currentTime= System.currentTimeMillis()/1000;
        if (endTimeLong<currentTime){
            dayCountView.setText("续费剩余时间："+0+"天");
        }else {
            // Today is formatted to yyyy-MM-dd and parsed back so it sits on the same day boundary
            // as the end date. For example, an end date ten days ahead gives 864000 seconds, and
            // 864000 / 86400 = 10 days.
            String timeLong=DateUtils.format(System.currentTimeMillis()/1000+"","yyyy-MM-dd");

            long cuLong= Long.parseLong(DateUtils.dateToStamp(timeLong,"yyyy-MM-dd"));
            int dayCount= (int) ((endTimeLong-cuLong)/(60*60*24));

            dayCountView.setText("续费剩余时间："+dayCount+"天");
        }

        backView.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_subscribe_tv) {
            // This branches on the same status extra as initView, so the button's action matches
            // the label set there.
            if (status.equals("1")){
                Utils.showTip(QuitSubscribeActivity.this,"确定要取消自动续费功能?","取消", "确认", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int i) {
                        // Only index 1 moves on to the second dialog; any other index does nothing
                        // further.
                        if (i==1){
                            showCancelConfirmDialog();
                        }
                    }
                });

            }else {
                Utils.goVipCenter(QuitSubscribeActivity.this,1);
            }

        }
        // Tracking runs for every click, including the back button after finish has been called.
        GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
    }

    private void showCancelConfirmDialog() {
        DialogUtils.showTwoTextTipDialog(QuitSubscribeActivity.this,
                "提示",
                "取消订阅后，会员到期将会失去相关权益。是否确定取消订阅？",
                "确定",
                "取消",
                new ActionDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        // The loading dialog stays until one of the callbacks dismisses it. The
                        // request sends the subscription id under "ids", with a fixed platform
                        // code and operation code, to the base business path.
                        showLoadingDialog("取消订阅");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ids", subscribeId);
                        params.put("platformcode", "ALI");
                        RightsInterestsRequestV2.http(QuitSubscribeActivity.this, BizPath.BASE.getPath(), "10408", params, new FailableCallback() {
                            @Override
                            public void onFailed(String errMsg) {
                                // The response can arrive after the page is closed, so both
                                // callbacks return early, without touching dialogs or toasts, once
                                // the activity is destroyed.
                                if (isActivityDestroyed()) return;
                                dismissLoadingDialog();
                                showToast("取消订阅失败");
                            }

                            @Override
                            public void onSuccess(String object) {
                                if (isActivityDestroyed()) return;
                                dismissLoadingDialog();
                                showToast("取消订阅成功");
                                // Closing on success returns to the previous screen instead of
                                // leaving the page showing the old renewal state.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                });
    }

}
