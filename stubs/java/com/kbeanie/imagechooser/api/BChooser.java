// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// What the managers share: start a picker from a fragment, and copy the picked content into the
// app's files on a worker thread.
package com.kbeanie.imagechooser.api;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BChooser {
    protected final Fragment fragment;
    protected final int type;
    protected String filePathOriginal;

    protected BChooser(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    /** Where a captured picture is written, when the manager is made again after a restart. */
    public void reinitialize(String path) {
        this.filePathOriginal = path;
    }

    protected void startPicker(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, type);
    }

    /** Copies the content at uri into the app's files; the copy keeps the content's display name. */
    protected File copyToAppFiles(Uri uri) throws IOException {
        Context context = fragment.requireContext();
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        if ("file".equals(uri.getScheme())) {
            name = new File(uri.getPath()).getName();
        } else {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
        }
        if (name == null) {
            name = "picked_" + System.currentTimeMillis();
        }
        File dir = new File(context.getFilesDir(), "chooser");
        dir.mkdirs();
        File out = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        }
        return out;
    }
}
