// STAND-IN: a picked file as the picker library hands it over (its renamed package "files" is served
// by no registry here): the file's path and extension, as the group presenter reads them.
package files;

import java.io.File;

public class FileHolder {
    private final String path;

    public FileHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The extension of the file name, without the dot; empty when it has none. */
    public String getExtension() {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
