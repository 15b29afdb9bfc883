/*
 * Shows the about screen, can wipe the image loader's disk cache, and checks a server endpoint for
 * a newer build. The version check compares the installed version code, read in
 * initViewsAndEvents, with the server reply and opens either a forced or an optional update
 * dialog. Both dialogs record their kind under the forced_update preference, so a cancelled
 * download can reopen the same dialog. Accepting an update downloads the APK through
 * DownloadService, which reports progress to DownloadReceiver. At 100 the file is made readable to
 * other processes, its signature is compared with this app's, and the system installer is started.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.service.DownloadService;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerForcedUpdate;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles the cache-clearing row and the update-check row by view id, and returns early
 * whenever Constants_utils.isFastClick reports true.
 */
public class MyAboutUs extends BaseActivity implements View.OnClickListener {


    /**
     * Captured at construction and used only to start the installer activity; the other calls use
     * the context field declared further down.
     */
    private Context mContext = MyAboutUs.this;
    PackageInfo info = null;
    /**
     * Stays -1 when the package lookup fails, and setHttpCheck_Version treats -1 as an unknown
     * version and refuses to query the server.
     */
    int versionCode = -1;

    private String TAG_LOG = "MyAboutUs";
    /**
     * Volley request tag: the version check is posted with it, and onStop cancels every request
     * carrying it.
     */
    private String str_setHttpCheck_Version = TAG_LOG + "setHttpCheck_Version";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.myaboutus;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        try {
            // Flag 0 asks for no extra package data because only versionCode is read; on
            // NameNotFoundException the fields keep null and -1.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                MyAboutUs.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
    }

    private void initMemory() {
        AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String allMemory;
                File imgDiskCache = ImageLoader.getInstance().getDiskCache()
                        .getDirectory();
                long imgMemorySize = getFileSize(imgDiskCache);
                L.i("ImageLader图片路径: " + imgDiskCache);
                L.i("ImageLader图片大小： " + imgMemorySize);

                long allMemoryByte;
                allMemoryByte = imgMemorySize;

                DecimalFormat df = new DecimalFormat("0.#");
                // Converts bytes to megabytes with at most one decimal: 1,572,864 bytes is 1.5 and
                // formats as 1.5M, and 0 bytes formats as 0M.
                allMemory = df.format(allMemoryByte * 1.0 / 1024 / 1024) + "M";
                return allMemory;
            }

