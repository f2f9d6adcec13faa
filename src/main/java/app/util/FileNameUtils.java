package app.util;

public class FileNameUtils {
    /**
     * The extension of the last path segment, with its dot, as the callers' switches expect:
     * "http://127.0.0.1:8086/files/noli.epub" gives ".epub", and a name without a dot gives "".
     */
    public static String getExtension(String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
