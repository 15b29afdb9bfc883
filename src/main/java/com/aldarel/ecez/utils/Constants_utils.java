/*
 * Static collection of shared state and helpers used across the app: login state read through
 * SharedPreferencesUtils, runtime permission requests, the last location fix, number formatting, a
 * fixed province and city table, and map navigation intents. Many fields are mutable statics
 * written by other classes, such as the location values and the home page's message icon and
 * handler. Readers see whatever value was last assigned.
 */
package com.aldarel.ecez.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.ui.IntegralShop.BeansProvinceCity;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * 全局常量和常用方法：登录状态、权限、定位结果、格式化、导航等
 */
public class Constants_utils {
    //Toast显示时长
    public static Integer times = Toast.LENGTH_SHORT;
    //分页每页条数
    public static int strips = 10;
    //Volley请求超时时间（毫秒）
    public static int overTimes = 20000;
    //系统版本号
    public static int currentapiVersion = Build.VERSION.SDK_INT;
    //token失效重新获取后，是否重发一次请求（每次请求前置为true，重发前置为false）
    public static boolean isfirstHttp = false;
    //即时通讯是否已初始化
    public static boolean isInitImKit = false;

    //定位结果（MyLocationListener写入）
    public static double lat = 0.0;
    /**
     * Both coordinates stay 0.0 until the first fix is written, so 0.0 here can mean there is no
     * fix yet.
     */
    public static double lng = 0.0;
    /**
     * Empty until a city has been resolved.
     */
    public static String MyCity = "";

    //高德云图 key 和 数据表id
    public static String AK = "ecez_yuntu_key_0001";
    public static String tableid = "ecez_table_0001";

    //微信客户端包名
    public static String wxPackage = "com.tencent.mm";
    //余额支付密码加密的RSA公钥（X.509, Base64）
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAFRUCd7NoPCyZq//ADGSB2M6aRX7wjfK6IH4IvdbGbiJbEVPL4l6cuJ7ohCN7GQCfFZBwrjns1KrwbTRXQ8mXAY+5FpN8C78uUuXrUiqekx1L2UJ6W1FvuGgWclZcyFtAWA6P72fqx9/+RPrMtlgRcCtw1wYtjgjplARLTrQ+qQIDAQAB";

    //首页的消息图标和消息Handler（HomeActivity 在 onResume 里赋值）
    public static ImageView unreadMessageImg;
    public static Handler handler;

    /**
     * Minimum gap, in milliseconds, between two clicks that isFastClick accepts.
     */
    private static final int FAST_CLICK_TIME = 500;
    /**
     * Starts one gap in the past, so the very first click is accepted even when elapsedRealtime is
     * still below 500.
     */
    private static long lastClickTime = -FAST_CLICK_TIME;

