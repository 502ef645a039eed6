/*
 * Shows an image together with the text generated for it, both passed in as Intent extras, and
 * lets the user copy that text. initView reads the extras, loads the image into the rounded view
 * and fills the text view. The copy button takes whatever contentText currently shows and passes
 * it to ClipboardHelper.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.image.ImageLoader;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.utils.UmengUtil;

public class AIDrawImageToTextResultActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView contentText;
    private RoundImageView imageView;
    private TextView aiTag;

    private void initViews() {
        imageView = findViewById(R.id.imageView);
        rootLayout = findViewById(R.id.m_root_ll);
        titleText = findViewById(R.id.m_title_tv);
        contentText = findViewById(R.id.call_word_tv);
        aiTag = findViewById(R.id.ai_generate_tag);
        // The AI-generated tag shows only when AppConfig.cachedValueD equals "oppo". Comparing
        // from the literal side means a null value simply hides it.
        if ("oppo".equals(AppConfig.cachedValueD)) {
            aiTag.setVisibility(View.VISIBLE);
        } else {
            aiTag.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {
        initViews();
        applyImmersionBarWithView(rootLayout);
        titleText.setText("图生文");
        // The "TITLE" extra is used as the image model, not as a heading; the screen heading is
        // fixed above.
        String imageUrl = getIntent().getStringExtra("TITLE");
        String description = getIntent().getStringExtra("TEXT");

        contentText.setText(description);

        ImageLoader.with(this).plain()
                .setModel(imageUrl)
                .into(imageView);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> {
            finish();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.submit_gv).setOnClickListener(v -> {
            UmengUtil.useEvent("", "AI绘画,图生文-复制作品");
            // The text is read from the view at click time, so the copy matches what is shown. The
            // analytics event is logged before the copy is attempted.
            ClipboardHelper.getInstance(this).copyTextWithPermission(this, contentText.getText().toString());

            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_image_to_text_result;
    }

}
