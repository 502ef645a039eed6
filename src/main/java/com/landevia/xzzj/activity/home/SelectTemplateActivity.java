/*
 * Hosts a template picker fragment for an outline and, once a template is chosen, hands the main
 * idea, outline and template details to PPTPreviewActivity. OutlineId and MainIdea come in as
 * Intent extras; OutlineId goes to the fragment, and both are passed on at submit. The submit
 * handler reads the fragment's current selection, so the fragment created in initView must exist
 * before any click.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.BeCommonTemplateSubFragment;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;

public class SelectTemplateActivity extends BaseActivity {

    /**
     * Both are read from the Intent in initView and are null if the caller omitted them; they are
     * forwarded unchanged.
     */
    private String mainIdea, outlineId;
    private LinearLayout rootLayout;
    private LinearLayout loadingLayout;
    private TextView loadingView;
    private LinearLayout resultLayout;
    private View submitView;
    private View backView;
    private TextView titleView;
    BeCommonTemplateSubFragment templateFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_template;
    }

    @Override
    protected void initView() {
        initViews(getWindow().getDecorView());
        applyImmersionBarWithView(rootLayout);
        outlineId = getIntent().getStringExtra("OutlineId");
        mainIdea = getIntent().getStringExtra("MainIdea");
        titleView.setText("选择模板");
        templateFragment = BeCommonTemplateSubFragment.newInstance(outlineId, 0, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                templateFragment).commit();
        dismissLoadingDialog();
    }

    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        loadingLayout = rootView.findViewById(R.id.loading_ll);
        loadingView = rootView.findViewById(R.id.loading_tv);
        resultLayout = rootView.findViewById(R.id.result_ll);
        submitView = rootView.findViewById(R.id.submit_tv);
        submitView.setOnClickListener(v -> onSubmitClick(v));
        backView = rootView.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
        titleView = rootView.findViewById(R.id.m_title_tv);

    }

    private void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            finish();
        } else if (viewId == R.id.submit_tv) {
            //选好模板 去预览PPT
            Intent intent2 = new Intent(this, PPTPreviewActivity.class);
            // A null selection keeps the user on this screen with a toast; nothing is started and
            // no result is set.
            PptTemplatesInfo.DataInfo info = templateFragment.getCurrentInfo();
            if (info != null) {
                intent2.putExtra("MainIdea", mainIdea);
                intent2.putExtra("TemplateId", info.getId());
                intent2.putExtra("TemplateCover", info.getCover());
                intent2.putExtra("OutlineId", outlineId);
                startActivity(intent2);
                // RESULT_OK is set before finishing so an activity that started this one for a
                // result learns that a template was picked and the preview was opened.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("请选择模板");
            }
        }

    }

    /**
     * Dispatch runs before tracking, so the click is still reported after finish().
     */
    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubmitClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

}
