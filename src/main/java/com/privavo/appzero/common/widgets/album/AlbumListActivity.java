/*
 * Image picker: onCreate queries MediaStore for image file paths, newest first, and shows their
 * names in a multiple-choice list, undoing any click that pushes the checked count past the limit.
 * The right title button then appends each checked file to LocalImageHelper's shared list, flags
 * the helper's result as OK and finishes with RESULT_OK. List positions index straight into paths,
 * so the two must stay in the same order.
 */
package com.privavo.appzero.common.widgets.album;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出设备上的图片，最多勾选 "num" 张，完成后放进 LocalImageHelper.getCheckedItems()
 */
public class AlbumListActivity extends BaseActivity {
    /**
     * Full paths in the same order as the displayed names, so a list position is also an index
     * here.
     */
    private final List<String> paths = new ArrayList<>();
    private ListView lv_album;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_list);
        // Defaults to 1 when the caller passes no limit.
        num = getIntent().getIntExtra("num", 1);
        setTitleContent(0, "相册", "完成");
        // The DATA column holds file system paths; sorting by DATE_ADDED DESC puts the newest
        // images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, which leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        lv_album = (ListView) findViewById(R.id.lv_album);
        lv_album.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        lv_album.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView toggles the item before this listener runs, so the count already
                // includes the click; e.g. with num 2, a third check gives 3 and is unchecked
                // again.
                if (lv_album.getCheckedItemCount() > num) {
                    lv_album.setItemChecked(position, false);
                    makeText("最多选择" + num + "张图片");
                }
            }
        });
    }

    @Override
    protected void rightClick() {
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Checked items are appended to whatever the helper already holds; nothing is cleared
        // here.
        for (int i = 0; i < paths.size(); i++) {
            if (lv_album.isItemChecked(i)) {
                // The same file URI serves as both the original and the thumbnail.
                String uri = Uri.fromFile(new File(paths.get(i))).toString();
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                file.setPath(paths.get(i));
                file.setOriginalUri(uri);
                file.setThumbnailUri(uri);
                helper.getCheckedItems().add(file);
            }
        }
        // The outcome is flagged on the shared helper as well as through setResult.
        helper.setResultOk(true);
        setResult(RESULT_OK);
        finish();
    }
}
