package com.EVVEZO.laikeNewLife.tools;

import java.io.File;

/** Deletes temporary files. */
public class DeleteUtil {

    /** Deletes the file or the directory with everything in it; a missing path does nothing. */
    public boolean delete(String path) {
        return delete(new File(path));
    }

    private boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
