// STAND-IN: the File-Loader library (com.krishna.fileloader) is served by no registry here. It loads a
// file by its address into one of the app's directories (kept there; loaded again from the network only
// when asked or when it is not there yet) and hands the file to the listener on the main thread; only
// the members the app calls (NewHomePOpsImpl, OfflineContentWebPageFragment, PdfPageFragment).
package com.krishna.fileloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLoader {
    public static final int DIR_INTERNAL = 1;
    public static final int DIR_CACHE = 2;
    public static final int DIR_EXTERNAL_PUBLIC = 3;
    public static final int DIR_EXTERNAL_PRIVATE = 4;

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Context context;
    private String uri;
    private boolean forceLoadFromNetwork;
    private String directoryName = "";
    private int directoryType = DIR_CACHE;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String uri, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        return this;
    }

    public FileLoader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    public void asFile(final FileRequestListener<File> listener) {
        final FileLoadRequest request = new FileLoadRequest(uri, forceLoadFromNetwork, directoryName, directoryType);
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            try {
                File file = loadFile(request);
                main.post(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        });
    }

    private File loadFile(FileLoadRequest request) throws IOException {
        File dir = new File(baseDirectory(request.getDirectoryType()), request.getDirectoryName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make directory " + dir);
        }
        String name = fileName(request.getUri());
        File file = new File(dir, name);
        if (file.exists() && file.length() > 0 && !request.isForceLoadFromNetwork()) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + request.getUri());
            }
            File part = new File(dir, name + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private File baseDirectory(int type) {
        switch (type) {
            case DIR_INTERNAL:
                return context.getFilesDir();
            case DIR_EXTERNAL_PUBLIC:
                return Environment.getExternalStorageDirectory();
            case DIR_EXTERNAL_PRIVATE:
                File external = context.getExternalFilesDir(null);
                return external != null ? external : context.getFilesDir();
            case DIR_CACHE:
            default:
                return context.getCacheDir();
        }
    }

    // one address, one file: the address's hash and its last path segment
    private static String fileName(String uri) {
        String path = uri;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.isEmpty()) {
            last = "file";
        }
        return Integer.toHexString(uri.hashCode()) + "_" + last.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
