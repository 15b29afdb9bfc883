/*
 * Holds storage constants: the external-storage root, read once at class load, a preferences file
 * name and an image cache subpath.
 */
package com.aldarel.ecez.utils;

import android.os.Environment;

/**
 * 定义路径等常量
 */
public class ApiConstants {
    public static final class Paths {
        public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        public static final String PREFERENCE_FILE_NAME = "ecez.preferences";
        public static final String IMAGE_LOADER_CACHE_PATH = "/ecez/Images/";
    }
}
