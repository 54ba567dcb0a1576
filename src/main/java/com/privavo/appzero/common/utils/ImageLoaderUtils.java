/*
 * Builds Universal Image Loader display options with memory and disk caching on and one
 * placeholder drawable for all three states.
 */
package com.privavo.appzero.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {

    /**
     * 加载中、空地址和失败时都显示 drawable
     */
    public static DisplayImageOptions createOptions(int drawable) {
        return builder(drawable).build();
    }

    public static DisplayImageOptions createRGBOptions(int drawable) {
        // RGB_565 uses two bytes per pixel instead of four, halving memory but dropping alpha.
        return builder(drawable).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private static DisplayImageOptions.Builder builder(int drawable) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
