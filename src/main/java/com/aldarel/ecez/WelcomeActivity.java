package com.aldarel.ecez;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.aldarel.ecez.tencent.TLSService;
import com.aldarel.ecez.tencent.UserInfo;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

/**
 * Splash screen. On first run it asks the user to accept the service agreement and privacy policy,
 * then after a 2-second delay it routes to the guide, home or login screen and finishes itself.
 */
public class WelcomeActivity extends BaseActivity {


    private static final int BAIDU_READ_PHONE_STATE = 100;//定义权限请求码

    @BindView(R.id.imgWelcome)
    ImageView imgWelcome;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            handler.removeCallbacks(runnable);
            String isGuide = SPSave_Current.getSPSave_Current(MyApplication.getInstance().getApplicationContext()).getSP("isGuide");
            if (TextUtils.isEmpty(isGuide) || isGuide == null) {
                //跳转到引导页
                readyGoThenKill(GuideActivity.class);
            } else if (Constants_utils.isLogin()) {
                readyGoThenKill(HomeActivity.class);
            } else {
                //跳转到登录页
                readyGoThenKill(Login_Activity.class);
            }
        }
    };

    private Runnable runnable = new Runnable() {
        public void run() {
            //要做的事情
            handler.sendEmptyMessage(1);
        }
    };

    private String city_currentId = null;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 schedules the delayed navigation; any other code does nothing here.
        if (requestCode == 3) {
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        try {
            imgWelcome.setBackgroundResource(R.mipmap.welcome);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        String isFirstInstall = SharedPreferencesUtils.publicgetShareData("isFirstInstall");
        // Any stored value other than "0", including a missing one, shows the consent dialog.
        // "Agree" stores "0" and starts the timer; the other button closes the app screen.
        if (!"0".equals(isFirstInstall)) {
            String message = "请您务必审慎阅读、充分理解《服务协议》和《隐私政策》各条款，包括但不限于：为了向你提供即时通讯，内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息，并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
            MyDialog.getInstance().dialog2BtnDifByUrl(this, "服务协议和隐私政策", message,
                    "暂不使用", this.getResources().getColor(R.color.blue_007AFF),
                    "同意", this.getResources().getColor(R.color.blue_007AFF),
                    new MyDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {
                            finish();
                        }

                        @Override
                        public void rightOnclick() {
                            SharedPreferencesUtils.publicputShareData("isFirstInstall", "0");
                            handler.postDelayed(runnable, 2000);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
        } else handler.postDelayed(runnable, 2000);
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            imgWelcome.destroyDrawingCache();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending runnables and messages, so no navigation fires after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        try {
            imgWelcome.destroyDrawingCache();
        } catch (Exception e) {

        }
    }

    /**
     * Left empty, so back cannot dismiss the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 判断用户登录的条件:
     * 1、保存登录过;
     * 2、获取用户id，判断用户id是不是为空;
     * 3、用户id已存入tencentService中登录状态中；
     */
    public boolean isUserLogin() {
        // All three must hold: the saved login flag, a non-null user id, and the TLS service
        // reporting that this id needs no new login.
        if (Constants_utils.isLogin() && UserInfo.getInstance().getId() != null
                && !TLSService.getInstance().needLogin(UserInfo.getInstance().getId())) {
            return true;
        }
        return false;
    }


}
