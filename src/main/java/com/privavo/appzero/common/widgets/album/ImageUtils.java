/*
 * Streams the bytes at imageUrl into a new file at filePath, creating any missing parent
 * directories before the copy starts.
 */
package com.privavo.appzero.common.widgets.album;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtils {

    /**
     * 把 imageUrl 的图片下载保存为 filePath
     */
    public static void saveImageToSD(Context context, String filePath, String imageUrl, String imageName) throws IOException {
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        InputStream in = new URL(imageUrl).openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream; a read can return
            // fewer bytes than the buffer holds, so only the first n bytes of each chunk are
            // written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