    /**
     * 防止重复点击：距离上次点击不到500毫秒返回true
     */
    public static boolean isFastClick() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so changing the system
        // time cannot block or release clicks.
        long time = SystemClock.elapsedRealtime();
        // Only accepted clicks move lastClickTime. Clicks at 1000, 1300 and 1600 ms give false,
        // true, false, because 1600 is measured from 1000, not from 1300.
        if (time - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否登录：登录成功后保存了会员id和token
     */
    public static boolean isLogin() {
        // Both saved values must be non-empty; TextUtils.isEmpty also treats null as empty.
        return !TextUtils.isEmpty(SharedPreferencesUtils.getShareData("menberId"))
                && !TextUtils.isEmpty(SharedPreferencesUtils.getShareData("token"));
    }

    /**
     * 清除登录保存的用户信息（公共数据和 SPSave_Current 不清除）
     */
    public static void clearUserInfo() {
        // commit() writes synchronously and returns only after the cleared data has been saved.
        SharedPreferencesUtils.getSharedPreferences().edit().clear().commit();
    }

    public static String getUserToken() {
        return SharedPreferencesUtils.getShareData("token");
    }

    /**
     * 退出登录：清除用户信息，关闭所有页面，回到登录页
     */
    public static void logout(Activity activity) {
        clearUserInfo();
        // The login page is started before clear(), so it is launched from a live activity.
        // Because it registers later, in its own onCreate, clear() does not finish it.
        activity.startActivity(new Intent(activity, Login_Activity.class));
        BaseAppManager.getInstance().clear();
    }

    public static void myToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 权限被禁止时的提示，可以去设置里打开
     */
    public static void dialog(final Activity activity, String title, String msg) {
        // Cancel only closes the dialog. The positive button opens this app's details page in
        // system settings, where a denied permission can be switched on.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                }).show();
    }

    /**
     * 6.0及以上检查权限，没有就申请（requestCode：定位3），返回是否已有权限
     */
    public static boolean isPermissionACCESS_FINE_LOCATION(int apiVersion, Activity activity) {
        return isPermission(apiVersion, activity, Manifest.permission.ACCESS_FINE_LOCATION, 3);
    }

    //相机 requestCode 2
    public static boolean isPermissionCAMERA(int apiVersion, Activity activity) {
        return isPermission(apiVersion, activity, Manifest.permission.CAMERA, 2);
    }

    //存储 requestCode 5
    public static boolean isPermissionWRITE_EXTERNAL_STORAGE(int apiVersion, Activity activity) {
        return isPermission(apiVersion, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 5);
    }

    private static boolean isPermission(int apiVersion, Activity activity, String permission, int requestCode) {
        // Below Android 6.0, permissions are granted at install time, so true is returned without
        // any check.
        if (apiVersion >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: the answer arrives in the activity's
            // onRequestPermissionsResult with this requestCode, so false only means "not granted
            // yet".
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 系统版本低于4.4时返回true（设置页不计算缓存大小）
     */
    public static boolean SDK_ANDROID_VERSION() {
        // Strict comparison with KITKAT (API 19): API 18 gives true and API 19 gives false.
        return currentapiVersion < Build.VERSION_CODES.KITKAT;
    }

    /**
     * 可用内存（M）
     */
    public static int getMem() {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and integer division by 1,048,576 truncates: 1,610,612,736 bytes
        // gives 1536.
        return (int) (mi.availMem / (1024 * 1024));
    }

    /**
     * 删除目录中修改时间早于 numDays（毫秒时间）的文件，返回删除的个数
     */
    public static int clearCacheFolder(File dir, long numDays) {
        // numDays is compared with lastModified, so it acts as a cutoff timestamp: passing the
        // current time minus 86,400,000 deletes files older than one day.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isDirectory()) {
                    // Children are cleared first, so a directory emptied here can then be removed
                    // by delete(), which fails on a non-empty directory.
                    deletedFiles += clearCacheFolder(child, numDays);
                }
                // A file is counted only if delete() succeeds; files newer than the cutoff, or
                // ones that fail to delete, are kept and not counted.
                if (child.lastModified() < numDays && child.delete()) {
                    deletedFiles++;
                }
            }
        }
        return deletedFiles;
    }

