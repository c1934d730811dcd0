// STAND-IN: a picked attachment as the picker library hands it over (its renamed package
// "attachments" is served by no registry here): the file's path and extension.
package attachments;

import java.io.File;

public class Attachment {
    private final String path;

    public Attachment(String path) {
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
