/*
 * Lets the user pick a non-empty .txt, .doc or .docx file from external storage and sends the
 * choice to another screen over RxBus. initView shows a loading dialog and starts a worker thread
 * that scans the storage root recursively into allFiles. When the scan finishes, it messages
 * uiHandler, which hides the dialog and hands the list to the adapter. Each edit of the search box
 * reruns filterFiles, which switches the adapter between allFiles and filtereddIles; selectFile
 * reads from the same list, so row positions match. The next button posts the selected entry and
 * closes, or shows an error dialog if nothing is selected.
 */
package com.landevia.xzzj.activity.tools;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.WordListAdapter;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {
    /**
     * Filled only by scanFiles on the worker thread, then read on the main thread by the handler,
     * the filter and the selection.
     */
    private List<Mp3Info> allFiles = new ArrayList<>();
    /**
     * Holds the entries whose names contain the current keyword; it is rebuilt on every text
     * change.
     */
    private List<Mp3Info> filtereddIles = new ArrayList<>();
    private List<Mp3Info> istmp = new ArrayList<>();
    private LinearLayout rootLayout;
    private View backButton;
    private TextView titleView;
    private ListView listView;
    private TextView nextView;

    WordListAdapter adapter;
    LoadingDialog loadingDialog5;
    private EditText searchInput;

    /**
     * Shared by the back and next handlers; any other view id falls through and does nothing.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_next_tv:
                // The selection is stored in the adapter by selectFile and stays null until the
                // user taps a row.
                final Mp3Info mp3Info = adapter.getSelectedInfo();
                if (mp3Info == null){
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("出错了");
                    dialog.setMessage("请先选择文本，然后才可以进入下一步！");
                    dialog.setPositiveButtonStyled("知道了", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's own button click is also reported to the tracking
                            // helper after the dialog is dismissed.
                            dialog.dismiss();
                            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        }
                    });
                    dialog.show();
                }else {
                    if(mp3Info==null){
                        showToast("请选择正确的文本");
                    }else{

                        // The chosen file is posted on the "refresh" tag as an "update_audio"
                        // WorkSessionData with coin "txt", then this screen closes.
                        WorkSessionData manager = new WorkSessionData("update_audio");
                        manager.setMp3Info(mp3Info);
                        manager.setCoin("txt");
                        RxBus.get().post("refresh",manager);
                        finish();
                    }
                }
                break;
        }
    }

    private void onNextClick(View view){
        // onClick runs before tracking, so on next or back the activity may already be finishing
        // when the click is recorded.
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view){
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    //过滤文件
    private void filterFiles() {
        // Cleared first so that matches from earlier keystrokes do not pile up.
        filtereddIles.clear();
        String keyword = searchInput.getText().toString();
        // With an empty keyword the full list is shown and filtereddIles stays empty.
        if (StringUtil.isEmpty(keyword)) {
            adapter.setWordList(allFiles);
        } else {
            for (int i=0;i<allFiles.size();i++){
                // Case-sensitive substring match on the file name: "abc" matches "xabcy.txt" but
                // not "ABC.txt".
                if (allFiles.get(i).getFileName().contains(keyword))
                    filtereddIles.add(allFiles.get(i));
            }

            adapter.setWordList(filtereddIles);
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
        selectFile(i);
        GravityEngineAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);

        titleView = view.findViewById(R.id.m_title_tv);
        listView = view.findViewById(R.id.m_txt_lv);
        nextView = view.findViewById(R.id.m_next_tv);
        searchInput = view.findViewById(R.id.m_input_et);
        backButton = view.findViewById(R.id.m_back_iv);

        // Clicks go through wrapper methods so that each one is also tracked.
        backButton.setOnClickListener((View v) -> onBackClick(v));
        nextView.setOnClickListener((View v) -> onNextClick(v));
    }

    /**
     * Built while the activity is constructed, so its callback runs on the main thread.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Matches the value the scanning thread sends once scanScanFiles returns.
            if (msg.what == 1000) { // 文件扫描完成
                loadingDialog5.hideDialog();
                adapter.setWordList(allFiles);
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    // 遍历本地文件夹
    private void scanFiles(File file) {
        // listFiles gives null for an unreadable folder; the loop then throws, the catch below
        // ends this call, and the parent folder's scan continues.
        File[] files = file.listFiles();
        try {
            for (File file2 : files) {
                if (!file2.isDirectory()) {
                    // The extension test is case-sensitive, so "NOTES.TXT" is not listed.
                    if (file2.getName().endsWith(".txt")||file2.getName().endsWith(".doc")||file2.getName().endsWith(".docx")) {
                        // 获取文件大小
                        long fileSize = file2.length();
                        if (fileSize==0){
                            continue;
                        }
                        String filesize;
                        // Sizes are truncated: 1024 gives "1024B", 1536 gives "1KB", and 3500000
                        // gives "3MB".
                        if (fileSize <= 1024) {
                            filesize = fileSize + "B";
                        } else if (fileSize > 1024 && fileSize <= 1024 * 1024) {
                            filesize = fileSize / 1024 + "KB";
                        } else {
                            filesize = fileSize / (1024 * 1024) + "MB";
                        }
                        Mp3Info music = new Mp3Info();
                        music.setFileName(file2.getName());
                        music.setUrl(file2.getAbsolutePath());
                        music.setFileSize(filesize);
                        allFiles.add(music);
                    }
                } else if (file2.isDirectory()) {
                    // Recursion depth follows the folder nesting.
                    scanFiles(file2);    //递归
                }
            }

        } catch (Exception e) {
            // Entries added before the failure stay in allFiles; only the rest of this folder is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);

        titleView.setText("导入文本");

        // Created once and reused if initView runs again.
        if (loadingDialog5 == null) {
            loadingDialog5 = new LoadingDialog(this, "扫描中...");
            loadingDialog5.setCanceledOnTouchOutside(false);
        }
        loadingDialog5.showDialog();

        //扫描文件
        new Thread(new Runnable() {
            public void run() {
                // The scan runs off the main thread; the message is sent only after the whole tree
                // has been walked.
                scanFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath())); // 指定扫描sd卡根目录
                uiHandler.sendEmptyMessage(1000);
            }
        }).start();

        // The handler message cannot be processed until initView returns on the main thread, so
        // the adapter exists before the handler uses it.
        adapter = new WordListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onItemClick(parent, view, position, id));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering reruns on every character change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在这里进行筛选逻辑的实现
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void selectFile(int position) {
        List<Mp3Info> mp3Infos;
        // Uses the same empty test as filterFiles, so position indexes the list the adapter is
        // showing.
        if (StringUtil.isEmpty(searchInput.getText().toString())){
            mp3Infos = allFiles;
        }else {
            mp3Infos = filtereddIles;
        }
        // Positions outside the shown list are ignored.
        if (mp3Infos != null && position >=0 && position <mp3Infos.size()) {
            Mp3Info mp3Info = mp3Infos.get(position);
            adapter.setSelectedInfo(mp3Info);
            // The stored position is relative to the shown list, not to allFiles.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
