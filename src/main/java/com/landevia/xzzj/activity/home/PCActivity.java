/*
 * Shows a fixed screen with a title, a name built from the app name, and a link read from
 * GrayControl, and lets the user copy that link or leave. Clicks reach private handlers that first
 * run the shared id-based dispatcher and then report the click to GravityEngineAutoTrackHelper.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.Utils;

public class PCActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView linkView;
    private TextView nameView;

    private View backView;
    private View copyLinkView;


    @Override
    protected void initView() {
        initViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("电脑版");
        // The link is read once here, so a later change in GrayControl does not show until the
        // screen is created again.
        linkView.setText(GrayControl.getInstance().getPcLink());
        nameView.setText(getString(R.string.app_name) +
                "电脑版");
    }

    /**
     * 初始化View
     */
    private void initViews(View rootView) {

        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleView = rootView.findViewById(R.id.m_title_tv);
        linkView = rootView.findViewById(R.id.link_tv);
        nameView = rootView.findViewById(R.id.pc_name_tv);

        backView = rootView.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
        copyLinkView = rootView.findViewById(R.id.copy_link_tv);
        copyLinkView.setOnClickListener(v -> onCopyLinkClick(v));

    }



    private void onViewClicked(View view) {

        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            finish();
        } else if (viewId == R.id.copy_link_tv) {
            // Copies the text currently shown in linkView rather than reading GrayControl again,
            // so the copied text matches what the user sees.
            ClipboardHelper.getInstance(this).copyTextWithPermission(this,
                    linkView.getText().toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }




    /**
     * Each handler dispatches first and tracks afterwards, so after finish() the tracking call
     * still runs with the same view.
     */
    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onCopyLinkClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
