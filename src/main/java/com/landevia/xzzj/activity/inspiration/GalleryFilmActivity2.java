package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.activity.tools.AICopyGenerationActivity;
import com.landevia.xzzj.activity.tuiwen.SelectBgmActivity;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.binding.GalleryFilmBinding;
import com.landevia.xzzj.data.GrayControl;

/**
 * 图文成片: the script editor (extra "key" = script text), with AI copy, dubbing and background
 * music choices.
 */
public class GalleryFilmActivity2 extends BaseVBActivity<GalleryFilmBinding> {
    private final int maxLength = GrayControl.getInstance().getMaxTextSize();

    @Override
    protected void initView() {
        applyImmersionBarWithView(getBinding().titleBar.getRoot());
        getBinding().titleBar.titleText.setText("图文成片");
        getBinding().titleBar.backButton.setOnClickListener(v -> finish());
        getBinding().editText.setMaxLength(maxLength);
        getBinding().editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getBinding().textNumTv.setText(s.length() + "/" + maxLength);
            }
        });
        String text = getIntent().getStringExtra("key");
        getBinding().editText.setText(text == null ? "" : text);

        ActivityResultLauncher<Intent> copyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        getBinding().editText.setText(result.getData().getStringExtra("key"));
                    }
                });
        getBinding().aiTextTv.setOnClickListener(v ->
                copyLauncher.launch(new Intent(this, AICopyGenerationActivity.class)));
        getBinding().selectDubbingLl.setOnClickListener(v -> SelectDubbingActivity.start(this));
        getBinding().audioLl.setOnClickListener(v -> SelectBgmActivity.start(this, 0));
    }
}
