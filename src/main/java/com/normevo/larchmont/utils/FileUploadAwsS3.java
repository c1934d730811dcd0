package com.normevo.larchmont.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Uploads one chat file to the chat's storage under its key. The file is first kept as the local
 * copy of that key (so the sender's own chat shows it at once); the callback hears the key and the
 * message's row position when the upload is done, or at once when there is no storage, and null for
 * the key when the upload fails.
 */
public class FileUploadAwsS3 extends AsyncTask<Void, Void, Boolean> {
    private final String key;
    private final TransferUtility transferUtility;
    private final File file;
    private final int position;
    private final Context context;
    private final OnReceivedCallBack callBack;
    private final String bucketName;

    public FileUploadAwsS3(String key, TransferUtility transferUtility, File file, int position, Context context, OnReceivedCallBack callBack, String bucketName) {
        this.key = key;
        this.transferUtility = transferUtility;
        this.file = file;
        this.position = position;
        this.context = context;
        this.callBack = callBack;
        this.bucketName = bucketName;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            File local = Utilities.getChatFile(context, key);
            local.getParentFile().mkdirs();
            if (!local.getAbsolutePath().equals(file.getAbsolutePath())) {
                Files.copy(file.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            Utilities.log(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        if (transferUtility == null) {
            callBack.onReceived(key, position);
            return;
        }
        transferUtility.upload(bucketName, key, file).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    callBack.onReceived(key, position);
                } else if (state == TransferState.FAILED) {
                    callBack.onReceived(null, position);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Utilities.log(ex);
            }
        });
    }
}
