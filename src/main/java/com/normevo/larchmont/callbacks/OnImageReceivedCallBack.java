package com.normevo.larchmont.callbacks;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Called back with a picked or taken image: the bitmap, its Base64 text, its file and the chooser type.
 */
public interface OnImageReceivedCallBack {
    void onReceived(Bitmap bitmap, String base64, File imageFile, int chooserType);
}
