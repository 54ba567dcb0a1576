/*
 * Shows a QR code built from a fixed address constant, so it can be scanned to reach the download.
 * The code is drawn once, when the screen is created.
 */
package com.privavo.appzero.module.manager.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.base.Constants;
import com.privavo.appzero.module.manager.encode.EncodingHandler;

import java.io.UnsupportedEncodingException;

public class Download extends BaseActivity{
    private ImageView iv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        setTitleContent(R.drawable.back_button, "", "");
        initView();
    }

    private void initView(){
        iv_code = (ImageView)findViewById(R.id.iv_code);
        // The image view must be found before create2Code, because create2Code puts the bitmap
        // into it.
        create2Code(Constants.TWO_DIMENSION_CODE_ADDRESS);
    }

    /**
     * 生成二维码
     */
    private Bitmap create2Code(String key) {
        // Encodes key as a 400-pixel QR bitmap and shows it. If encoding throws, the trace is
        // printed, the image stays empty and null is returned.
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.create2Code(key, 400);
            iv_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bitmap;

    }
}
