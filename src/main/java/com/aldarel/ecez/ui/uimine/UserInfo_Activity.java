/*
 * Shows the signed-in member's profile from values cached in SharedPreferences and then refreshes
 * them from the server. Text fields are edited in other screens started for a result. Sex, age,
 * hometown and avatar changes are posted through submit, which saves the accepted values locally
 * and redraws with showInfo. submit keeps its url and map in submitUrl and submitMap; when the
 * request layer asks for a new submit token, GetUserInfo("submit") resends that request once,
 * guarded by the shared Constants_utils.isfirstHttp flag. A requestFail on either request clears
 * user data and opens the login screen, and onStop cancels both request tags.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.IntegralShop.ManagerAddress;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.PhotoUtils;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息: 头像(拍照/相册)、昵称、性别、年龄、家乡、姓名/驾驶证号/车牌号、手机号、支付密码、收货地址。
 * 文字类的项交给 Account_Setting / HomesAddress_Activity 编辑, 带回结果后显示;
 * 性别、年龄用选择框, 头像上传 Setting_usericon。
 */
public class UserInfo_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.am_usericon)
    ImageView am_usericon;
    @BindView(R.id.am_usericonLayout)
    LinearLayout am_usericonLayout;
    @BindView(R.id.am_nickName)
    TextView am_nickName;
    @BindView(R.id.am_usersexLayout)
    LinearLayout am_usersexLayout;
    @BindView(R.id.am_usersex)
    TextView am_usersex;
    @BindView(R.id.am_ageLayout)
    LinearLayout am_ageLayout;
    @BindView(R.id.am_age)
    TextView am_age;
    @BindView(R.id.am_honeLayout)
    LinearLayout am_honeLayout;
    @BindView(R.id.am_home)
    TextView am_home;
    @BindView(R.id.am_caridLayout)
    LinearLayout am_caridLayout;
    @BindView(R.id.am_carid_1)
    TextView am_carid_1;
    @BindView(R.id.am_carid_200e)
    TextView am_carid_200e;
    @BindView(R.id.am_carid_3)
    TextView am_carid_3;
    @BindView(R.id.am_userphoneLayout)
    LinearLayout am_userphoneLayout;
    @BindView(R.id.am_userphone)
    TextView am_userphone;
    @BindView(R.id.am_userPasswordLayout)
    LinearLayout am_userPasswordLayout;
    @BindView(R.id.am_userPasswordtext)
    TextView am_userPasswordtext;
    @BindView(R.id.am_useraddrLayout)
    LinearLayout am_useraddrLayout;
    @BindView(R.id.am_userIconselectLayout)
    LinearLayout am_userIconselectLayout;
    @BindView(R.id.am_userIconPotoLayout)
    LinearLayout am_userIconPotoLayout;
    @BindView(R.id.am_userIconImgLayout)
    LinearLayout am_userIconImgLayout;
    @BindView(R.id.am_userIconCancelLayout)
    TextView am_userIconCancelLayout;
    @BindView(R.id.am_userIconclearView)
    View am_userIconclearView;
    @BindView(R.id.am_usernameLayout)
    LinearLayout am_usernameLayout;

    /** 各编辑页的请求码 (1、2 是 PhotoUtils 的拍照、相册) */
    private static final int NICKNAME = 3, USERNAME = 4, HOMETOWN = 5, USERDRIVE = 6, USERPLATE = 7;
    /** 年龄可选 18~70 岁 */
    private String[] ages = new String[53];

    /**
     * Kept so the anonymous listeners below can show dialogs, progress and toasts for this
     * activity.
     */
    private Context context = this;
    private String TAG_LOG = "UserInfo_Activity";
    /**
     * Separate tags let the profile fetch and the submit be cancelled independently of each other.
     */
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";
    private String str_submit = TAG_LOG + "submit";
    /** 上一次提交的地址和内容, 换 Submit_token 后重发一次 */
    private String submitUrl;
    private Map<String, String> submitMap;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        // Fills ages with "18" to "70": index 0 is 18 and index 52 is 18+52=70, so a dialog pick
        // maps directly to the submitted years value.
        for (int i = 0; i < ages.length; i++) {
            ages[i] = String.valueOf(18 + i);
        }
        // All these views share this activity's onClick; a view left out of the array does nothing
        // when tapped.
        View[] views = {am_usericonLayout, am_userIconPotoLayout, am_userIconImgLayout, am_userIconCancelLayout, am_userIconclearView,
                am_usernameLayout, am_usersexLayout, am_ageLayout, am_honeLayout, am_carid_1, am_carid_200e, am_carid_3,
                am_userphoneLayout, am_userPasswordLayout, am_useraddrLayout};
        for (View v : views) {
            v.setOnClickListener(this);
        }
        // Cached values are shown first so the screen is filled before the server answers; the
        // fetch then overwrites the cache and calls showInfo again.
        showInfo();
        // Any tag other than "submit" takes the profile refresh path in GetUserInfo.
        GetUserInfo("str_GetUserInfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置支付密码后回来刷新
        am_userPasswordtext.setText("false".equals(SharedPreferencesUtils.getShareData("tradepassword")) ? "未设置" : "修改");
    }

    /**
     * 按本地保存的用户信息显示
     */
    private void showInfo() {
        am_nickName.setText(SharedPreferencesUtils.getShareData("nickname"));
        int sex = SharedPreferencesUtils.getIntShareData("sex");
        // Stored sex codes: 0 is female, 1 or 9 is male, and any other number leaves the field
        // blank; for example, 9 shows 男.
        am_usersex.setText(sex == 0 ? "女" : (sex == 1 || sex == 9) ? "男" : "");
        am_age.setText(SharedPreferencesUtils.getShareData("years"));
        am_home.setText(SharedPreferencesUtils.getShareData("hometown"));
        am_carid_1.setText(SharedPreferencesUtils.getShareData("memberName"));
        am_carid_200e.setText(SharedPreferencesUtils.getShareData("drivingLicense"));
        am_carid_3.setText(SharedPreferencesUtils.getShareData("carNo"));
        String mobile = SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile");
        // 中间四位隐藏, 如 138****1234
        am_userphone.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        ImageLoader.getInstance().displayImage(SharedPreferencesUtils.getShareData("memberPic"), am_usericon,
                ImageLoaderHelper.getInstance(context).getDisplayOptions(90, getResources().getDrawable(R.mipmap.icon_circle)));
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are dropped before the switch, including taps on back.
        if (Constants_utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.am_usericonLayout:
                // Opens the photo source chooser; each of its choices, the cancel button and the
                // dim area hide it again.
                am_userIconselectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.am_userIconPotoLayout:
                am_userIconselectLayout.setVisibility(View.GONE);
                PhotoUtils.takePhoto(this);
                break;
            case R.id.am_userIconImgLayout:
                am_userIconselectLayout.setVisibility(View.GONE);
                PhotoUtils.pickPhoto(this);
                break;
            case R.id.am_userIconCancelLayout:
            case R.id.am_userIconclearView:
                am_userIconselectLayout.setVisibility(View.GONE);
                break;
            case R.id.am_usernameLayout:
                goSetting("nickname", am_nickName, NICKNAME);
                break;
            case R.id.am_carid_1:
                // The name editor starts from memberNameBase, not from the memberName text shown
                // in the row.
                bundle.putString("data", SharedPreferencesUtils.getShareData("memberNameBase"));
                bundle.putString("source", "username");
                readyGoForResult(Account_Setting.class, USERNAME, bundle);
                break;
            case R.id.am_carid_200e:
                goSetting("userdrive", am_carid_200e, USERDRIVE);
                break;
            case R.id.am_carid_3:
                goSetting("userplate", am_carid_3, USERPLATE);
                break;
            case R.id.am_userphoneLayout:
                //改手机号成功后 Account_Setting 直接去登录
                bundle.putString("source", "userphone");
                bundle.putString("data", SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile"));
                // Started without a request code, so this edit never reaches onActivityResult.
                readyGo(Account_Setting.class, bundle);
                break;
            case R.id.am_honeLayout:
                bundle.putString("title", "家乡");
                // The picker returns province and city, which the HOMETOWN branch of
                // onActivityResult joins and submits.
                readyGoForResult(HomesAddress_Activity.class, HOMETOWN, bundle);
                break;
            case R.id.am_usersexLayout:
                new AlertDialog.Builder(context).setTitle("性别").setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 与 Account_Setting 一样整表提交: 姓名、驾驶证号、车牌号、头像取本地保存的
                        Map<String, String> map = new HashMap<>();
                        map.put("memberName", SharedPreferencesUtils.getShareData("memberNameBase"));
                        map.put("drivingLicense", SharedPreferencesUtils.getShareData("drivingLicense"));
                        map.put("carNo", SharedPreferencesUtils.getShareData("carNo"));
                        map.put("memberPic", SharedPreferencesUtils.getShareData("memberPic"));
                        // Choice 0 (男) is sent as sex "1" and choice 1 (女) as "0", the codes
                        // showInfo reads back.
                        map.put("sex", which == 0 ? "1" : "0");
                        // Allows one token-refresh resend for this submit; GetUserInfo clears the
                        // flag when it resends.
                        Constants_utils.isfirstHttp = true;
                        submit(HttpConstant.Setting_userinfo, map);
                    }
                }).show();
                break;
            case R.id.am_ageLayout:
                new AlertDialog.Builder(context).setTitle("年龄").setItems(ages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<>();
                        // The chosen label itself is sent; for example, the fourth row sends years
                        // "21".
                        map.put("years", ages[which]);
                        Constants_utils.isfirstHttp = true;
                        submit(HttpConstant.Setting_userinfo, map);
                    }
                }).show();
                break;
            case R.id.am_userPasswordLayout:
                // With no payment password set, the user is sent to set one; otherwise the account
                // security screen opens. onResume updates the row label on return.
                if ("false".equals(SharedPreferencesUtils.getShareData("tradepassword"))) {
                    readyGo(SettingPaymentPWD.class);
                } else {
                    readyGo(AccountSecurityActivity.class);
                }
                break;
            case R.id.am_useraddrLayout:
                readyGo(ManagerAddress.class);
                break;
        }
    }

    /**
     * 打开 Account_Setting 编辑一项, data 为当前值
     */
    private void goSetting(String source, TextView current, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // The editor starts from the current on-screen text.
        bundle.putString("data", current.getText().toString());
        readyGoForResult(Account_Setting.class, requestCode, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for every request code,
        // photos included.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PhotoUtils.CAMERA:
            case PhotoUtils.ALBUM:
                // The picture is shown at once, before the upload, and is sent Base64-encoded
                // under the key image.
                Bitmap bitmap = PhotoUtils.getBitmap(this, requestCode, resultCode, data);
                if (bitmap != null) {
                    am_usericon.setImageBitmap(bitmap);
                    Map<String, String> map = new HashMap<>();
                    map.put("image", PhotoUtils.toBase64(bitmap));
                    Constants_utils.isfirstHttp = true;
                    submit(HttpConstant.Setting_usericon, map);
                }
                break;
            case NICKNAME:
                //昵称页带回 "result", 其余带回 "data"
                am_nickName.setText(data.getStringExtra("result"));
                break;
            case USERNAME:
                // Only the on-screen label changes in these branches; nothing is saved or
                // submitted here.
                am_carid_1.setText(data.getStringExtra("data"));
                break;
            case USERDRIVE:
                am_carid_200e.setText(data.getStringExtra("data"));
                break;
            case USERPLATE:
                am_carid_3.setText(data.getStringExtra("data"));
                break;
            case HOMETOWN:
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                Map<String, String> map = new HashMap<>();
                // The province is dropped when it is missing or equal to the city: 北京/北京 gives 北京,
                // and 广东/深圳 gives 广东深圳.
                map.put("hometown", (province == null || province.equals(city) ? "" : province) + city);
                Constants_utils.isfirstHttp = true;
                submit(HttpConstant.Setting_userinfo, map);
                break;
        }
    }

    /**
     * 提交修改 (性别、年龄、家乡: Setting_userinfo; 头像: Setting_usericon), 成功后存到本地并显示
     */
    private void submit(String url, Map<String, String> map) {
        // Saved before posting so that the token-refresh resend and the success handler both know
        // which request this was; a newer submit overwrites them.
        submitUrl = url;
        submitMap = map;
        CustomProgress.getInstance(context).openprogress();
        RequestJsonManager.getInstance().post(str_submit, true, true, url, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                GetUserInfo("submit");
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        ToastAlone.showToast((Activity) context, "修改成功", Constants_utils.times);
                        // What is saved depends on the request. An avatar upload saves the address
                        // the server returns, a sex change saves the int code, and any other map
                        // (years or hometown) is copied key by key.
                        if (HttpConstant.Setting_usericon.equals(submitUrl)) {
                            //头像上传后保存服务器给的地址
                            SharedPreferencesUtils.putShareData("memberPic", response.getJSONObject("result").getString("memberPic"));
                        } else if (submitMap.containsKey("sex")) {
                            SharedPreferencesUtils.putIntShareData("sex", Integer.parseInt(submitMap.get("sex")));
                        } else {
                            for (String key : submitMap.keySet()) {
                                SharedPreferencesUtils.putShareData(key, submitMap.get(key));
                            }
                        }
                        showInfo();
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
                // A requestFail is handled as a lost login: the login screen is started first,
                // then stored user data and the BaseAppManager stack are cleared.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                // A network error only shows the message; the user stays on this screen and can
                // try again.
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }
        });
    }

    /**
     * 获取用户信息: 进页面时刷新显示; 提交时 Submit_token 失效则换新后重发一次
     */
    private void GetUserInfo(final String httptage) {
        // Cancels any earlier fetch still waiting, so only the latest answer is applied.
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, new JSONObject(), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                // Closes the progress that submit opened; on the plain refresh path no progress
                // was opened here.
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // On the resend path the fetched profile is not read; the call only renews the
                    // token, and the saved request is sent once more. A second token request
                    // within the same submit shows the server-down message instead.
                    if ("submit".equals(httptage)) {
                        if (Constants_utils.isfirstHttp) {
                            Constants_utils.isfirstHttp = false;
                            submit(submitUrl, submitMap);
                        } else {
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    } else if ("SUCCESS".equals(response.getString("resultType"))) {
                        JSONObject result = response.getJSONObject("result");
                        // Each key is read with getString or getInt, which throw when the key is
                        // missing; the exception is caught below, later keys stay unsaved and
                        // showInfo is not called.
                        SharedPreferencesUtils.putShareData("nickname", result.getString("nickname"));
                        SharedPreferencesUtils.putShareData("years", result.getString("years"));
                        SharedPreferencesUtils.putShareData("hometown", result.getString("hometown"));
                        SharedPreferencesUtils.putIntShareData("sex", result.getInt("sex"));
                        SharedPreferencesUtils.putShareData("memberPic", result.getString("memberPic"));
                        showInfo();
                    }
                } catch (Exception e) {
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
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // A token request during the profile fetch itself only closes the progress;
                // nothing is retried.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both tags are cancelled when the screen stops, so no callback updates it while it is
        // hidden; a submit cancelled here is not sent again.
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
        RequestJsonManager.getInstance().cancelAll(str_submit);
    }
}
