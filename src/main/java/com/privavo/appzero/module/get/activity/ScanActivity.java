/*
 * Scans a barcode from a camera photo. onCreate starts the camera app at once, writing to
 * scan.jpg, and onActivityResult decodes that file with ZXing. Decoded text goes into the static
 * field SelectScanActivity.code, and an unreadable photo shows a message. Every result, including
 * a cancel, finishes the activity.
 */
package com.privavo.appzero.module.get.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.utils.FileUtils;

import java.io.File;

/**
 * 扫描运单号：用相机拍下条码，识别后放进 SelectScanActivity.code 并关闭
 */
public class ScanActivity extends BaseActivity {
    private static final int TAKE_PICTURE = 1;
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.init();
        picture = new File(FileUtils.getFileDir(), "scan.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content URI from FileUtils, and the write grant lets the
        // camera app open it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, picture));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // decodeFile returns null for a missing or non-image file, which decode turns into the
            // not-found message.
            String text = decode(BitmapFactory.decodeFile(picture.getAbsolutePath()));
            if (text == null) {
                makeText("未识别到条码，请重新扫描");
            } else {
                SelectScanActivity.code = text;
            }
        }
        finish();
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // One ARGB int per pixel with a row stride equal to the width; a 4000 by 3000 photo fills
        // 12 million ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
