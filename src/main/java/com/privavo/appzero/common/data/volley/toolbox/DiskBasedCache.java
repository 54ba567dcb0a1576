/*
 * Adds no behavior: both constructors forward to Volley's cache, and the one-argument form uses
 * Volley's default size limit.
 */
package com.privavo.appzero.common.data.volley.toolbox;

import java.io.File;

/**
 * 磁盘缓存，由 com.android.volley 实现
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }
}
