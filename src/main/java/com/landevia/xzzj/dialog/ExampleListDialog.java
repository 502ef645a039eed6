/*
 * Shows a list of examples in a full-width panel anchored to the bottom of the screen and reports
 * which row the user picks. The caller supplies the list and an ItemClickListener before showing.
 * onCreate hands the list to an ExampleAdapter only once, so a later setExamples call does not
 * refresh a dialog that is already created. Picking a row passes its position to the listener and
 * closes the dialog, while the close icon only closes it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ExampleAdapter;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.callback.ItemClickListener;

import java.util.List;

public class ExampleListDialog extends Dialog implements View.OnClickListener {

    Context context;
    ListView exampleList;
    ExampleAdapter adapter;
    List<ExampleBean> examples;
    ImageView closeButton;

    ItemClickListener listener;

    public ExampleListDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_close_iv) {
            this.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_example);
        Window window = getWindow();
        // Layout and gravity are set on the window after setContentView, so the panel spans the
        // full width, wraps its content height and sits at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        exampleList = findViewById(R.id.m_example_lv);
        closeButton = findViewById(R.id.m_close_iv);
        closeButton.setOnClickListener(this);

        adapter = new ExampleAdapter(context);
        adapter.setItems(examples);
        exampleList.setAdapter(adapter);
        exampleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择某一个示例
                listener.onItemsClick(position);
                dismiss();
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });


    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is only stored here; it is read once, in onCreate.
     */
    public void setExamples(List<ExampleBean> examples) {
        this.examples = examples;
    }
}
