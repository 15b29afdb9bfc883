/*
 * Drives a settings screen that opens account and policy pages, logs out, measures and empties the
 * image disk cache, and checks for, downloads and installs app updates. Logout posts to the exit
 * endpoint and can retry once through a user-info call, using the shared flag
 * Constants_utils.isfirstHttp. The update check stores updateUrl and the local versionCode. It
 * then shows a forced or optional prompt whose kind is saved under "forced_update", so a cancelled
 * download can reopen the same prompt. Downloads run in DownloadService, bound here, which reports
 * progress back through a ResultReceiver until the APK is handed to the system installer.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.app.NotificationManager;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.service.DownloadService;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.title_back_btn)
    LinearLayout title_back_btn;
    @BindView(R.id.am_userPasswordLayout)
    LinearLayout am_userPasswordLayout;
    @BindView(R.id.exit_login)
    TextView exit_login;
    @BindView(R.id.servicesLayout)
    LinearLayout servicesLayout;
    @BindView(R.id.privateLayout)
    LinearLayout privateLayout;
    @BindView(R.id.setting_about)
    LinearLayout setting_about;
    @BindView(R.id.aboutus_version)
    TextView aboutus_version;
    @BindView(R.id.aboutus_checkinUpdateLayout)
    LinearLayout aboutus_checkinUpdateLayout;
    @BindView(R.id.aboutus_cacheSize)
    TextView aboutus_cacheSize;
    @BindView(R.id.aboutus_cacheRemoveLayout)
    LinearLayout aboutus_cacheRemoveLayout;
    /**
     * Assigned in getContentViewLayoutID, so every dialog, toast and request below that uses it
     * depends on that method having run first.
     */
    private Context context;
    private String str_exitApp = "exitApp";
    private String TAG_LOG = "MySettingActivity";
    /**
     * Filled by checkVersion; versionCode stays -1 when the package lookup fails, and
     * setHttpCheck_Version then refuses to query the server.
     */
    private PackageInfo info = null;
    private int versionCode = -1;
    private String str_GetUserInfo=TAG_LOG+"GetUserInfo";
    /**
     * Running byte total of cache directories, added to on a background thread by initMemory and
     * reset to 0 by handler message 2 before clearing.
     */
    double allMemoryByte=0;

    @Override
    protected void getBundleExtras(Bundle extras) {}

    @Override
    protected int getContentViewLayoutID() {
        // The layout id is returned after the context field is set, so later callbacks can cast
        // context to Activity for toasts.
        context=this;
        return R.layout.activity_my_setting;
    }
    @Override
    protected void initViewsAndEvents() {
        // The cache size is only measured when this utility check returns false; otherwise the
        // cache label keeps its layout text.
        if(!Constants_utils.SDK_ANDROID_VERSION())
        mUIHandler.sendEmptyMessage(1);
        title_text.setText("设置");
        title_back_btn.setOnClickListener(this);
        am_userPasswordLayout.setOnClickListener(this);
        exit_login.setOnClickListener(this);
        servicesLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        aboutus_checkinUpdateLayout.setOnClickListener(this);
        aboutus_cacheRemoveLayout.setOnClickListener(this);
        // Reads the installed version now, so the version label is filled and versionCode is ready
        // before any update check is tapped.
        checkVersion();
    }
    /**
     * Bound to the main looper so that messages posted from any thread start the cache tasks from
     * the UI thread, which AsyncTask.execute expects.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    initMemory();
                    break;
                case 2:
                    // The total is zeroed first so that a later initMemory call does not add to a
                    // stale sum.
                    allMemoryByte=0;
                    clearMemory();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Every tap is dropped while the fast-click guard is active, which keeps a double tap from
        // opening two screens or sending two requests.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.am_userPasswordLayout:
                // Only the exact stored string "false" leads to the payment-password setup screen;
                // any other value, including a missing one, opens the account security screen.
                if("false".equals(SharedPreferencesUtils.getShareData("tradepassword")))
                {
                    readyGo(SettingPaymentPWD.class);
                }else{
                    readyGo(AccountSecurityActivity.class);
                }
                break;
            case R.id.exit_login:
                exit();
                break;
            case R.id.servicesLayout:
                readyGo(MyAboutUs_Service.class);
                break;
            case R.id.privateLayout:
                // The same service page is reused for the privacy text, told apart only by the
                // "type" extra.
                Bundle bundle =new Bundle();
                bundle.putString("type","private");
                readyGo(MyAboutUs_Service.class, bundle);
                break;
            case R.id.setting_about:
                readyGo(MyAboutUs.class);
                break;
            case R.id.aboutus_checkinUpdateLayout:
                // Any exception thrown while building or sending the version request is swallowed,
                // so the tap then has no visible effect.
                try {
                    setHttpCheck_Version();
                }catch (Exception e){}
                break;
            case R.id.aboutus_cacheRemoveLayout:
                clearMemory();
                break;
        }
    }

    private void exit() {
        MyDialog.getInstance().dialog2Btn(context, "确认退出登录？", "", new MyDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {}
            @Override
            public void rightOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                CustomProgress.getInstance(context).openprogress();
                // Arms the single retry: the user-info callback in GetUserInfo re-sends the logout
                // only while this flag is true and clears it when it does.
                Constants_utils.isfirstHttp = true;
                exitApp();
            }
            @Override
            public void dismiss() {}
        });
    }

    private void exitApp() {
        // The progress dialog is opened again here because the retry path in GetUserInfo calls
        // exitApp directly without going through exit.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_exitApp, true, true, HttpConstant.ExitApp, jsonObject, new RequestJsonListener() {

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType=response.getString("resultType");
                    // On SUCCESS, the local session, the activity stack and all notifications are
                    // cleared before the login screen opens; any other result only shows the
                    // server message.
                    if("SUCCESS".equals(resultType)){
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                        clearNotification();
                        readyGo(Login_Activity.class);
                    }
                    ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    Constants_utils.isInitImKit = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                readyGo(Login_Activity.class);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
                Constants_utils.isInitImKit = false;
                finish();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String token) {
                Constants_utils.isInitImKit = false;
                GetUserInfo("exitApp",null, null);
            }
        });
    }
    private void GetUserInfo(final String httptage, String sex, File fileImage) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Cancels any pending request with this tag, so repeated calls leave at most one user-info
        // request running.
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {


            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // The flag makes the retry happen once per logout attempt. For example, the
                    // first token callback sets it to false and calls exitApp; if a second token
                    // arrives, this branch only shows the server-down message.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("exitApp".equals(httptage)) {
                            exitApp();
                        } else {
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }
    private void clearMemory() {
        // Deletion runs on a background thread because walking and deleting a large cache on the
        // UI thread would block the screen.
        new AsyncTask<Void,Integer,String>(){
            @Override
            protected String doInBackground(Void... params) {
                File cacheFile=ImageLoader.getInstance().getDiskCache().getDirectory();
                clearFile(cacheFile);
                // The label is set to a fixed "0MB" instead of being measured again, so files that
                // could not be deleted are not shown.
                return "0MB";
            }
            @Override
            protected void onPostExecute(String s) {
                aboutus_cacheSize.setText("已使用"+s);
            }
        }.execute();

    }
    /**
     * Recursively deletes every plain file under the given path; directories are walked but kept,
     * so the cache folder structure stays in place for the image loader.
     */
    public static void clearFile(File imgFile)
    {
        if(imgFile.isFile())
        {
            boolean delete = imgFile.delete();//删除文件
            // The result of each delete is only logged, so a file that cannot be removed does not
            // stop the walk.
            L.i("file.delete(): " + delete);
        }
        else if(imgFile.isDirectory())
        {
            File[] files = imgFile.listFiles();
            int length = files.length;
            for(int i=0 ; i<length ; i++)
            {
                clearFile(files[i]);
            }
        }
    }
    private void initMemory() {
        // Sizing runs off the UI thread because getFileSize touches every file in the cache tree.
        new AsyncTask<Void,Integer,String>()
        {
            @Override
            protected String doInBackground(Void... params) {
                File imgDisk = ImageLoader.getInstance().getDiskCache().getDirectory();
                long imgMemorySize=getFileSize(imgDisk);
                L.i("ImageLader图片路径: "+imgDisk);
                L.i("ImageLader图片大小： "+imgMemorySize);
                // The size is added to the field rather than assigned, so repeated calls without a
                // reset count the cache more than once.
                allMemoryByte+=imgMemorySize;
                DecimalFormat df = new DecimalFormat("0.#");//显示一位有效小数位
                // Bytes become megabytes with at most one decimal. For example, 1,572,864 bytes
                // gives 1.5, shown as "1.5M", and 3,145,728 bytes gives 3.0, shown as "3M".
                return df.format((allMemoryByte*1.0/(1024*1024)))+"M";
            }

            @Override
            protected void onPostExecute(String s) {
                aboutus_cacheSize.setText("已使用"+s);
            }
        }.execute();
    }
    /**
     * Sums file lengths depth-first, counting only regular files; a path that is neither a file
     * nor a directory adds 0.
     */
    public static long getFileSize(File file) {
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
    private void checkVersion() {
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 asks for no optional data; only versionName and versionCode are read.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            aboutus_version.setText("当前版本V" + info.versionName );
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    private void setHttpCheck_Version() {
        // -1 is the sentinel left by checkVersion when the package lookup failed, so no request is
        // sent without a real local version.
        if (versionCode == -1) {
            ToastAlone.showToast((Activity) context, "获取版本失败", Constants_utils.times);
            return;
        }
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // The server compares against the numeric versionCode, not the display name.
        map.put("internalVersionNo", versionCode + "");
        map.put("platform", "android");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_GetUserInfo, false, false, HttpConstant.Check_version, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        //版本更新
                        JSONObject joResult = response.getJSONObject("result");
                        int internalVersionNo = joResult.getInt("internalVersionNo");
                        /*
                		 * 0-->必须更新
                		 * */
                        int forceUpdateFlag = joResult.getInt("forceUpdateFlag");
                        int lowestEdition=joResult.getInt("lowestEdition");
                        // Kept in a field because downLoadApk reads it later, after the user
                        // accepts the prompt.
                        updateUrl=joResult.getString("updateUrl");
                        // Decision order: if the server build is not newer, nothing happens. If it
                        // is newer, a forceUpdateFlag of 0 forces the update, and a lowestEdition
                        // above the local build forces it too; otherwise the update is optional.
                        // For example, local 10 and server 12 with flag 1 and lowestEdition 11
                        // gives a forced prompt; with lowestEdition 9 it gives an optional one.
                        if (internalVersionNo <= versionCode) {
                            ToastAlone.showToast((Activity) context, "已是最新版本", Constants_utils.times);
                        }else {
                            if (forceUpdateFlag==0) {
                                Force_update("e车e站发布全新版本，请您立即下载！");
                            }else {
                                if (lowestEdition > versionCode) {
                                    Force_update("e车e站发布全新版本，请您立即下载！");
                                }else {
                                    if (internalVersionNo > versionCode) {
                                        ForceNo_update("e车e站发布全新版本，请您立即下载！");
                                    }else {
                                        ToastAlone.showToast((Activity) context, "已是最新版本", Constants_utils.times);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }
            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }
        });

    }
    private void Force_update(final String message) {
        // Value 2 records that the forced prompt is showing, so the download's cancel listener can
        // reopen this same dialog.
        SharedPreferencesUtils.putIntShareData("forced_update", 2);
        //必须更新
        MyDialog.getInstance().dialog2BtnForcedUpdate(context, message, "", new MyDialog.Dialog2Listener2() {
            @Override
            public void leftOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // Declining a forced update closes all tracked activities and exits, so the old
                // version cannot stay in use.
                BaseAppManager.getInstance().clear();
                AppManagerForcedUpdate.getInstance().exit();
            }
            @Override
            public void rightOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // The download only starts if the storage permission check passes; otherwise
                // nothing else happens from this tap, and onRequestPermissionsResult handles a
                // denial.
                if (Constants_utils.isPermissionWRITE_EXTERNAL_STORAGE(currentapiVersion, MySettingActivity.this)) {
                    //软件更新
                    downLoadApk(message);
                }
            }
        });
    }
    /**
     * Captured once when the activity is created; it selects the FileProvider or the file URI
     * install path in DownloadReceiver.
     */
    private int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    private String updateUrl;
    /**
     * Prepares the target path and progress dialog, then binds DownloadService with the URL,
     * destination and a receiver for progress. The download runs inside the service, and this
     * activity only reacts to the results it sends back.
     */
    public void downLoadApk(final String message) {
        //下载函数
        String dir = context.getExternalFilesDir("ecezapk").getAbsolutePath();
        File folder = new File(dir);
        if (!folder.exists() || !folder.isDirectory()) {//判断文件目录是否存在
            folder.mkdirs();
        }
        // A URL that is null, empty or shorter than 6 characters is rejected before any path or
        // service work is done.
        if(updateUrl==null||"".equals(updateUrl)||updateUrl.length()<6){
            ToastAlone.showToast((Activity) context, "更新路径异常,请稍候再试", Constants_utils.overTimes);
            return;
        }
        // The slice keeps the leading slash, so it joins straight onto dir. For example,
        // ".../pkg/ecez_v2.apk" gives "/ecez_v2.apk" and the path "<dir>/ecez_v2.apk".
        String filename = updateUrl.substring(updateUrl.lastIndexOf("/"), updateUrl.length());
        // 下载文件的保存路径
        destinationFilePath = dir+ filename;

        //获取下载文件
        apkFile = new File(destinationFilePath);
        // One dialog is reused across downloads so that repeated attempts do not stack progress
        // windows.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条
        mProgressDialog.setCancelable(true);//设置进度条是否可以退出
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling (back key, or cancel() after a failure) stops the service download and
        // reopens the prompt that matches the saved flag: 2 forced, 1 optional. After a finished
        // download the flag is 0, so no prompt comes back.
        mProgressDialog. setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unbindDownload();
                DownloadService.cancelHttp();
                int forced_update = SharedPreferencesUtils.getIntShareData("forced_update");
                if (forced_update == 2) {
                    Force_update(message);
                } else if(forced_update==1) {
                    //软件更新
                    ForceNo_update(message);
                }
            }
        });
        mProgressDialog.show();
        // The Intent and ServiceConnection are kept in fields so that unbindService later receives
        // the same connection object that was bound.
        if (intent == null) {
            intent = new Intent(context, DownloadService.class);
        }
        if(sc==null)
            sc =  new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
        intent.putExtra("url",updateUrl);
        intent.putExtra("dest", destinationFilePath);

        // A Handler made here belongs to the main looper, so onReceiveResult runs on the UI thread
        // and can update the dialog directly.
        intent.putExtra("receiver", new DownloadReceiver(new Handler()));
        //Service 控制
        intent.setAction("com.test.SERVICE_TEST");
        //启动下载
        unbindDownload();
        // BIND_AUTO_CREATE creates the service if it is not running; mBound stores whether binding
        // succeeded, and unbindDownload relies on it.
        mBound = bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }
    Intent intent = null;
    private ServiceConnection sc = null;
    private boolean mBound = false;

    /**
     * Guarded by mBound because unbindService throws IllegalArgumentException for a connection
     * that is not bound; the cancel listener, the completion path and onDestroy all call it.
     */
    private void unbindDownload() {
        if (mBound) {
            unbindService(sc);
            mBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the download service so the destroyed activity does not keep the connection.
        unbindDownload();
        super.onDestroy();
    }


    ProgressDialog mProgressDialog = null;
    String destinationFilePath;
    /**
     * 接收DownloadService的下载进度
     *
     */
    private class DownloadReceiver extends ResultReceiver {

        /**
         * Callbacks are delivered on the handler's thread, which is the main thread for the
         * receiver built in downLoadApk.
         */
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // Only results carrying this exact code are handled; all other codes are ignored.
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");//获取进度
                mProgressDialog.setProgress(progress);
                // At 100 the saved prompt flag is reset to 0 and the dialog is dismissed rather
                // than cancelled, so the cancel listener does not reopen an update prompt.
                if (progress == 100) {
                    SharedPreferencesUtils.putIntShareData("forced_update",0);
                    mProgressDialog.dismiss();
                    unbindDownload();
                    // The downloaded file's mode is set to 644 before the installer is launched.
                    String[] command = new String[3]; // 获取权限
                    command[0] = "chmod";
                    command[1] = "644";
                    command[2] = apkFile.toString();
                    try {
                        ProcessBuilder builder = new ProcessBuilder(command);
                        Process process = builder.start();
                        process.waitFor();
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // From Android N on, the APK is exposed through a content URI from
                        // FileProvider with a temporary read grant; older versions pass a plain
                        // file URI.
                        if (currentapiVersion >=Build.VERSION_CODES.N) {
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Uri bmpUri = FileProvider.getUriForFile(context, "com.aldarel.ecez.fileprovider", apkFile);
                            install.setDataAndType(bmpUri, "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(install);
                        } else {
                            install.setDataAndType(Uri.fromFile(apkFile),
                                    "application/vnd.android.package-archive");
                            context.startActivity(install);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastAlone.showToast((Activity) context, "安装失败", Constants_utils.overTimes);
                    }
                } else if (progress < 0) {
                    // 下载失败: 同按返回取消下载, 重新弹出更新提示
                    ToastAlone.showToast((Activity) context, "下载失败", Constants_utils.overTimes);
                    // cancel(), unlike dismiss(), fires the OnCancelListener, which stops the
                    // service and shows the update prompt again.
                    mProgressDialog.cancel();
                }
            }
        }
    }
    private File apkFile;
    private void ForceNo_update(final String message) {
        // Value 1 marks the optional prompt, so a cancelled download reopens this dialog rather
        // than the forced one.
        SharedPreferencesUtils.putIntShareData("forced_update", 1);
        //非必须更新
        MyDialog.getInstance().dialog2Btn(context,message, "",new MyDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // Declining an optional update only records hint_update as 1; the user stays in
                // the app.
                SharedPreferencesUtils.putIntShareData("hint_update", 1);
            }
            @Override
            public void rightOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                if (Constants_utils.isPermissionWRITE_EXTERNAL_STORAGE(currentapiVersion, MySettingActivity.this)) {
                    downLoadApk(message);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Constants_utils.dialog(MySettingActivity.this, "拨打电话或读取手机状态权限被禁止", "请打开拨打电话或读取手机状态权限,才能正常使用该功能");
                }
                break;
            case 3:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Constants_utils.dialog(MySettingActivity.this, "定位权限被禁止", "请打开定位权限,才能正常使用该功能");
                }
                break;
            case 5:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Constants_utils.dialog(MySettingActivity.this, "存储权限被禁止", "请打存储权限,才能正常使用该功能");
                }
                break;
            case 2:
                break;
            default:
                break;
        }
    }
    private void clearNotification(){
        //删除所有通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted; it is called only on a successful logout
        // so that no notifications for the old session remain.
        notificationManager.cancelAll();
    }
}
