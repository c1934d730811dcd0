/*
 * Copies the content behind a Uri into a new cache file on a background thread, tries to decode it
 * as a picture, and passes both to the callback on the main thread. The bitmap field is written in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it. On any failure the
 * callback still fires, with a null file, a null path and no picture.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked or captured item (its content Uri) into a file of the app's cache, off the main
 * thread, and hands the callback the file (and the picture, when it is one) with the caller's type.
 */
public class ImageHelper extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final Uri uri;
    private final int type;
    private final OnImageReceivedCallBack callBack;
    private Bitmap bitmap;

    public ImageHelper(Context context, Uri uri, int type, OnImageReceivedCallBack callBack) {
        this.context = context;
        this.uri = uri;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    protected File doInBackground(Void... voids) {
        // getName keeps only the part after the last slash of the segment; a Uri without a last
        // segment gets the name picked.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        // The time prefix keeps two picks with the same name from overwriting each other in the
        // cache.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A provider that gives no stream yields a null file for the callback.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
        // BitmapFactory returns null for content that is not a picture, such as a document, so the
        // bitmap may be null while the file is set.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        callBack.onReceived(bitmap, file == null ? null : file.getAbsolutePath(), file, type);
    }
}
