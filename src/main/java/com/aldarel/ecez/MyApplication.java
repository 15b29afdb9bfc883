/*
 * Sets up process-wide services once per app start: the vibrator, one Gson, a one-shot
 * high-accuracy location client with its listener, the image loader and its shared display
 * options, the request queue, the nine-grid image bridge and push messaging. getInstance hands out
 * the application stored in onCreate, so it returns null before onCreate runs. Custom push
 * messages are parsed on the main thread. When the user is logged in, they open Dialog_activity
 * directly if the app is in the foreground, or post a notification that opens it otherwise. All
 * setup shares one try block, so one failing step skips every step after it.
 */
package com.aldarel.ecez;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.MyLocationListener;
import com.aldarel.ecez.voller.RequestManager;
import com.lzy.ninegrid.NineGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * The static fields let activities reach these shared objects without holding a reference to the
 * application.
 */
public class MyApplication extends Application {
    private static MyApplication context;
    public static String device_Token;
    private static AMapLocationClient mLocationClient = null;
    public static MyLocationListener myListener = null;
    /**
     * Assigned in onCreate and then handed to the location client; it is null until then.
     */
    public AMapLocationClientOption mLocationOption = null;
    public Gson mGson; //gson对象唯一
    public static DisplayImageOptions imageLoaderOptions;
    /**
     * Rewritten on each custom push message. It holds the app's package name while the process is
     * in the foreground, and an empty string otherwise.
     */
    String packageName = "";

    //imageloaderOptins 创建唯一
    public DisplayImageOptions getImageLoaderOptions() {
        // Builds the options lazily under a class lock, so concurrent first callers share a single
        // instance. Every later call returns the same static object.
        synchronized (DisplayImageOptions.class) {
            if (imageLoaderOptions == null) {
                imageLoaderOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.e_icon_default_square)  //设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.mipmap.e_icon_default_square)  //设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.mipmap.e_icon_default_square)  //设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                        .build();  //构建完成
            }
        }

        return imageLoaderOptions;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files at attach time, before onCreate, so classes that live
        // outside the main dex can load during setup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters here: the location client must exist before myLocation() builds the
        // listener from mLocationClient, otherwise the listener would receive null.
        try {
            //Vibrator初始化
            mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            //ApplicationContext赋值
            context = MyApplication.this;
            //Gson对象初始化
            this.getGson();
            //LocationClient初始化
            this.getLocationClient();
            //MyLocationListener定位监听初始化
            myLocation();
            //为定位客户端设置之定位回调监听
            mLocationClient.setLocationListener(myListener);
            //声明mLocationOption对象
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode: the client delivers a single fix with an address, and each HTTP
            // lookup waits at most 20000 ms (20 s).
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setHttpTimeOut(20000);
            mLocationClient.setLocationOption(mLocationOption);

            //配置并创建imageloader.getInstance(),初始化核心类，注意注册顺序
            ImageLoader.getInstance().init(ImageLoaderHelper.getInstance(MyApplication.this).getImageLoaderConfiguration("/ecez/Images/"));
            // Volley 请求队列 (RequestManager, 驾驶证图像识别用)
            RequestManager.getInstance().init(this);
            //imageloaderOptins 创建唯一
            getImageLoaderOptions();
            // The nine-grid view shows its images through the image loader that was initialised a
            // few lines above.
            NineGridView.setImageLoader(new UniversalImageLoader());
            // 友盟消息推送
            initUmengPush();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化友盟消息推送
     */
    private void initUmengPush() {
        // Push registration and the message handler can only be set after this init call.
        UMConfigure.init(this, 1, "UMENG_PUSH_SECRET_PLACEHOLDER");

        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // device_Token stays null until the callback fires. After a failed registration it becomes
        // an empty string, so readers must treat both null and "" as having no token.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                device_Token = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                device_Token = "";
            }
        });

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                // Posting to a handler on the main looper runs the parsing, the activity start and
                // the notification on the UI thread, whatever thread the push SDK calls from.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String msg = uMessage.custom;
                        try {
                            //本应用进程处于前台时取其包名
                            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                            // Fills processInfo with this process's importance. Only
                            // IMPORTANCE_FOREGROUND counts as foreground.
                            ActivityManager.getMyMemoryState(processInfo);
                            packageName = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? getPackageName() : "";



                            // The payload must be a JSON object with string keys title, content
                            // and msgType. A missing key throws, and the message is dropped
                            // after the error is printed.
                            JSONObject message = new JSONObject(msg);
                            String title = message.getString("title");
                            String content = message.getString("content");
                            String type = message.getString("msgType");
                            boolean isLogin = Constants_utils.isLogin();
                            // Only msgType "-1" or "1" go on; any other type, such as "2", is
                            // dropped without notice. Even an accepted message does nothing while
                            // the user is logged out.
                            if (!("-1".equals(type) || "1".equals(type))) {
                                return;
                            }

                            if (isLogin) {
                                // This matches only when the process is in the foreground and its
                                // package name equals this literal; any other case falls through
                                // to a notification.
                                if ("com.aldarel.ecez".equals(packageName)) {
                                    Intent intent = new Intent(getApplicationContext(), Dialog_activity.class);
                                    // NEW_TASK is required because the activity is started from
                                    // the application context, not from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("source", "MyApplmsg");
                                    intent.putExtra("msg", msg);
                                    MyApplication.context.startActivity(intent);
                                } else {

                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
                                    builder.setSmallIcon(R.mipmap.ic_launcher); //设置图标
                                    builder.setContentTitle(title); //设置标题
                                    builder.setContentText(content); //消息内容
                                    builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE); //设置震动
                                    builder.setAutoCancel(true); //打开程序后图标消失
                                    // 点击消息启动弹窗
                                    Intent i = new Intent();
                                    i.setClass(getApplicationContext(), Dialog_activity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.putExtra("source", "MyApplmsg");
                                    i.putExtra("msg", msg);

                                    PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), 0, i, Intent.FLAG_ACTIVITY_NEW_TASK);
                                    builder.setContentIntent(intent1);

                                    NotificationManager mgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Every message uses id 9, so a new one replaces the
                                    // notification already shown instead of stacking.
                                    mgr.notify(9, builder.build()); //显示通知

                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });

            }
        };
        mPushAgent.setMessageHandler(messageHandler);
    }


    public static MyApplication getInstance() {
        return context;
    }

    /**
     * Creates the listener once from whatever mLocationClient holds at that moment and returns
     * that same listener on every later call.
     */
    public static MyLocationListener myLocation() {
        if (myListener == null) {
            myListener = new MyLocationListener(mLocationClient);
        }
        return myListener;
    }


    /**
     * Built lazily on the application context, so it does not hold any activity.
     */
    public AMapLocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }
        return mLocationClient;
    }


    /**
     * 获取gson
     */
    public Gson getGson() {
        // Locks on Gson.class so only one Gson is created for this application object.
        synchronized (Gson.class) {
            if (mGson == null) {
                mGson = new Gson();
            }
        }
        return mGson;
    }


    /**
     * Null until onCreate runs and fetches the system vibrator.
     */
    public Vibrator mVibrator;

    /**
     * Reads the static imageLoaderOptions directly, so it depends on onCreate having filled the
     * field first.
     */
    private class UniversalImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoader.getInstance().displayImage(url, imageView, imageLoaderOptions);//显示图片（imgUrl 图片的地址；imgaeView 图片显示在ImageView 上；options 对于图片的一些装载的方式设置）
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Always returns null, so this bridge never supplies a cached bitmap.
            return null;
        }
    }


}
