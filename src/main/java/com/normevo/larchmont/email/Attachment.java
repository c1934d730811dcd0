/*
 * Holds one file to send with an e-mail; the file reference is fixed by the constructor.
 */
package com.normevo.larchmont.email;

import java.io.File;

/**
 * A file sent with an e-mail.
 */
public class Attachment {
    private final File file;

    public Attachment(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
