/*
 * Downloads one file on a worker thread that onBind starts, and reports whole-percent progress
 * through the caller's ResultReceiver. The cancel flag and the current connection are static, so
 * every instance and every download share them. cancelHttp sets the flag and disconnects, which
 * either ends the read loop or makes the blocked read throw. onBind clears the flag before
 * starting the thread, so a cancel issued before the next bind has no effect on that download.
 */
package com.aldarel.ecez.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包：bindService 时从 Intent 取 "url"（下载地址）、"dest"（保存路径）、"receiver"（ResultReceiver），
 * 在子线程下载，进度（0-100）用 resultCode 8344、key "progress" 回传，100 表示已下载完成保存到 dest，
 * -1 表示下载失败（已删除未下完的文件）。cancelHttp() 取消正在进行的下载。
 */
public class DownloadService extends Service {
    public static final int UPDATE_PROGRESS = 8344;
    /**
     * This is volatile so the worker thread sees a cancel set from another thread.
     */
    private static volatile boolean isCancel = false;
    /**
     * Holds the most recent download's connection so cancelHttp can disconnect it. A newer
     * download replaces it.
     */
    private static HttpURLConnection connection;

    @Override
    public IBinder onBind(final Intent intent) {
        final String urlToDownload = intent.getStringExtra("url");
        final String dest = intent.getStringExtra("dest");
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // The flag is reset before the thread starts so that an earlier cancel does not stop this
        // download.
        isCancel = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(urlToDownload, dest, receiver);
            }
        }).start();
        // The returned Binder has no methods. Binding only serves to start the download.
        return new Binder();
    }

    private void download(String urlToDownload, String dest, ResultReceiver receiver) {
        InputStream input = null;
        OutputStream output = null;
        try {
            connection = (HttpURLConnection) new URL(urlToDownload).openConnection();
            connection.connect();
            // This is -1 when the server sends no length. Progress then stays 0 until the final
            // 100.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            File file = new File(dest);
            // A dest with no parent folder makes getParentFile null. The resulting exception goes
            // to the catch, which reports -1.
            file.getParentFile().mkdirs();
            output = new FileOutputStream(file);
            byte[] data = new byte[4096];
            long total = 0;
            int lastProgress = -1;
            int count;
            while (!isCancel && (count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // total is a long so that total * 100 cannot overflow on large files. For example,
                // 2,500 of 10,000 bytes gives 25.
                int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                //下载中最多报到99，写完关闭文件后再报100
                if (progress > 99) {
                    progress = 99;
                }
                // A report is sent only when the whole percent changes, so a known-length file
                // produces at most one message for each value from 0 to 99.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    send(receiver, progress);
                }
            }
            // The file is closed here, before 100 is sent, so a receiver that sees 100 finds the
            // file complete. Nulling output keeps finally from closing it again.
            output.close();
            output = null;
            // When the loop ends on the cancel flag, no final report is sent and the partial file
            // stays in place, because only the catch deletes.
            if (!isCancel) {
                send(receiver, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dest != null) {
                new File(dest).delete();
            }
            // A disconnect from cancelHttp usually arrives here as an exception. The flag keeps it
            // from being reported as -1.
            if (!isCancel) {
                send(receiver, -1);
            }
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void send(ResultReceiver receiver, int progress) {
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putInt("progress", progress);
            receiver.send(UPDATE_PROGRESS, resultData);
        }
    }

    /**
     * 取消下载
     */
    public static void cancelHttp() {
        // The flag is set before disconnecting so the worker treats the exception that follows as
        // a cancel rather than a failure.
        isCancel = true;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
