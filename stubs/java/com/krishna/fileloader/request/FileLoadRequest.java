// STAND-IN: File-Loader's request: the address, where the file is kept, and whether the network is forced
// (see com.krishna.fileloader.FileLoader).
package com.krishna.fileloader.request;

public class FileLoadRequest {
    private final String uri;
    private final boolean forceLoadFromNetwork;
    private final String directoryName;
    private final int directoryType;

    public FileLoadRequest(String uri, boolean forceLoadFromNetwork, String directoryName, int directoryType) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    public String getUri() {
        return uri;
    }

    public boolean isForceLoadFromNetwork() {
        return forceLoadFromNetwork;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public int getDirectoryType() {
        return directoryType;
    }
}
