// Stand-in for the dmcbig MediaPicker library (not served): lists the device's images/videos from MediaStore and returns the chosen ones as "select_result".
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    /** select_mode: 100 images, 101 images and videos, 102 videos. */
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_VIDEO = 102;
    public static final int RESULT_CODE = 19901026;

    private final List<Media> medias = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("select_mode", 101);
        maxCount = getIntent().getIntExtra("max_select_count", 40);
        if (mode != PICKER_VIDEO) load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (mode != PICKER_IMAGE) load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        List<String> names = new ArrayList<>();
        for (Media m : medias) names.add(m.name);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWithSelection());
        root.addView(doneButton);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A plain checkable list of display names stands in for the library's thumbnail grid, so
        // nothing is previewed.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();
    }

    private void load(Uri uri, int mediaType) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                medias.add(new Media(c.getString(1), c.getString(2), c.getLong(3), mediaType, c.getInt(0)));
            }
        }
    }

    private void onItemClick(int position) {
        if (maxCount == 1) {
            listView.clearChoices();
            listView.setItemChecked(position, true);
            finishWithSelection();
        } else if (listView.getCheckedItemCount() > maxCount) {
            listView.setItemChecked(position, false);
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + listView.getCheckedItemCount() + "/" + maxCount + ")");
    }

    private void finishWithSelection() {
        ArrayList<Media> selected = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            if (listView.isItemChecked(i)) selected.add(medias.get(i));
        }
        setResult(RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }
}
