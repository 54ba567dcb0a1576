/*
 * Namespace only; ImageCache inherits getBitmap and putBitmap from Volley unchanged.
 */
package com.privavo.appzero.common.data.volley.toolbox;

public class ImageLoader {

    /**
     * 图片缓存，与 com.android.volley 的一致
     */
    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
    }
}
