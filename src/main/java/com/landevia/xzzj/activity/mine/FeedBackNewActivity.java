/*
 * Lists the fixed complaint categories and passes the chosen one, as the "type" extra, to
 * FeedBackDetailActivity. A separate feedback entry always sends the general category. The contact
 * entry goes to customer service when that is enabled; otherwise it opens the WeChat service
 * screen for logged-in users and login for others. Clicks on the three buttons are reported to the
 * tracking helper, but item clicks are not.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.FeedbackAdapter;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackNewActivity extends BaseActivity {

    LinearLayout rootLl;

    RecyclerView recyclerView;

    /**
     * Replaced by a fresh adapter in initView, and that new one is the adapter attached to the
     * list.
     */
    FeedbackAdapter typeAdapter = new FeedbackAdapter();

    List<TextBean> typeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_new;
    }

    @Override
    protected void initView() {
        rootLl = findViewById(R.id.m_root_ll);

        recyclerView = findViewById(R.id.recycler_view);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));

        findViewById(R.id.tv_contact).setOnClickListener(v -> onContactClick(v));
        findViewById(R.id.tv_feedback).setOnClickListener(v -> onFeedbackClick(v));

        Utils.setStatusBar(this, rootLl);

        // initData must run before setNewData, so the adapter receives the filled list rather than
        // an empty one.
        initData();
        typeAdapter = new FeedbackAdapter();
        typeAdapter.setNewData(typeList);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        recyclerView.setAdapter(typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    private void initData() {
        // The first argument is the title that onItemClick passes on as the category and that the
        // detail screen shows in its prompt.
        typeList.add(new TextBean("重复扣款", null, 0,R.mipmap.ic_fd_0));
        typeList.add(new TextBean("支付成功会员未到账", null, 1,R.mipmap.ic_fd_1));
        typeList.add(new TextBean("设备登录限制冲突", null, 2,R.mipmap.ic_fd_2));
        typeList.add(new TextBean("购买了会员但功能无法使用", null, 3,R.mipmap.ic_fd_3));
        typeList.add(new TextBean("发票开具问题", null, 4,R.mipmap.ic_fd_4));
        typeList.add(new TextBean("其他问题", null, 5,R.mipmap.ic_fd_5));
    }

    private void onBackClick(View v) {
        finish();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFeedbackClick(View v) {
        final Intent intent = new Intent(this, FeedBackDetailActivity.class);
        intent.putExtra("type", "其他问题");
        startActivity(intent);

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onContactClick(View v) {
        if (GrayControl.getInstance().isCustomerServiceEnabled()) {
            Utils.goService(0, this);
        } else {
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(this, WeChatServiceActivity.class));
            } else {
                Utils.goLogin(this);
            }
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's data, which is typeList, so its title is one of the
        // categories built in initData.
        TextBean textBean = (TextBean) adapter.getItem(position);

        Intent intent = new Intent(this, FeedBackDetailActivity.class);
        intent.putExtra("type", textBean.title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
