/*
 * Lets the user pick a voice speed on a ScaleView, seeded from and saved to CommonSetting. The
 * view reports progress through onProgressChanged into the speed field, and the ok button stores
 * it, returns REQUEST_CODE as the result code and posts a refresh event.
 */
package com.landevia.xzzj.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.widget.ScaleView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.CommonSetting;

public class SpeedActivity extends BaseActivity implements View.OnClickListener , ScaleView.ProgressListener {

    private ScaleView scaleView;
    /**
     * Overwritten in initView from the stored setting.
     */
    private float speed = 0.5F;
    public  static final int REQUEST_CODE = 1045;
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent(activity, SpeedActivity.class);
            activity.startActivityForResult(intent,REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    protected void initView() {
        scaleView = findViewById(R.id.speed);
        scaleView.setProgressListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        // The stored value is a string parsed as a float and cast to int for the scale, so 1.5
        // shows as 1; a non-numeric string throws NumberFormatException.
        speed = Float.parseFloat(CommonSetting.instance().getVoiceSpeed());
        scaleView.setProgress((int) speed);
    }




    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ok:
                // The float from the scale is truncated to an int when saved, so for example 2.7
                // is stored as 2.
                CommonSetting.instance().setVoiceSpeed( (int)speed);
                setResult(REQUEST_CODE);
                RxBus.get().post("refresh",new WorkSessionData("speed"));
                finish();
                break;

        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public void onProgressChanged(float progress) {
        speed = progress;
    }
}
