/*
 * Copies a file byte for byte through streams and reports success as a boolean instead of
 * throwing.
 */
package com.aldarel.ecez.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {
    /**
     * 复制文件，成功返回true
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPath);
            // FileOutputStream creates newPath or truncates an existing file, so the target is
            // overwritten.
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of file, and only the len bytes actually read are written, so
            // a short last chunk is copied exactly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            // Any error, such as a missing source file, is printed and reported as false; bytes
            // already written stay in newPath.
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed in finally on every path; the null checks cover a failure
            // before a stream was opened.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
