/*
 * Bitmap helpers: encoding a bitmap to bytes, and reading the rotation stored in the EXIF data of
 * a picked LocalImageHelper file.
 */
package com.privavo.appzero.common.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.privavo.appzero.common.widgets.album.LocalImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored and the bytes can be larger than
        // the source JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 图片的旋转角度（EXIF），读不到时为 0
     */
    public static int getBitmapDegree(LocalImageHelper.LocalFile file) {
        try {
            int orientation = new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored or transposed orientations and a
            // missing tag all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
