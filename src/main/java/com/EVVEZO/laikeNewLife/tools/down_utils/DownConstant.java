package com.EVVEZO.laikeNewLife.tools.down_utils;

import android.os.Environment;

public class DownConstant {

    /**
     * Folder downloads are saved in, without a trailing separator: a file's path is FILE_PATH +
     * its name, and names start with "/" (the URL's last segment).
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LKNewLife";
}
