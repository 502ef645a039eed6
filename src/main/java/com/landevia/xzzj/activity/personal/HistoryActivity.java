/*
 * Shows a read-only list of personal-information entries for the key passed in the intent. The
 * entries come from PersonalInfoStore and are handed to HistoryAdapter. The back icon closes the
 * screen and reports the click to the tracking helper.
 */
package com.landevia.xzzj.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryAdapter;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class HistoryActivity extends BaseActivity {


    private LinearLayout rootLayout;
    private TextView titleView;
    private View backButton;
    private ListView historyListView;
    HistoryAdapter adapter;
    String extraValue;

    @Override
    protected void initView() {
        final View decorView = getWindow().getDecorView();
        // Must run first, because the status bar, title and list calls below use the fields it
        // assigns.
        bindViews(decorView);

        Utils.setStatusBar(this, rootLayout);
        titleView.setText("个人信息收集清单");


        // The "key" extra selects which set of entries the store returns.
        extraValue = getIntent().getStringExtra("key");
        List<PersonalInfo> list = PersonalInfoStore.getInstance().getPersonalInfos(extraValue);
        adapter = new HistoryAdapter(this);
        adapter.setList(list);
        historyListView.setAdapter(adapter);
    }

    private void onViewClicked(View view) {
        // Only the back icon's id is handled; any other view falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    private void bindViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleView = decorView.findViewById(R.id.m_title_tv);
        historyListView = decorView.findViewById(R.id.m_history_lv);
        backButton = decorView.findViewById(R.id.m_back_iv);
        // Clicks are routed through onBackClick so that each one is also reported for tracking.
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        // finish only schedules the activity to close, so the tracking call below still runs for
        // the same click.
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

}
