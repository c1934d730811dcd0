/*
 * One callback delivers the same image in three forms, plus an int the picker sets.
 */
package com.normevo.larchmont.callbacks;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Hears a picked or taken image: the bitmap, its encoded form, its file and the picker's type.
 */
public interface OnImageReceivedCallBack<T> {
    void onReceived(Bitmap bitmap, String encoded, File file, int type);
}
