/*
 * Serves as the app's home screen: it sends taps on its tiles to other screens, fetches a startup
 * advert, asks the server whether a newer version exists, downloads and installs the APK, and logs
 * the user into the instant-messaging service. initViewsAndEvents starts the advert request, the
 * permission-gated IM setup and the version check. IM setup runs through init and checkTls, then
 * either a TLS password login or navToHome; a successful password login comes back through
 * mHandler message 9. Update dialogs write the "forced_update" preference (2 for forced, 1 for
 * optional, 0 once a download reaches 100), and later cancellations and network errors read it to
 * decide which dialog to show again.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.GoogleApiAvailability;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.service.DownloadService;
import com.aldarel.ecez.tencent.FriendshipEvent;
import com.aldarel.ecez.tencent.GroupEvent;
import com.aldarel.ecez.tencent.MessageEvent;
import com.aldarel.ecez.tencent.RefreshEvent;
import com.aldarel.ecez.tencent.TLSService;
import com.aldarel.ecez.tencent.TlsBusiness;
import com.aldarel.ecez.tencent.UserInfo;
import com.aldarel.ecez.tencentconversation.NotifyDialog;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uihome.AdvertActivity;
import com.aldarel.ecez.ui.uihome.FindGasStation;
import com.aldarel.ecez.ui.uihome.PurchaseGasActivity;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.aldarel.ecez.ui.uiserver.GasCardPay_input;
import com.aldarel.ecez.uimessagecenter.ConnectionChangeReceiver;
import com.aldarel.ecez.uimessagecenter.ConversationFragment;
import com.aldarel.ecez.uimessagecenter.PushUtil;
import com.aldarel.ecez.utils.AppManagerForcedUpdate;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.DownloadAdvertiseServuce;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.zxing.activity.CaptureActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

public class HomeActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Assigned this activity in initViewsAndEvents and used afterwards by the update dialogs, the
     * download code and the toasts, which cast it to Activity; being static, it holds the most
     * recent HomeActivity to run initViewsAndEvents.
     */
    public static Context context;

    private boolean isLogin = false;

    /* 进度条 */
    Intent intent = null;
    /**
     * Created on the first download and reused by later ones; DownloadReceiver moves its bar and
     * dismisses or cancels it.
     */
    ProgressDialog mProgressDialog = null;
    /**
     * 网络状态监听
     */
    IntentFilter filter = null;
    /**
     * Created in init, but registered only when IM login fails with code 6200; later login results
     * and onDestroy unregister it inside try blocks, because unregisterReceiver throws when the
     * receiver is not registered.
     */
    ConnectionChangeReceiver myReceiver = null;

    /*IM 推送个人信息*/
    TIMUserConfig userConfig = null;

    /* 返回键退出 */
    private int mBackKeyPressedTimes = 0;

    /**
     * 强制客户端必须升级
     */
    // 判断是否更新;
    private boolean isShowUpdata = false;
    /**
     * Stays -1 when the package versionCode can't be read, and setHttpCheck_Version then stops
     * before sending any request.
     */
    private int version_Code = -1;
    /**
     * Tag passed to RequestJsonManager.post with the version-check request.
     */
    private String str_setHttpCheck_Version = "homeactivity_setHttpCheck_Version";
    /**
     * Filled from the version-check response before any dialog is shown; downLoadApk uses it only
     * when it is non-null, non-empty and at least 6 characters long.
     */
    String updateUrl;
    // apk文件
    private File apkFile;
    // apk保存路径
    String destinationFilePath;

    @OnClick(R.id.gascardpay)
    void gascarpay() {
        readyGo(GasCardPay_input.class);
    }

    @OnClick(R.id.scan)
    void scan() {
        // When the camera permission check returns false, this tap does nothing else here.
        if (Constants_utils.isPermissionCAMERA(Constants_utils.currentapiVersion, HomeActivity.this)) {
            readyGo(CaptureActivity.class);
        }
    }

    @OnClick(R.id.purchase_gas)
    void purchaseGas() {
        readyGo(PurchaseGasActivity.class);
    }

    @OnClick(R.id.find_gas)
    void findGas() {
        // Location updates start before FindGasStation opens; case 3 of onRequestPermissionsResult
        // runs the same two steps.
        if (Constants_utils.isPermissionACCESS_FINE_LOCATION(Constants_utils.currentapiVersion, HomeActivity.this)) {
            MyApplication.getInstance().getLocationClient().startLocation();
            readyGo(FindGasStation.class);
        }
    }

    @OnClick(R.id.home_news)
    void news() {
        // Sets "IMitemIsRead" to false before the conversation list opens.
        SharedPreferencesUtils.putBooleanShareData("IMitemIsRead", false);
        this.readyGo(ConversationFragment.class);
    }

    @OnClick(R.id.mine)
    void mine() {
        this.readyGo(Mymine.class);
    }

    /**
     * mHandler message 1 also passes this view to Constants_utils as the unread-message icon.
     */
    @BindView(R.id.home_news)
    ImageView home_news;
    /**
     * 整体
     */
    @BindView(R.id.gascardpay)
    RelativeLayout gascardpay;
    @BindView(R.id.scan)
    RelativeLayout scan;
    @BindView(R.id.purchase_gas)
    RelativeLayout purchase_gas;
    @BindView(R.id.find_gas)
    RelativeLayout find_gas;
    /**
     * 油卡充值
     */
    @BindView(R.id.gascardpay_tv)
    TextView gascardpay_tv;
    /**
     * 扫一扫
     */
    @BindView(R.id.scan_tv)
    TextView scan_tv;
    /**
     * 购气
     */
    @BindView(R.id.purchase_gas_tv)
    TextView purchase_gas_tv;
    /**
     * onTouch recolors this text together with purchase_gas_tv.
     */
    @BindView(R.id.purchase_gas_lng)
    TextView purchase_gas_lng;
    /**
     * 查询气站
     */
    @BindView(R.id.find_gas_tv)
    TextView find_gas_tv;
    @BindView(R.id.integralLayout)
    RelativeLayout integralLayout;
    @BindView(R.id.integralText)
    TextView integralText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Registers this activity with both activity managers so that the update dialog and the back
     * key can close every screen, then starts IM setup, the advert request and the version check,
     * and attaches the touch listeners that recolor the tiles.
     */
    @Override
    protected void initViewsAndEvents() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //将当前activity放进AppManagerForcedUpdate管理类
        AppManagerForcedUpdate.getInstance().addActivity(this);
        //将当前activity放进BaseAppManager管理类
        BaseAppManager.getInstance().addActivity(this);
        // Cancels the app's own notifications when the home screen starts; the forced-offline and
        // expired-signature paths call it again.
        clearNotification();

        // initIM runs before context is assigned, but none of its code paths reads the static
        // context.
        initIM();

        // Must be set before setHttpCheck_Version, whose failure toast casts context to Activity.
        context = this;
        getStartAdvert();


        PackageManager manager = this.getPackageManager();
        // AdvertActivity opens only when a non-empty advert URL is stored at this point.
        // getStartAdvert clears the value when the server reports no advert, and the null check is
        // safe because equals is called on the literal.
        String advertPicUrl1 = SharedPreferencesUtils.getShareData("advertPicUrl1");
        //是否显示广告活动
        if (!("").equals(advertPicUrl1) && advertPicUrl1 != null) {
            readyGo(AdvertActivity.class);
        }

        try {
            // On NameNotFoundException version_Code stays -1, so the version check shows "获取版本失败"
            // and sends nothing.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version_Code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setHttpCheck_Version();
        // onTouch returns false, so these listeners change only text colors and the @OnClick
        // handlers still receive the taps.
        gascardpay.setOnTouchListener(this);
        scan.setOnTouchListener(this);
        purchase_gas.setOnTouchListener(this);
        find_gas.setOnTouchListener(this);


    }

    /**
     * Posts an empty JSON body to HttpConstant.Advert. On SUCCESS with a non-empty "result" array,
     * it builds a BeansNearGasStation from the first element and hands it to
     * DownloadAdvertiseServuce. An empty array or a non-SUCCESS result clears "advertPicUrl1",
     * while requestFail and requestError leave the stored value as it was.
     */
    private void getStartAdvert() {
        /**
         * 广告图请求
         */
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_setHttpAdvertise", false, false, HttpConstant.Advert, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {

                        JSONArray result = response.getJSONArray("result");
                        if (result.length() > 0) {
                            // The break at the end of the body means only index 0 is ever read,
                            // even when the array has several elements.
                            for (int j = 0; j < result.length(); j++) {
                                JSONObject jb = result.getJSONObject(j);// 广告图
                                BeansNearGasStation   beansCA = new BeansNearGasStation();
                                // These getString calls throw JSONException when a key is missing;
                                // the outer catch takes it, and no service is started. The news
                                // keys in the inner try are optional, but if newsPic is missing
                                // then newsId and linkAddress are also left unset.
                                beansCA.setAdTile(jb.getString("adTitle"));// 广告活动标题
                                beansCA.setPicUrl(jb.getString("advertisePic"));// 广告图片地址
                                beansCA.setServiceItemId(jb.getString("advertiseContentId"));// 广告内容ID
                                beansCA.setState(jb.getString("advertiseType"));// 广告类型
                                beansCA.setCngPrice(jb.getString("newsUrl"));// 公告链接url
                                beansCA.setCreateTime(jb.getString("newsTitle"));// 公告标题
                                beansCA.setUpdateTime(jb.getString("newsAbstract"));// 公告摘要
                                try {
                                    beansCA.setDervPrice0(jb.getString("newsPic"));    //公告图片地址
                                    beansCA.setIdOrName(jb.getString("newsId"));       // 公告ID
                                    beansCA.setLinkAddress(jb.getString("linkAddress")); // 公告链接地址

                                } catch (Exception e) {
                                }
                                Intent inte = new Intent(HomeActivity.this, DownloadAdvertiseServuce.class);
                                inte.putExtra("beans", beansCA);
                                // putExtra accepts the bean only through its Serializable or
                                // Parcelable overload, so BeansNearGasStation must implement one
                                // of them.
                                startService(inte);
                                // 只使用第一条广告
                                break;
                            }
                        } else {
                            // An empty stored URL stops initViewsAndEvents from opening
                            // AdvertActivity on a later launch.
                            SharedPreferencesUtils.putShareData("advertPicUrl1", "");
                        }

                    } else {
                        SharedPreferencesUtils.putShareData("advertPicUrl1", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String errorMsg) {

            }

            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void getSubmitToken(String errorMsg) {

            }
        });

    }

    /*
  * 强制客户端必须升级
  * */
    private void setHttpCheck_Version() {

        // This guard keeps -1 from being sent as the installed version.
        if (version_Code == -1) {
            ToastAlone.showToast((Activity) context, "获取版本失败", Constants_utils.times);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The server compares the installed versionCode, sent as a string, with its releases for
        // the "android" platform.
        map.put("internalVersionNo", "" + version_Code);
        map.put("platform", "android");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpCheck_Version, false, false, HttpConstant.Check_version, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        int internalVersionNo = jsonObject.getInt("internalVersionNo");     //最新版本号
                        int forceUpdateFlag = jsonObject.getInt("forceUpdateFlag");     //强制更新标志
                        int lowestEdition = jsonObject.getInt("lowestEdition");     //最低强制更新版本号
                        // Stored before the comparison so that a download started from either
                        // dialog reads the URL of this response.
                        updateUrl = jsonObject.getString("updateUrl");     //更新地址
                        // Worked cases with 5 installed and 7 latest: forceUpdateFlag 0 always
                        // gives the forced dialog; flag 1 with lowestEdition 6 gives the forced
                        // dialog because 6 > 5; flag 1 with lowestEdition 4 gives the optional
                        // dialog. When latest ≤ installed, no dialog is shown and isShowUpdata is
                        // not changed.
                        if (internalVersionNo > version_Code) {
                            if (forceUpdateFlag == 0) {
                                Force_update("e车e站发布全新版本，请您立即下载！");
                                isShowUpdata = true;
                            } else if (lowestEdition > version_Code) {
                                Force_update("e车e站发布全新版本，请您立即下载！");
                                isShowUpdata = true;
                            } else if (internalVersionNo > version_Code) {
                                ForceNo_update("e车e站发布全新版本，请您立即下载！");
                                isShowUpdata = true;
                            } else {
                                isShowUpdata = false;
                                ToastAlone.showToast((Activity) context, "已是最新版本", Constants_utils.times);

                            }
                        }

                    } else {
                        isShowUpdata = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String errorMsg) {

            }

            @Override
            public void requestError(String errorMsg) {
                // When the request errors out and an earlier forced prompt left "forced_update" at
                // 2, the forced dialog appears again without a server answer; updateUrl is then
                // whatever this instance last received, and downLoadApk shows the path toast when
                // it is still null.
                if (SharedPreferencesUtils.getIntShareData("forced_update") == 2) {
                    Force_update("e车e站发布全新版本，请您立即下载！");
                }

            }

            @Override
            public void getSubmitToken(String errorMsg) {

            }
        });
    }

    /**
     * 强制客户端必须升级
     */
    private void Force_update(final String message) {
        // Stored before the dialog appears, so the download-cancel handler and a later request
        // error both reopen the forced dialog instead of letting the user skip it.
        SharedPreferencesUtils.putIntShareData("forced_update", 2);
        MyDialog.getInstance().dialog2BtnForcedUpdate(context, message, "", new MyDialog.Dialog2Listener2() {
            @Override
            public void leftOnclick() {
                // isFastClick drops a second tap that arrives too soon, so the dialog cannot
                // trigger two exits or two downloads.
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Clears the activity stack and exits the app, so declining a forced update leaves
                // no usable screen.
                BaseAppManager.getInstance().clear();
                AppManagerForcedUpdate.getInstance().exit();
            }

            @Override
            public void rightOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Starts the download only when the storage-permission check returns true;
                // otherwise the dialog stays and the tap has no further effect.
                if (Constants_utils.isPermissionWRITE_EXTERNAL_STORAGE(Constants_utils.currentapiVersion, HomeActivity.this)) {
                    downLoadApk(message);
                }

            }
        });

    }

    /**
     * 下载更新文件
     */
    public void downLoadApk(final String message) {

        // The app-specific external directory "ecezapk" is null when external storage is
        // unavailable, and the else branch then shows the store-download toast.
        File externalDir = context.getExternalFilesDir("ecezapk");
        String dir = externalDir != null ? externalDir.getAbsolutePath() : null;

        if (!TextUtils.isEmpty(dir) && dir != null) {
            File folder = new File(dir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }

            if ((updateUrl != null) && (!("").equals(updateUrl)) && (updateUrl.length() >= 6)) {
                // 创建新的文件
                final String filename = "/ecezapk.apk";
                // Fixed file name, so each download overwrites the same path that DownloadReceiver
                // later changes with chmod and installs.
                destinationFilePath = dir + filename;
                apkFile = new File(destinationFilePath);

                // The dialog is reused, but its listeners are set again on each call so they
                // capture this call's message.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(context);
                }
                mProgressDialog.setMessage("正在下载");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // Cancelling unbinds the service and stops the HTTP transfer, then reopens the
                // dialog that matches the stored flag. With 2 the forced dialog comes back, with 1
                // the optional one, and with 0 nothing appears.
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (sc != null) {
                            unbindService(sc);
                        }
                        DownloadService.cancelHttp();

                        // Reads the persisted flag rather than a field, because the flag is the
                        // only record of which dialog started this download.
                        int forced_update = SharedPreferencesUtils.getIntShareData("forced_update");
                        if (forced_update == 2) {
                            Force_update(message);

                        } else if (forced_update == 1) {
                            ForceNo_update(message);

                        }
                    }
                });
                // Dialog dismissal also runs after cancel() and after a completed download, so
                // isShowUpdata returns to false on every way the dialog closes.
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowUpdata = false;
                    }
                });
                mProgressDialog.show();

                if (intent == null) {
                    intent = new Intent(context, DownloadService.class);
                }
                // This connection has empty callbacks and serves only as the handle for
                // bindService and unbindService; progress arrives through DownloadReceiver, not
                // through the binder.
                if (sc == null) {
                    // 初始化匿名类
                    sc = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                }
                try {
                    intent.putExtra("url", updateUrl);
                    intent.putExtra("dest", destinationFilePath);
                    // new Handler() binds to the calling thread's looper, here the main thread, so
                    // onReceiveResult can update the progress dialog directly.
                    intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                    intent.setAction("com.test.SERVICE_TEST");
                    // BIND_AUTO_CREATE creates DownloadService if it isn't running; the extras
                    // url, dest and receiver tell it what to fetch, where to save it and whom to
                    // report to.
                    bindService(intent, sc, BIND_AUTO_CREATE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastAlone.showToast((Activity) context, "更新路径异常,请稍候再试", Constants_utils.overTimes);
            }
        } else {
            Constants_utils.myToast(context, "创建存储路径失败，请从应用宝等平台下载安装！");
        }


    }

    /**
     * Shows the optional-update dialog after storing 1 in "forced_update", so cancelling the
     * download reopens this dialog and not the forced one.
     */
    private void ForceNo_update(final String message) {
        SharedPreferencesUtils.putIntShareData("forced_update", 1);
        MyDialog.getInstance().dialog2Btn(context, message, "", new MyDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                isShowUpdata = false;
                // Choosing "later" writes 1 to "hint_update"; no code shown here reads that key
                // back.
                SharedPreferencesUtils.putIntShareData("hint_update", 1);

            }

            @Override
            public void rightOnclick() {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                if (Constants_utils.isPermissionWRITE_EXTERNAL_STORAGE(Constants_utils.currentapiVersion, HomeActivity.this)) {
                    downLoadApk(message);
                }

            }

            @Override
            public void dismiss() {
                isShowUpdata = false;

            }
        });
    }

    /**
     * 完成版本  进度条
     */
    private class DownloadReceiver extends ResultReceiver {

        /**
         * The handler passed in decides which thread runs onReceiveResult.
         */
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Only result code 8344 is handled. Progress from 0 to 99 moves the bar; 100 resets the
         * update flag, closes the dialog, unbinds and installs the file; a negative value reports
         * failure. Example: 42 only sets the bar to 42.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // 下载进度
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");
                mProgressDialog.setProgress(progress);
                // "forced_update" is reset to 0 before install, so the next launch's request-error
                // path no longer forces the dialog once the file has been fetched.
                if (progress == 100) {
                    SharedPreferencesUtils.putIntShareData("forced_update", 0);

                    mProgressDialog.dismiss();
                    try {
                        unbindService(sc);
                    } catch (Exception e) {
                    }
                    // chmod 644 makes the downloaded file world-readable before the installer is
                    // asked to open it; waitFor makes the permission change finish first.
                    String[] command = {"chmod", "644", apkFile.toString()};
                    try {
                        ProcessBuilder builder = new ProcessBuilder(command);
                        Process process = builder.start();
                        process.waitFor();
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();
                        /**
                         * 覆盖安装下载的文件
                         */
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Constants_utils.currentapiVersion >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The authority string must match the FileProvider declared for this
                            // app, or getUriForFile throws IllegalArgumentException, which the
                            // catch below turns into the "安装失败" toast.
                            Uri bmpUri = FileProvider.getUriForFile(context, "com.aldarel.ecez.fileprovider", apkFile);
                            intent.setDataAndType(bmpUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);  // 给目标应用一个临时授权
                            context.startActivity(intent);

                        } else {
                            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastAlone.showToast((Activity) context, "安装失败", Constants_utils.overTimes);
                    }
                } else if (progress < 0) {
                    // 下载失败: 同按返回取消下载, 重新弹出更新提示
                    ToastAlone.showToast((Activity) context, "下载失败", Constants_utils.overTimes);
                    // cancel(), unlike dismiss(), runs the OnCancelListener set in downLoadApk,
                    // which unbinds the service and stops the transfer before the update dialog is
                    // shown again.
                    mProgressDialog.cancel();
                }
            }
        }

    }


    /**
     * Turns a tile's text white while a finger presses the tile (ACTION_DOWN) and blue again on
     * release (ACTION_UP); other actions leave the color unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.gascardpay:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    gascardpay_tv.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gascardpay_tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.scan:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scan_tv.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scan_tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.purchase_gas:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    purchase_gas_tv.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                    purchase_gas_lng.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    purchase_gas_tv.setTextColor(getResources().getColor(R.color.white));
                    purchase_gas_lng.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            case R.id.find_gas:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    find_gas_tv.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    find_gas_tv.setTextColor(getResources().getColor(R.color.white));

                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // the @OnClick method.
        return false;
    }

    private void clearNotification() {
        // 启动后删除之前我们定义的通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes only this app's notifications.
        notificationManager.cancelAll();
    }

    /**
     * Before Android M, runtime permissions don't exist and init runs at once. From M onward, it
     * collects whichever of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are missing and runs init
     * if none are. Otherwise it requests them, and onRequestPermissionsResult calls init only when
     * the first result is granted. Example: both missing, user allows phone and denies storage,
     * grantResults[0] is granted, so init runs.
     */
    private void initIM() {
        List<String> permissionsList = new ArrayList<>();
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            init();
        } else {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionsList.size() == 0) {// 权限都已经有了，那么直接调用SDK吧
                init();
            } else {
                // toArray with a correctly sized array returns exactly the missing permissions, in
                // the order they were added.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_PHONE_PERMISSIONS);// 请求权限
            }
        }

    }

    /**
     * Must differ from request codes 1, 2, 3 and 5, which share the same switch in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    // IM SDK 应用ID
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Sets up the IM SDK, then TLS, copies the last TLS identity into UserInfo, and chooses
     * between IM login and the login screen. The SDK has to be initialized before TLS and before
     * any login call.
     */
    private void init() {
        /* 设置log级别 可以在调试时使用 */
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // The stored value is an ordinal index into TIMLogLevel.values(); a value outside that
        // range would throw ArrayIndexOutOfBoundsException on the next line.
        final int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());

        // 初始化
        TIMSdkConfig config = new TIMSdkConfig(IM_SDK_APP_ID);
        config.enableLogPrint(true)
                .setLogLevel(TIMLogLevel.values()[loglvl]);

        TIMManager.getInstance().init(getApplicationContext(), config);

        TlsBusiness.init(getApplicationContext());

        // Takes the identity and signature of the last TLS user; message 9 in mHandler repeats
        // these steps after a fresh password login.
        String id = TLSService.getInstance().getLastUserIdentifier();
        UserInfo.getInstance().setId(id);
        String userSig = TLSService.getInstance().getUserSig(id);
        UserInfo.getInstance().setUserSig(userSig);

        // 注册网络广播监听类
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is only constructed here; it is registered only on a 6200 login error
        // inside navToHome.
        myReceiver = new ConnectionChangeReceiver();
        //保存登录状态
        boolean isLogin = Constants_utils.isLogin();
        // This local shadows the field of the same name. Logged in means IM login goes through
        // checkTls; otherwise stored user data is cleared and Login_Activity opens.
        if (isLogin) {
            checkTls();
        } else {
            Constants_utils.clearUserInfo();
            readyGo(Login_Activity.class);
        }
    }

    /**
     * True only when the app's login flag is set, an IM identifier is present and TLS reports that
     * this identifier needs no new login.
     */
    public boolean isUserLogin() {
        return Constants_utils.isLogin() && UserInfo.getInstance().getId() != null
                && !TLSService.getInstance().needLogin(UserInfo.getInstance().getId());
    }

    /**
     * With no usable TLS ticket, it runs a password login using the IM credentials stored in
     * preferences; PwdLoginListener continues the flow. Otherwise it goes straight to navToHome.
     */
    private void checkTls() {
        // 不允许离线登录
        if (!isUserLogin()) {
            String imUserName = SharedPreferencesUtils.getShareData("imUserName");
            String imPassword = SharedPreferencesUtils.getShareData("imPassword");
            TLSService.getInstance().TLSPwdLogin(imUserName, imPassword, pwdLoginListener);
        } else {
            navToHome();
        }
    }


    /**
     * Builds a new TIMUserConfig with status and connection listeners, lets RefreshEvent,
     * FriendshipEvent and GroupEvent add their listeners, and installs it before login. Listeners
     * added after setUserConfig would not be part of the installed config. It then logs in with
     * the id and signature held in UserInfo.
     */
    public void navToHome() {
        //初始化程序后台后消息推送
        userConfig = null;
        userConfig = new TIMUserConfig();
        // Forced offline logs the user out at once, while an expired signature waits for a click
        // on the dialog.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Constants_utils.myToast(HomeActivity.this, "已在其他终端登陆,重新登陆");
                Constants_utils.logout(HomeActivity.this);
                clearNotification();

            }

            // The dialog's click handler runs the logout, so the user stays on screen until they
            // confirm.
            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
                new NotifyDialog().show(getString(R.string.tls_expire), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Constants_utils.myToast(HomeActivity.this, "登陆过期,重新登陆");
                        Constants_utils.logout(HomeActivity.this);
                        clearNotification();
                    }
                });
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i("-", "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i("-", "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i("-", "onWifiNeedAuth");
            }
        });
        // 设置刷新监听
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);

        // Must come before TIMManager.login so that the callbacks attached above are active for
        // the session.
        TIMManager.getInstance().setUserConfig(userConfig);

        //登录之前要初始化群和好友关系链缓存
        //执行登录操作
        TIMManager.getInstance().login(
                UserInfo.getInstance().getId(),
                UserInfo.getInstance().getUserSig(),
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        SharedPreferencesUtils.putIntShareData("isIMLogin", 0);
                        // Unregistering first means that, after any failed attempt, the receiver
                        // stays registered only if this attempt failed with code 6200.
                        try {
                            unregisterReceiver(myReceiver);
                        } catch (Exception e) {
                        }
                        if (code == 6200) {//无网络
                            SharedPreferencesUtils.putIntShareData("isIMLogin", 1);
                            Toast.makeText(HomeActivity.this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                            // After this branch the activity receives connectivity broadcasts
                            // until the next login result or onDestroy unregisters the receiver.
                            registerReceiver(myReceiver, filter);

                        } else if (code == 6208) {//强制下线
                            NotifyDialog dialog = new NotifyDialog();
                            dialog.show(getString(R.string.kick_logout), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Constants_utils.logout(HomeActivity.this);
                                }
                            });
                        } else {//登陆失败
                            //给操作用户提示登陆失败.
                            Toast.makeText(HomeActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                            Constants_utils.logout(HomeActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // 初始化程序后台后消息推送
                        try {
                            unregisterReceiver(myReceiver);
                        } catch (Exception e) {
                        }
                        // "isIMLogin" stays at 1 only after the 6200 branch; success and the other
                        // errors store 0.
                        SharedPreferencesUtils.putIntShareData("isIMLogin", 0);
                        PushUtil.getInstance();

                        MessageEvent.getInstance();
                        String manufacturer = android.os.Build.MANUFACTURER;
                    }
                });

    }


    /**
     * Receives the TLS password-login results started by checkTls. On success it resets the TLS
     * error number and posts message 9, which mHandler runs on the main thread to reload the
     * identity and call navToHome. A failure logs the user out. A timeout starts the same login
     * again with the same listener and has no retry counter, so the cycle continues until success
     * or failure.
     */
    class PwdLoginListener implements TLSPwdLoginListener {

        @Override
        // step2 -> 密码登录成功回调
        public void OnPwdLoginSuccess(TLSUserInfo userInfo) {
            TLSService.getInstance();
            TLSService.setLastErrno(0);
            // 首次登录时 UserInfo 还没有标识和票据: 9 先从 TLS 取出再登录 IM
            mHandler.sendEmptyMessage(9);
        }

        @Override
        // 密码登录
        // step2 -> 重新获取图片验证码成功回调
        public void OnPwdLoginReaskImgcodeSuccess(byte[] picData) {

        }

        @Override
        // 密码登录
        // step2 -> 密码登录需要输入图片验证码回调
        public void OnPwdLoginNeedImgcode(byte[] picData, TLSErrInfo errInfo) {

        }

        @Override
        // 密码登录
        // step2 -> 密码登陆失败回调
        public void OnPwdLoginFail(TLSErrInfo errInfo) {
            /*密码登录失败
            * 提示用户并重新登录
            * ***/
            Toast.makeText(HomeActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
            Constants_utils.logout(HomeActivity.this);
        }

        @Override
        // 密码登录
        // step2 -> 密码登录超时回调
        public void OnPwdLoginTimeout(TLSErrInfo errInfo) {
            /*密码登录超时
            * 再次登录
            * ***/
            String imUserName = SharedPreferencesUtils.getShareData("imUserName");
            String imPassword = SharedPreferencesUtils.getShareData("imPassword");
            // Reads the stored credentials again on each retry, so values changed in preferences
            // in the meantime are used.
            TLSService.getInstance().TLSPwdLogin(imUserName, imPassword, pwdLoginListener);
        }
    }

    /**
     * Created when the instance is constructed, so it is non-null by the time any lifecycle method
     * can call checkTls.
     */
    PwdLoginListener pwdLoginListener = new PwdLoginListener();

    /**
     * Each case looks only at grantResults[0]. Code 0 continues IM setup, 1 and 2 are ignored, 3
     * starts location and opens FindGasStation, 5 shows a dialog when storage is denied, and other
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,final @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // An empty grantResults, which can happen when the request is interrupted, counts
                // as a denial and only shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    Toast.makeText(this, getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
            case 2:
                break;
            case 3:
                // Unlike the other cases, this one runs its two steps without checking
                // grantResults.
                MyApplication.getInstance().getLocationClient().startLocation();
                readyGo(FindGasStation.class);
                break;
            case 5:    // 存储权限
                // A denial here only shows the explanation dialog; nothing is retried.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Constants_utils.dialog(HomeActivity.this, "存储权限被禁止", "请打存储权限,才能正常使用该功能");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 退出程序
     */
    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets the counter to 1, and a background thread resets
        // it 2000 ms later. Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s both
        // show the toast.
        if (mBackKeyPressedTimes == 0) {

            ToastAlone.showToast(this, getString(R.string.double_click_exit),
                    Constants_utils.times);
            mBackKeyPressedTimes = 1;
            // A plain thread sleeps here so the UI thread isn't blocked while the window is open.
            new Thread() {
                public void run() {
                    try {
                        sleep(2000);// 延时两秒之后，将mBackKeyPressedTimes置为0
                        mBackKeyPressedTimes = 0;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return;
        } else {
            // Clears the other managed activities before finishing this one.
            BaseAppManager.getInstance().clear();
            super.onBackPressed();
        }
    }

    /*
     * 结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 登录失效时用户信息已清除, 不关掉刚打开的登录页
        if (Constants_utils.isLogin())
            BaseAppManager.getInstance().clear();
        // Removes itself so that a later forced-update exit doesn't act on a destroyed activity.
        AppManagerForcedUpdate.getInstance().removeActivity(HomeActivity.this);

        // Each release sits in its own try because the receiver may never have been registered and
        // the service may never have been bound.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
        if (sc != null) {
            try {
                unbindService(sc);
            } catch (Exception e) {
            }
        }
    }

    /*
    * 页面显示收发消息图标
    * */
    @Override
    protected void onResume() {
        super.onResume();

        // Puts this handler in Constants_utils.handler, where other code can post to it, then
        // posts message 1 at once so the unread icon is up to date each time the screen returns.
        Constants_utils.handler = mHandler;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Runs on the main looper, so its cases may touch views. 1 refreshes the unread icon, 9
     * finishes a password login by loading the TLS identity and calling navToHome, and 10 reruns
     * the permission check and IM setup.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Constants_utils.unreadMessageImg = home_news;
                    Constants_utils.setUnreadMsgImg();
                    break;
                // Runs after OnPwdLoginSuccess because UserInfo has no id or signature until TLS
                // holds them.
                case 9:
                    String id = TLSService.getInstance().getLastUserIdentifier();
                    UserInfo.getInstance().setId(id);
                    String userSig = TLSService.getInstance().getUserSig(id);
                    UserInfo.getInstance().setUserSig(userSig);
                    navToHome();
                    break;
                case 10:
                    initIM();
                    break;

            }
        }
    };
    /**
     * Stays null until the first download; the cancel listener and onDestroy check it before
     * unbinding.
     */
    private ServiceConnection sc = null;
}
