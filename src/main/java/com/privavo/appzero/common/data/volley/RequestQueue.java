/*
 * Thin wrapper over a started Volley queue that keeps a disk cache in the app cache directory's
 * volley folder and uses an HttpURLConnection stack; App creates one lazily and uploads go through
 * it.
 */
package com.privavo.appzero.common.data.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 请求队列，网络部分交给 com.android.volley
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(Context context) {
        queue = new com.android.volley.RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // start launches the cache and network dispatcher threads; without it, added requests
        // would never run.
        queue.start();
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
