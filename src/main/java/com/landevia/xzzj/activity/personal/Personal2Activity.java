/*
 * Lists one group of collected personal information and opens HistoryActivity for the tapped row.
 * The intent extra "type" picks the group and indexes three parallel tables: TITLES for the screen
 * title, NAMES for the row labels and KEYS for what each row opens. The tables must therefore keep
 * the same group order and the same row count per group.
 */
package com.landevia.xzzj.activity.personal;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.MenuAdapter;
import com.landevia.xzzj.utils.Utils;

/**
 * One group of the personal-information list (extra "type": 0 用户基本信息, 1 使用记录, 2 设备内容读取,
 * 3 设备属性信息); a row opens HistoryActivity with the store key of that information.
 */
public class Personal2Activity extends BaseActivity {
    private static final String[] TITLES = {"用户基本信息", "使用记录", "设备内容读取", "设备属性信息"};
    /**
     * NAMES[t][i] and KEYS[t][i] must describe the same item. For example, group 3 row 2 is
     * androidIdName with androidIdKey.
     */
    private static final String[][] NAMES = {
            {PersonalInfoStore.phoneLoginName, PersonalInfoStore.thirdLoginName},
            {PersonalInfoStore.loginIpName, PersonalInfoStore.systemLogName},
            {PersonalInfoStore.clipboardName, PersonalInfoStore.appInstallName},
            {PersonalInfoStore.modelName, PersonalInfoStore.snName, PersonalInfoStore.androidIdName,
                    PersonalInfoStore.oaidName, PersonalInfoStore.osVersionName, PersonalInfoStore.resolutionName}};
    /**
     * Store keys passed to HistoryActivity as the "key" extra, in the same shape as NAMES.
     */
    private static final String[][] KEYS = {
            {PersonalInfoStore.phoneUserInfoKey, PersonalInfoStore.thirdUserInfoKey},
            {PersonalInfoStore.ipInfoKey, PersonalInfoStore.systemLogKey},
            {PersonalInfoStore.clipboardKey, PersonalInfoStore.packageInfoKey},
            {PersonalInfoStore.modelKey, PersonalInfoStore.snKey, PersonalInfoStore.androidIdKey,
                    PersonalInfoStore.oaidKey, PersonalInfoStore.systemVersionKey, PersonalInfoStore.screenDisplayKey}};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal2;
    }

    @Override
    protected void initView() {
        // A missing extra means group 0. The value must lie between 0 and 3, since it indexes all
        // three tables.
        int type = getIntent().getIntExtra("type", 0);
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        ((TextView) findViewById(R.id.m_title_tv)).setText(TITLES[type]);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        MenuAdapter adapter = new MenuAdapter(this);
        adapter.setItems(NAMES[type]);
        // Type 1 makes MenuAdapter.isEnabled return true. ListView delivers item clicks only for
        // enabled rows, so without this no row would open anything.
        adapter.setType(1);
        ListView listView = findViewById(R.id.m_personal_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, HistoryActivity.class);
            // The row position indexes the same group's keys. For example, row 1 of group 1 opens
            // the systemLogKey history.
            intent.putExtra("key", KEYS[type][position]);
            startActivity(intent);
        });
    }
}