            @Override
            protected void onPostExecute(String result) {
            }

        };
        task.execute();
    }

    /**
     * 递归获取文件夹下所有文件的大小
     */
    public static long getFileSize(File file) {

        // Sums file lengths depth-first; a path that is neither a file nor a directory, such as
        // one that does not exist, adds 0.
        long size = 0;
        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                size += getFileSize(f);
            }
        }

        return size;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //清除缓存
            case R.id.aboutus_cacheRemoveLayout:
                if (Constants_utils.isFastClick()) {
                    return;
                }
                clearMemory();
                break;
            //版本检查
            case R.id.aboutus_checkinUpdateLayout:
                if (Constants_utils.isFastClick()) {
                    return;
                }
                try {
                    setHttpCheck_Version();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除app中缓存的图片
     */
    private void clearMemory() {
        AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // 删除与缓存有关的文件
                File directory = ImageLoader.getInstance().getDiskCache().getDirectory();
                // Deletes only regular files, so the cache directory and any subdirectories under
                // it survive.
                clearFile(directory);
                return "0M";
            }

            @Override
            protected void onPostExecute(String result) {
            }

        };
        task.execute();
    }


    /**
     * 清除文件夹下文件
     */
    public static void clearFile(File file) {
        // Recurses into directories but deletes only leaves; each delete result is logged, and a
        // failed delete is not retried.
        if (file.isFile()) {
            L.i("file.delete(): " + file.delete());
        } else if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                clearFile(f);
            }
        }
    }

    private void setHttpCheck_Version() {
        // -1 means the package lookup in initViewsAndEvents failed, so there is no code to compare
        // against.
        if (versionCode == -1) {
            ToastAlone.showToast((Activity) context, "获取版本失败",
                    Constants_utils.times);
            return;
        }

        // The indicator opened here is closed by each of the four listener callbacks.
        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<>();
        // Sent as a string, while the reply's numbers are read with getInt.
        map.put("internalVersionNo", "" + versionCode);
        map.put("platform", "android");

        JSONObject jsonObject = new JSONObject(map);
        // Posted under str_setHttpCheck_Version so that onStop can cancel it if the screen stops
        // before the reply arrives.
        RequestJsonManager.getInstance().post(str_setHttpCheck_Version, false, false,
                HttpConstant.Check_version, jsonObject, new RequestJsonListener() {

                    @Override
                    public void requestSuccess(JSONObject result) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = result.getString("resultType");

                            if ("SUCCESS".equals(resultType)) {

                                JSONObject mResult = result.getJSONObject("result");
                                int internalVersionNo = mResult.getInt("internalVersionNo");
                                int forceUpdateFlag = mResult.getInt("forceUpdateFlag");
                                int lowestEdition = mResult.getInt("lowestEdition");
                                // Kept in a field rather than a local because downLoadApk reads it
                                // later, including when a cancelled download reopens a dialog.
                                updateUrl = mResult.getString("updateUrl");
                                // Branches are tried in order. With versionCode 10: a server value
                                // of 10 means already latest; 12 with forceUpdateFlag 0 is forced;
                                // 12 with flag 1 and lowestEdition 11 is forced because 11 > 10;
                                // 12 with flag 1 and lowestEdition 9 is optional.
                                if (internalVersionNo <= versionCode) {
                                    ToastAlone.showToast((Activity) context,
                                            "已是最新版本",
                                            Constants_utils.times);
                                    return;
                                } else if (forceUpdateFlag == 0) {
                                    //强制更新
                                    Force_update();
                                } else if (lowestEdition > versionCode) {
                                    //当前版本低于最低版本强制更新
                                    Force_update();
                                } else if (internalVersionNo > versionCode) {
                                    //不强制更新
                                    ForceNo_update();
                                } else {
                                    ToastAlone.showToast((Activity) context,
                                            "已是最新版本",
                                            Constants_utils.times);
                                }
                            } else {
                                // A non-SUCCESS reply carries a resultMessage that is shown as is.
                                String resultMessage = result.getString("resultMessage");
                                ToastAlone.showToast((Activity) context, resultMessage, Constants_utils.times);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void requestFail(String arg0) {
                        CustomProgress.getInstance(context).closeprogress();

                        // Unlike requestError, which only shows a toast, requestFail leaves this
                        // screen for Login_Activity and clears stored user data and the
                        // BaseAppManager state.
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context,arg0,  Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String arg0) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, arg0,
                                Constants_utils.times);
                    }

                    // 获取Token令牌
                    @Override
                    public void getSubmitToken(final String submitToken) {
                        // Only closes the indicator; the token is not used.
                        CustomProgress.getInstance(context).closeprogress();
                       
                    }

                });
    }

    private void ForceNo_update() {
        // 1 marks an optional update, and the download's cancel listener reads it to reopen this
        // dialog.
        SharedPreferencesUtils.putIntShareData("forced_update", 1);
        MyDialog.getInstance().dialog2Btn(context,
                getResources().getString(R.string.version_hintUpdating),
                "", new MyDialog.Dialog2Listener() {
                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void rightOnclick() {
                        downLoadApk();
                    }

                    @Override
                    public void leftOnclick() {
                    }
                });
    }

    /**
     * 强制更新
     */
    private void Force_update() {//取消更新时退出app
        // 2 marks a forced update, so a cancelled download reopens this dialog rather than the
        // optional one.
        SharedPreferencesUtils.putIntShareData("forced_update", 2);
        MyDialog.getInstance().dialog2BtnForcedUpdate(
                context,
                getResources().getString(
                        R.string.version_forcedUpdating),
                "", new MyDialog.Dialog2Listener2() {
                    @Override
                    public void leftOnclick() {
                        // Declining a forced update shuts the app down:
                        // AppManagerForcedUpdate.exit and BaseAppManager.clear run before this
                        // screen finishes.
                        AppManagerForcedUpdate.getInstance().exit();
                        BaseAppManager.getInstance().clear();
                        MyAboutUs.this.finish();
                    }

                    @Override
                    public void rightOnclick() {
                        downLoadApk();
                    }
                });
    }

    ProgressDialog mProgressDialog;
    /**
     * Set by the version-check reply and read by downLoadApk.
     */
    String updateUrl;
    String destinationFilePath;
    private File apkFile;
    Intent intent;

    public void downLoadApk() {
        // Points to app-specific external storage under an apk subfolder, which is created if
        // missing.
        String  dir = context.getExternalFilesDir("apk").getAbsolutePath();
        File folder = new File(dir);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        // Rejects a null or empty URL, or one shorter than 3 characters, before any path is built.
        if (updateUrl == null || "".equals(updateUrl) || updateUrl.length() < 3) {
            ToastAlone.showToast((Activity) context, "更新路径异常,请稍候再试",
                    Constants_utils.overTimes);
            return;
        }
        // fileName keeps the last slash: a URL ending in /app.apk gives /app.apk, so dir +
        // fileName yields dir/app.apk without adding a separator.
        String fileName = updateUrl.substring(updateUrl.lastIndexOf("/"),
                updateUrl.length());
        destinationFilePath = dir + fileName;
        apkFile = new File(destinationFilePath);
        // The dialog is created once and reused, so each listener set below replaces the one from
        // a previous download.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back cancels the download and fires the cancel listener; outside touches are ignored, so
        // only Back or a reported failure can cancel it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                unbindDownload();
                DownloadService.cancelHttp();

                // 取消下载后重新弹出更新提示
                int share_Forced_update = SharedPreferencesUtils
                        .getIntShareData("forced_update");
                // Cancelling stops the service's HTTP transfer and reopens whichever dialog
                // forced_update names: 2 forced, 1 optional; 0, set after a finished download,
                // reopens nothing.
                if (share_Forced_update == 2) {
                    Force_update();
                } else if (share_Forced_update == 1) {
                    ForceNo_update();
                }

            }
        });
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mProgressDialog.show();

        // The same intent is reused, so each putExtra below overwrites the previous download's
        // values.
        if (intent == null) {
            intent = new Intent(context, DownloadService.class);
        }
        // The connection's callbacks are empty; it exists so bindService can create the service
        // and unbindDownload can release it later, while progress travels through the
        // ResultReceiver extra, not the binder.
        if (sc == null) {
            sc = new ServiceConnection() {

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }
            };
        }

        intent.putExtra("url", updateUrl);
        intent.putExtra("dest", destinationFilePath);
        // The receiver's Handler is created on the calling thread, so onReceiveResult is delivered
        // on that thread's looper.
        intent.putExtra("receiver", new DownloadReceiver(new Handler()));
        intent.setAction("com.test.SERVICE_TEST");
        // BIND_AUTO_CREATE creates the service on first binding, and the URL, destination and
        // receiver reach it through this intent.
        bindService(intent, sc, BIND_AUTO_CREATE);

    }

    /**
     * Non-null while a download binding exists; unbindDownload resets it, so a later download
     * builds a fresh connection.
     */
    private ServiceConnection sc = null;
    /**
     * Set to this activity at construction; dialogs, toasts, the progress indicator and the
     * download service intent all use it.
     */
    private Context context = this;

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has a signature array equal, entry by entry and in order, to the installed
     * app's; any parse or lookup failure gives false.
     */
    private boolean isSignedLikeThisApp(File archive) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(archive.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * 接收器
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // 下载进度更新
            if (resultCode == 8344) {
                // Progress is a percentage that drives the horizontal bar: 100 ends the download,
                // any negative value reports failure, and other result codes are ignored.
                int progress = resultData.getInt("progress"); //获取进度
                mProgressDialog.setProgress(progress);
                if (progress == 100) {
                    // Setting the flag to 0 first means a later cancel reopens no dialog; dismiss
                    // itself does not fire the cancel listener.
                    SharedPreferencesUtils.putIntShareData("forced_update", 0);
                    mProgressDialog.dismiss();
                    unbindDownload();

                    // Mode 644 makes the downloaded file readable by other processes, so the
                    // package installer can open it by its file path.
                    String[] command = {
                            "chmod","644",apkFile.toString()
                    };
                    try{
                        ProcessBuilder  builder = new ProcessBuilder(command);
                        Process process = builder.start();
                        // Waits for chmod to exit before verifying and installing; its exit status
                        // is not checked.
                        process.waitFor();
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();

                        // The signature check runs after the permission change and before the
                        // installer starts, so a package from another signer or with another
                        // package name is never handed to it.
                        if (!isSignedLikeThisApp(apkFile)) {
                            ToastAlone.showToast((Activity) context, "安装包校验失败",
                                    Constants_utils.overTimes);
                            return;
                        }

                        //安装应用
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A file Uri with the APK MIME type asks the system installer to open the
                        // downloaded file.
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        ToastAlone.showToast((Activity) context, "安装失败",
                                Constants_utils.overTimes);
                    }
                } else if (progress < 0) {
                    // 下载失败: 同按返回取消下载, 重新弹出更新提示
                    ToastAlone.showToast((Activity) context, "下载失败", Constants_utils.overTimes);
                    // cancel, unlike dismiss, fires the cancel listener, which unbinds, stops the
                    // transfer and reopens the update dialog just as pressing Back would.
                    mProgressDialog.cancel();
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Drops a pending version check so its callbacks do not run after the screen stops.
        requestQueue.cancelAll(str_setHttpCheck_Version);
    }

    /**
     * Repeat calls are harmless: sc becomes null after the first unbind, so later calls from
     * cancel, completion or onDestroy do nothing.
     */
    private void unbindDownload() {
        if (sc != null) {
            unbindService(sc);
            sc = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service binding before the activity is torn down.
        unbindDownload();
        super.onDestroy();
    }
}
