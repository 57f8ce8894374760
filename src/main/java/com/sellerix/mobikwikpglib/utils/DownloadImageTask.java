/*
 * An AsyncTask that fetches one image url on a background thread, decodes it and resizes it to the
 * given width and height. It stores the result in ImagesCache under that url before handing it to
 * onPostExecute on the main thread, which sets it on the view. Any failure returns null, and the
 * view is then left untouched.
 */
package com.sellerix.mobikwikpglib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one logo, scales it to the given size, caches it under its url and shows it; a failed
 * download leaves the placeholder the caller set.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final ImagesCache cache;
    private final ImageView imageView;
    private final int width;
    private final int height;

    public DownloadImageTask(ImagesCache cache, ImageView imageView, int width, int height) {
        this.cache = cache;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first url is used; with none, or an empty one, nothing is fetched.
        String url = urls.length > 0 ? urls[0] : null;
        if (Utils.isNullorEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait up to 15 seconds, so a stalled server ends in the
            // catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return null;
                }
                // The image is stretched to exactly width by height; its aspect ratio is not kept.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                cache.addImageToWarehouse(url, scaled);
                return scaled;
            }
        } catch (Exception e) {
            Utils.logD("image download failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
