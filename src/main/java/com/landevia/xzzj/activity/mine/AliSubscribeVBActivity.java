/*
 * Lists the user's ALI auto-renewal subscriptions and lets the user cancel one or open its detail
 * screen. initView sets up the adapter with an empty view, fetches the list through request 10407
 * when the user is logged in, then wires the listeners. Tapping a row opens QuitSubscribeActivity
 * with the bill's status, id and deduct time. The type_tv child opens a confirm dialog that sends
 * request 10408 and reloads the list on success, while feed_tv opens FeedBackNewActivity. Every
 * network callback returns early once the activity is destroyed.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.BillsAdapter;
import com.landevia.xzzj.binding.AliSubscribeBinding;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

/**
 * Ali Subscription Management Activity with ViewBinding
 * Displays and manages the user's ALI auto-renewal subscriptions
 */
public class AliSubscribeVBActivity extends BaseVBActivity<AliSubscribeBinding> {

    View rootLayout;
    TextView titleView;
    BillsAdapter adapter;
    /**
     * Holds the last list received from the server; it is replaced only on a non-empty response.
     */
    List<Bills.HistoryBean> bills;

    /**
     * Only bills whose status is the string "1" can be cancelled; any other status, including
     * null, returns without a dialog, since "1".equals handles null.
     */
    private void showCancelDialog(Bills.HistoryBean bill) {
        if (!"1".equals(bill.getStatus())) {
            return;
        }
        
        DialogUtils.showTwoTextTipDialog(this, "提示", 
                "取消订阅后，会员到期将会失去相关权益。是否确定取消订阅？", "确定", "取消", 
                new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                // The loading dialog stays up until one of the callbacks below dismisses it.
                showLoadingDialog("取消订阅");
                HashMap<String, Object> paramsMap = new HashMap<>();
                // The bill id goes under "ids" with the same ALI platform code the list request
                // uses.
                paramsMap.put("ids", bill.getId());
                paramsMap.put("platformcode", "ALI");
                
                RightsInterestsRequestV2.http(AliSubscribeVBActivity.this, 
                        BizPath.BASE.getPath(), "10408", paramsMap, 
                        new FailableCallback() {
                    @Override
                    public void onFailed(String message) {
                        // Destruction is checked before touching the UI, because the response can
                        // arrive after the activity is gone.
                        if (isActivityDestroyed()) return;
                        dismissLoadingDialog();
                        showToast("取消订阅失败");
                    }

                    @Override
                    public void onSuccess(String dataJson) {
                        if (isActivityDestroyed()) return;
                        dismissLoadingDialog();
                        showToast("取消订阅成功");
                        // Reloads the list after a successful cancel so the changed status shows;
                        // the reload is skipped if the user is no longer logged in.
                        if (UserManager.getInstance().isLogin()) {
                            loadSubscriptions();
                        }
                    }
                });
            }

            @Override
            public void onDialogCancel() {
                // User cancelled
            }
        });
    }

    /**
     * Fetches the subscription list with request 10407 and parses the response JSON into a
     * BaseNetBean wrapping a list of HistoryBean.
     */
    private void loadSubscriptions() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platformcode", "ALI");
        
        RightsInterestsRequestV2.http(this, BizPath.BASE.getPath(), "10407", 
                paramsMap, new FailableCallback() {
            @Override
            public void onFailed(String message) {
                if (isActivityDestroyed()) return;
                // Server error text is shown only when it is non-empty; an empty message fails
                // silently.
                if (!StringUtil.isEmpty(message)) {
                    Toaster.show(message);
                }
            }

            @Override
            public void onSuccess(String dataJson) {
                if (isActivityDestroyed()) return;
                
                BaseNetBean<List<Bills.HistoryBean>> baseNetBean = GsonUtils.buildGson().fromJson(dataJson,
                        new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>() {
                        }.getType());
                
                // A null parse result shows a generic failure toast and leaves the list unchanged.
                if (baseNetBean == null) {
                    showToast("获取数据失败");
                    return;
                }
                
                // An empty list sets the item_empty view and leaves the adapter's current data in
                // place; a non-empty list replaces both the adapter data and the bills field.
                if (baseNetBean.getData().isEmpty()) {
                    adapter.setEmptyView(R.layout.item_empty);
                } else {
                    bills = baseNetBean.getData();
                    adapter.setNewData(bills);
                }
            }
        });
    }

    /**
     * Dispatches child clicks by view id: feed_tv opens the feedback screen, type_tv opens the
     * cancel dialog for the item at position, and other ids do nothing. The debug lines log the
     * ids being compared.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AppLogger.debug("position:" + position);
        AppLogger.debug("view.getId():" + view.getId());
        AppLogger.debug("feed_tv:" + R.id.feed_tv);
        AppLogger.debug("type_tv:" + R.id.type_tv);

        if (view.getId() == R.id.feed_tv) {
            Intent intent = new Intent();
            intent.setClass(this, FeedBackNewActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.type_tv) {
            showCancelDialog(this.adapter.getItem(position));
        }
    }

    @Override
    protected void initView() {
        // The root and title come from the binding's included content layout.
        rootLayout = getBinding().content.getRoot();
        titleView = getBinding().content.titleText;
        
        applyImmersionBarWithView(rootLayout);
        titleView.setText("自动续费设置");

        adapter = new BillsAdapter();
        // With setUseEmpty and the empty view, item_empty shows until data arrives, and it stays
        // when the user is not logged in, since no request is made then.
        adapter.setUseEmpty(true);
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.item_empty);
        
        if (UserManager.getInstance().isLogin()) {
            loadSubscriptions();
        }
        
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setupListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads status, id and deduct time from the tapped item through the activity's
                // adapter field, not the callback parameter of the same name that shadows it.
                Intent intent = new Intent(AliSubscribeVBActivity.this, QuitSubscribeActivity.class);
                intent.putExtra("status", AliSubscribeVBActivity.this.adapter.getItem(position).getStatus());
                intent.putExtra("id", AliSubscribeVBActivity.this.adapter.getItem(position).getId());
                intent.putExtra("time", AliSubscribeVBActivity.this.adapter.getItem(position).getDeducttime());
                startActivity(intent);
            }
        });

        // Child-view clicks go to onItemChildClick, separately from the whole-row clicks handled
        // above.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }
}
