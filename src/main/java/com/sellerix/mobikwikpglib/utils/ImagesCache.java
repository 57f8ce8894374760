package com.sellerix.mobikwikpglib.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The SDK's in-memory cache of downloaded logos, keyed by their url. */
public final class ImagesCache {
    private static ImagesCache instance;
    private LruCache<String, Bitmap> imagesWarehouse;

    private ImagesCache() {
    }

    public static synchronized ImagesCache getInstance() {
        if (instance == null) {
            instance = new ImagesCache();
        }
        return instance;
    }

    /** Makes the cache once, sized to an eighth of the app's memory. */
    public synchronized void initializeCache() {
        if (imagesWarehouse != null) {
            return;
        }
        // LruCache counts in the units sizeOf returns, here KiB. For example, 256 MiB of max
        // memory is 262144 KiB, and 262144 / 8 gives a limit of 32768.
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        imagesWarehouse = new LruCache<String, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // This must use the same unit as the limit above (KiB), or the limit no longer
                // matches memory use.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public synchronized void addImageToWarehouse(String key, Bitmap bitmap) {
        // The cache is made on first use, so callers need not call initializeCache first.
        initializeCache();
        // An entry already held for this url is kept, not replaced.
        if (key != null && bitmap != null && imagesWarehouse.get(key) == null) {
            imagesWarehouse.put(key, bitmap);
        }
    }

    /** The cached image, or null when it is not cached (or key is null). */
    public synchronized Bitmap getImageFromWarehouse(String key) {
        initializeCache();
        return key == null ? null : imagesWarehouse.get(key);
    }
}
