// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Deletes a file or a whole folder; true when nothing is left.
     */
    public static boolean deleteFileSafely(File file) {
        return delete(file);
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes the bytes to the file, making its folders; false when writing fails.
     */
    public static boolean byteToFile(byte[] bytes, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Moves a file or folder to a new path, replacing what is there.
     */
    public static boolean renameFilePath(String from, String to) {
        File target = new File(to);
        delete(target);
        return new File(from).renameTo(target);
    }
}
