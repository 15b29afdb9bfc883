/*
 * Background service with two jobs, both driven by each start command. It restarts a three-second
 * ticker on the main-thread handler; while the app is not in the foreground, the ticker adds up
 * time in advertTime and sets isPopupAdvert after thirty minutes. It also copies advert fields
 * from the passed BeansNearGasStation into preferences. When the picture's local path differs from
 * the saved advertPicUrl1, it downloads the picture on an AsyncTask into the app's external jpg
 * directory. On success the task records the new path and deletes the previous file.
 */
package com.aldarel.ecez.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.aldarel.ecez.module.baichuan.BeansNearGasStation;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DownloadAdvertiseServuce extends Service {

    /**
     * These statics carry the picture URL, target path and file to delete from the service to
     * HttpUpdate, which takes no constructor arguments.
     */
    private static String fileDestination;   //保存路径
    private static String picUrl;
    public Context context = this;
    private static String oldfileDestination;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtils.putIntShareData("advertTime",0);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try{
            // Removing the pending tick and zeroing advertTime before reposting makes each start
            // command restart the thirty-minute count. A time of 0 or less leaves the ticker
            // stopped.
            handler.removeCallbacks(run);
            SharedPreferencesUtils.putIntShareData("advertTime",0);
            int time = intent.getIntExtra("time",0);
            if(time>0){
                handler.postDelayed(run,time);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Each step runs inside a try block, so a null intent or a missing or wrong-typed
            // extra ends that step without an error.
            BeansNearGasStation beans = (BeansNearGasStation) intent.getSerializableExtra("beans");
            if(!"".equals(beans) && beans != null){
                picUrl = beans.getPicUrl();
                String advertId = beans.getServiceItemId();
                String  advertState = beans.getState();
                // The advert news URL, title and abstract come from the bean's cngPrice,
                // createTime and updateTime getters and are stored under the advert keys below.
                String advertNewsUrl = beans.getCngPrice();
                String advertNewsTitle = beans.getCreateTime();
                String advertNewsContent = beans.getUpdateTime();
                try {


                    String advertNewsPic = beans.getDervPrice0();
                    SharedPreferencesUtils.putShareData("advertNewsPic",advertNewsPic);
                    String newsId = beans.getIdOrName();
                    SharedPreferencesUtils.putShareData("newsId",newsId);
                }catch (Exception e){

                }
                SharedPreferencesUtils.putShareData("adTitle",beans.getAdTile());
                SharedPreferencesUtils.putShareData("linkAddress",beans.getLinkAddress());
                SharedPreferencesUtils.putShareData("advertId",advertId);
                SharedPreferencesUtils.putShareData("advertState",advertState);
                SharedPreferencesUtils.putShareData("advertNewsUrl",advertNewsUrl);
                SharedPreferencesUtils.putShareData("advertNewsTitle",advertNewsTitle);
                SharedPreferencesUtils.putShareData("advertNewsAbstract",advertNewsContent);
                // The file name keeps its leading slash, so dir plus filename forms a path; for
                // example, .../ad/a.jpg gives /a.jpg.
                String filename = picUrl.substring(
                        picUrl.lastIndexOf("/"),
                        picUrl.length()
                );

                String advertPicUrl = SharedPreferencesUtils.getShareData("advertPicUrl1");

                String dir= context.getExternalFilesDir("jpg").getAbsolutePath();
                fileDestination = dir + filename;
                // A download starts only when the target path differs from the last saved one, so
                // an unchanged picture is not fetched again. The old path is kept for deletion.
                if(!advertPicUrl.equals(fileDestination)){
                    oldfileDestination = advertPicUrl;
                    File path = new File(dir);
                    if (!path.exists() || !path.isDirectory()) {
                        path.mkdirs();
                    }
                    new HttpUpdate().execute();
                }
            }

        }catch (Exception e){
        }



        return super.onStartCommand(intent, flags, startId);
    }

    private static class HttpUpdate extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(picUrl);

                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(fileDestination);

                // Copies in 100-byte chunks and checks for cancellation after each write. A
                // cancellation returns the same "cancell" marker as an I/O error.
                byte data[] = new byte[100];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    if(isCancelled()){
                        output.flush();
                        output.close();
                        input.close();
                        return "cancell";
                    }
                }

                output.flush();
                output.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "cancell";
            } finally {
                // Closes the streams again after the explicit closes; closeQuietly ignores nulls
                // and logs close errors.
                closeQuietly(output);
                closeQuietly(input);
            }
            return "success";
        }

        private static void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only a complete copy updates advertPicUrl1, and the previously saved file is deleted
            // after the new path is recorded.
            if("success".equals(s)){
                SharedPreferencesUtils.putShareData("advertPicUrl1", fileDestination);
                File file = new File(oldfileDestination);
                file.delete();
            }
        }

    }



    @Override
    public void onDestroy() {
        handler.removeCallbacks(run);
        // Removing both the runnable and message 1 stops the ticker, whether the next tick is
        // waiting as a delayed runnable or as a queued message.
        handler.removeMessages(1);
        super.onDestroy();
        SharedPreferencesUtils.putIntShareData("advertTime",0);
    }

    private Runnable run = new Runnable(){

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ActivityManager manger=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // While this app is in the foreground, the popup flag is cleared and ticking stops until
            // the next start command.
            if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                SharedPreferencesUtils.putBooleanShareData("isPopupAdvert",false);
            }else{
                int time = SharedPreferencesUtils.getIntShareData("advertTime");
                // Each background tick adds 3000 ms. After 600 ticks the total reaches 1,800,000
                // ms (thirty minutes), which resets the count, sets isPopupAdvert and stops the
                // ticker.
                time +=1000*3;
                if(time>=1000*60*30){
                    SharedPreferencesUtils.putIntShareData("advertTime",0);
                    SharedPreferencesUtils.putBooleanShareData("isPopupAdvert",true);
                }else{
                    SharedPreferencesUtils.putIntShareData("advertTime",time);
                    handler.postDelayed(run,1000*3);
                }
            }
        }

    };

}
