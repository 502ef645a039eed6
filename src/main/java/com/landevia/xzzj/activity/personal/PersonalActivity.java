/*
 * Shows three short menus (user info, usage and device) and turns a tapped row into a numeric type
 * code from 0 to 3, which it passes to Personal2Activity. Each list's click handler opens the
 * detail page first and then records the tap through GravityEngineAutoTrackHelper. The back button
 * goes through onViewClicked, which finishes the activity. initView has to run before any click,
 * because it binds the views and attaches the adapters and listeners.
 */
package com.landevia.xzzj.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.MenuAdapter;
import com.landevia.xzzj.utils.Utils;

public class PersonalActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private View backView;
    private TextView titleView;
    private ListView personalListView, useListView, deviceListView;
    /**
     * Row order in these arrays matters: the open methods below turn a row position into a type
     * code by a fixed offset, so reordering or inserting rows changes which detail page opens.
     */
    String[] userInfoItems = {"用户基本信息"};
    String[] useItems = {"使用记录", "设备内容读取"};
    String[] deviceItems = {"设备属性信息"};
    MenuAdapter userAdapter, useAdapter, deviceAdapter;

    private void onUseItemClick(AdapterView parent, View v, int position, long id) {
        openUsePage(position);
        GravityEngineAutoTrackHelper.trackListView(parent, v, position);
    }

    private void onDeviceItemClick(AdapterView parent, View v, int position, long id) {
        openDevicePage(position);
        GravityEngineAutoTrackHelper.trackListView(parent, v, position);
    }

    private void onUserItemClick(AdapterView parent, View v, int position, long id) {
        openUserInfoPage(position);
        GravityEngineAutoTrackHelper.trackListView(parent, v, position);
    }

    /**
     * Looks up every view from the window's decor view and wires the back button; the later steps
     * in initView use these fields, so this call must come first.
     */
    private void bindViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleView = decorView.findViewById(R.id.m_title_tv);
        personalListView = decorView.findViewById(R.id.m_personal_lv);
        useListView = decorView.findViewById(R.id.m_use_lv);
        deviceListView = decorView.findViewById(R.id.m_device_lv);
        backView = decorView.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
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

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The single exit to the detail page; the caller's number travels as the "type" extra, and
     * Personal2Activity picks its content from it.
     */
    private void startPersonalDetail(int i) {
        //type :0 用户基本信息、1 使用记录、2 设备内容读取、3 设备属性信息
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("type", i);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("个人信息收集清单");

        // Each list gets its own adapter instance, so the three menus keep separate item arrays.
        userAdapter = new MenuAdapter(this);
        userAdapter.setItems(userInfoItems);
        userAdapter.setType(1);
        personalListView.setAdapter(userAdapter);
        personalListView.setOnItemClickListener((parent, view, position, id) -> onUserItemClick(parent, view, position, id));

        useAdapter = new MenuAdapter(this);
        useAdapter.setItems(useItems);
        useAdapter.setType(1);
        useListView.setAdapter(useAdapter);
        useListView.setOnItemClickListener((parent, view, position, id) -> onUseItemClick(parent, view, position, id));

        deviceAdapter = new MenuAdapter(this);
        deviceAdapter.setItems(deviceItems);
        deviceAdapter.setType(1);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener((parent, view, position, id) -> onDeviceItemClick(parent, view, position, id));

    }


    /**
     * The usage list starts at type 1: position 0 gives type 1 (usage records) and position 1
     * gives type 2 (device content read).
     */
    public void openUsePage(int position) {
        startPersonalDetail(position + 1);
    }

    /**
     * The device list starts at type 3, so its only row, position 0, gives type 3.
     */
    public void openDevicePage(int position) {
        startPersonalDetail(position + 3);
    }

    /**
     * Position is ignored and type 0 is always sent, since the user list has a single row.
     */
    public void openUserInfoPage(int position) {
        startPersonalDetail(0);
    }
}
