/*
 * Receives a result for a ChatPOpsImpl: a String result becomes the presenter's currentFilePath,
 * then the presenter compresses its sourceMedia with its compressionSettings, handles the
 * compressed file and hides the loaders.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import com.normevo.larchmont.callbacks.OnReceivedCallBack;

import java.io.File;

class ChatPOpsImplCallback implements OnReceivedCallBack {
    final ChatPOpsImpl presenter;

    ChatPOpsImplCallback(ChatPOpsImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceived(Object object, int requestTag) {
        // Any other result, including null, is ignored and the loaders stay shown.
        if (object instanceof String) {
            String result = (String) object;
            presenter.currentFilePath=result;
            File compressedFile = presenter.compressFile(presenter.sourceMedia, presenter.compressionSettings);
            presenter.handleCompressedFile(compressedFile);
            presenter.chatVOperations.hideLoaders();
        }
    }
}
