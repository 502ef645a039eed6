/*
 * Shows the account-ban screen. After binding its views and styling the status bar, it takes the
 * keys of the ban map held by BanManager and gives them to a BanAdapter on the list view.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.BanAdapter;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BanActivity extends  BaseActivity{


    private LinearLayout rootLayout;
    private TextView titleView;

    private ListView banListView;

    BanAdapter adapter;

    private void initViews(View decorView) {
            rootLayout =  decorView.findViewById(R.id.m_root_ll);
            titleView =  decorView.findViewById(R.id.m_title_tv);

            banListView =  decorView.findViewById(R.id.m_ban_lv);
    }
    @Override
    protected void initView() {

        initViews(getWindow().getDecorView());

        titleView.setText("账号封禁");

        Utils.setStatusBar(BanActivity.this, rootLayout);

        HashMap<String, BanInfo> banMap = BanManager.getInstance().getBanMap();

        // When getBanMap returns null, no adapter is attached and the list stays blank. Only the
        // map keys are passed on, so the BanInfo values are never read here. Row order follows the
        // HashMap's iteration order.
        if (banMap!=null) {
            List<String> list = new ArrayList<>();

            for (Map.Entry<String, BanInfo> m : banMap.entrySet()) {
                list.add(m.getKey());
            }
            adapter= new BanAdapter(BanActivity.this);
            adapter.setList(list);
            banListView.setAdapter(adapter);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ban;
    }

}
