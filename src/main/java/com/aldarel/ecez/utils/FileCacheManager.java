/*
 * Finds writable storage for the app. Two checks each create an ecez folder with an html
 * subfolder, one under the external storage root and one under the internal files directory;
 * getWriteablePath tries them in that order and returns the first root that passes, or null. The
 * cache path also prefers external storage, while the picture folder is made only there. No state
 * is kept, so each answer reflects the file system at call time.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCacheManager {
    /**
     * Check　SDCard Path
     */
    public static boolean checkSDCardDir() {
        //1.判断手机是否有SD卡
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return false;
        }
        try {
            String dataPath = Environment.getExternalStorageDirectory().toString();

            String[] strPaths = new String[]{"/ecez", "/ecez/html"};

            File fileDirs = new File(dataPath + "/ecez/html");
            if (fileDirs.exists()) {
                return true;
            }
            for (int i = 0; i < strPaths.length; i++) {
                File tempFileDirs = new File(dataPath + strPaths[i]);
                if (!tempFileDirs.exists()) {
                    tempFileDirs.mkdirs();
                }
            }
            // The result re-checks the deepest folder, so a failed mkdirs shows up as false rather
            // than being passed over.
            return fileDirs.exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * App内部
     */
    public static boolean checkAppDataDir(Context ctx) {
        try {

            File file = ctx.getFilesDir();
            String dataPath = file.getAbsolutePath();
            String[] strPaths = new String[]{"/ecez", "/ecez/html"};

            File fileDirs = new File(dataPath + "/ecez/html");
            if (fileDirs.exists()) {
                return true;
            }
            for (int i = 0; i < strPaths.length; i++) {
                File tempFileDirs = new File(dataPath + strPaths[i]);
                if (!tempFileDirs.exists()) {
                    tempFileDirs.mkdirs();
                }
            }
            // Reaching this line returns true whatever the mkdirs calls reported; only a thrown
            // exception leads to false.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 可写入的数据路径，优先SD卡，其次App内部
     */
    public static String getWriteablePath(Context ctx) {
        String dataPath = null;
        // The mount test repeats the one inside checkSDCardDir; the value returned is the storage
        // root itself, not the ecez folder that was just ensured.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && checkSDCardDir()) {
            dataPath = Environment.getExternalStorageDirectory().toString();
        } else if (checkAppDataDir(ctx)) {
            dataPath = ctx.getFilesDir().getAbsolutePath();
        }
        return dataPath;
    }

    /**
     * 可写入的缓存路径，优先外部缓存，其次App内部缓存
     */
    public static String getWriteableCachePath(Context ctx) {
        String dataPath = null;
        // getExternalCacheDir can return null when the volume is unavailable, so it is checked
        // before its path is read, with the internal cache as the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ctx.getExternalCacheDir() != null) {
            dataPath = ctx.getExternalCacheDir().getAbsolutePath();
        } else {
            dataPath = ctx.getCacheDir().getAbsolutePath();
        }
        return dataPath;
    }

    //图片路径
    public static String getCapturePictureFilesPath(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/"
                        + "picture/";
                File file = new File(path);
                // mkdir creates only the last level, which is enough here because the parent is
                // the external storage root.
                if (!file.isDirectory() || !file.exists()) {
                    file.mkdir();
                }
                if (file.isDirectory() && file.exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
