// STAND-IN: File-Loader's answer to a request (see com.krishna.fileloader.FileLoader).
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