    /**
     * 手机的IPv4地址，取不到时返回""
     */
    public static String getPhoneIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; when
            // several networks are up, that order decides which one wins.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during enumeration, such as a SocketException, falls through to the
            // empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机上是否安装了该应用
     */
    public static boolean isPackageHave(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that exception is the "not installed" signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否是表情字符（不在普通字符范围内的，如代理对）
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // A char counts as emoji when it falls outside the allowed ranges, that is: control chars
        // other than 0, tab, LF and CR; the surrogates D800–DFFF; and FFFE–FFFF. An emoji such as
        // U+1F600 is stored as two surrogates, so each half is flagged, and so is any other
        // character beyond the BMP.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    /**
     * 保留一位小数
     */
    public static String numberFormat1(double d) {
        // The pattern keeps at least one integer digit and exactly one decimal: 3 gives "3.0", and
        // 0.25 gives "0.2" under DecimalFormat's default half-even rounding.
        return new DecimalFormat("0.0").format(d);
    }

    /**
     * 保留两位小数
     */
    public static String numberFormat2(double d) {
        // Same idea with two decimals: 3 gives "3.00" and 1.5 gives "1.50".
        return new DecimalFormat("0.00").format(d);
    }

    /**
     * 整数的位数
     */
    public static int sizeOfInt(int x) {
        // Counts the decimal digits of the magnitude, so -305 gives 3 and 0 gives 1.
        return String.valueOf(Math.abs(x)).length();
    }

    /**
     * 首页消息图标：有未读消息时选中（IMitemIsRead 为 true）
     */
    public static void setUnreadMsgImg() {
        if (unreadMessageImg != null) {
            // The icon's selected state follows the stored IMitemIsRead flag. A null icon means
            // the home page has not assigned it yet, so nothing is updated.
            unreadMessageImg.setSelected(SharedPreferencesUtils.getBooleanShareData("IMitemIsRead"));
        }
    }

    //省份和城市（第一个为省份，其后为下属城市）
    private static final String[][] PROVINCE_CITY = {
            {"北京市", "北京市"},
            {"天津市", "天津市"},
            {"河北省", "石家庄市", "唐山市", "保定市", "廊坊市", "沧州市", "承德市", "张家口市"},
            {"山东省", "济南市", "青岛市", "淄博市", "烟台市", "潍坊市", "济宁市"},
            {"山西省", "太原市", "大同市", "长治市", "晋中市"},
            {"河南省", "郑州市", "洛阳市", "开封市", "新乡市"},
    };

    /**
     * 省份及其下属城市列表
     */
    public static ArrayList<BeansProvinceCity> getProvinceCity() {
        ArrayList<BeansProvinceCity> list = new ArrayList<BeansProvinceCity>();
        for (String[] item : PROVINCE_CITY) {
            BeansProvinceCity bean = new BeansProvinceCity();
            bean.setProvince(item[0]);
            // Everything after index 0 is copied into a new modifiable list. The first row gives
            // province 北京市 with cities [北京市]; a row holding only a province would get an empty
            // city list.
            bean.setCity(new ArrayList<String>(Arrays.asList(item).subList(1, item.length)));
            list.add(bean);
        }
        return list;
    }

    /**
     * 用高德地图导航到该坐标，没有安装时交给其他地图应用（geo:）
     */
    public static void openNavigation(Context context, Double latitude, Double longitude) {
        Intent intent;
        // When that package is installed, its own navigation URI is used and setPackage pins the
        // intent to it; otherwise a generic geo: URI lets any map app handle it.
        if (isPackageHave(context, "com.autonavi.minimap")) {
            // The coordinates are concatenated as their Double strings: 31.2 and 121.5 give
            // lat=31.2&lon=121.5.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=ecez&lat=" + latitude + "&lon=" + longitude + "&dev=0&style=2"));
            intent.setPackage("com.autonavi.minimap");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
        }
        startMap(context, intent);
    }

    /**
     * 用百度地图导航到该坐标，没有安装时交给其他地图应用（geo:）
     */
    public static void openNavigationBaidu(Context context, Double latitude, Double longitude) {
        Intent intent;
        if (isPackageHave(context, "com.baidu.BaiduMap")) {
            // Same fallback pattern. This URI asks for driving directions and declares gcj02 as
            // the coordinate system of the given point.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=" + latitude + "," + longitude + "&coord_type=gcj02&mode=driving"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
        }
        startMap(context, intent);
    }

    private static void startMap(Context context, Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no app can handle the intent, for example geo: with no map app installed,
            // startActivity throws and the user sees a toast instead.
            context.startActivity(intent);
        } catch (Exception e) {
            myToast(context, "请先安装地图应用");
        }
    }
}
