// STAND-IN: the picker library's file store (its renamed package "storage" is served by no registry
// here): gives a picked file's path, copied into a folder first when asked.
package storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileStorage {
    private static FileStorage instance;

    private FileStorage() {
    }

    public static synchronized FileStorage getInstance(Context context) {
        if (instance == null) {
            instance = new FileStorage();
        }
        return instance;
    }

    /** The file's path; with copy, the path of its copy in dir. */
    public String copyFile(String path, File dir, boolean copy) throws IOException {
        File source = new File(path);
        if (!copy || dir == null || dir.equals(source.getParentFile())) {
            return source.getAbsolutePath();
        }
        dir.mkdirs();
        File target = new File(dir, source.getName());
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getAbsolutePath();
    }
}
