/*
 * Shows the account's bill history. initView binds the views, attaches an empty
 * BillsHistoryAdapter to the RecyclerView and then calls requestBills. That call asks
 * BizInviteInfoRequest.requestAwardRecord for records and, on success, parses the JSON reply with
 * Gson into Bills and passes its history list to the adapter. The empty-state layout appears when
 * the request fails or parsing throws and is hidden once records are applied.
 */
package com.landevia.xzzj.activity.task;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.BillsHistoryAdapter;
import com.landevia.xzzj.network.BizInviteInfoRequest;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class ConsumeActivity extends BaseActivity {
    private LinearLayout rootLayout, emptyLayout;
    private View backView;
    private TextView titleView;
    private RecyclerView recyclerView;
    BillsHistoryAdapter billAdapter;
    /**
     * Holds the last parsed history; the same list is handed to the adapter, so the two share one
     * reference.
     */
    List<Bills.HistoryBean> historyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume;
    }

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The callbacks use billAdapter and emptyLayout, so this must run only after initView has
     * bound the views and created the adapter.
     */
    private void requestBills() {
        BizInviteInfoRequest bizInviteInfoRequest = new BizInviteInfoRequest(this);
        bizInviteInfoRequest.requestAwardRecord(new BizInviteInfoRequest.BizInviteInfoListener() {
            @Override
            public void onFailed(String text) {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String text) {
                // Logs the raw response text at error level before parsing.
                Log.e("###################","1055  result=="+text);
                // Any exception here, such as malformed JSON or a null Bills from empty text,
                // falls to the catch and shows the empty view instead of crashing.
                try {
                    Bills bills = new Gson().fromJson(text, Bills.class);
                    historyList = bills.getHistory();
                    billAdapter.setRecords(historyList);
                    billAdapter.notifyDataSetChanged();
                    // A successful parse hides the empty view even when the history list is empty.
                    emptyLayout.setVisibility(View.GONE);
                }catch (Exception e){
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }, "1");
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleView = decorView.findViewById(R.id.m_title_tv);
        recyclerView = decorView.findViewById(R.id.m_consume_rv);
        emptyLayout = decorView.findViewById(R.id.m_empty_ll);
        backView = decorView.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("账单明细");
        // Created and attached before requestBills, because the success callback writes into this
        // adapter.
        billAdapter = new BillsHistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billAdapter);
        requestBills();


    }
}
