/*
 * Shows the signed-in user's profile page: nickname, age, driving years, sex icon, avatar, balance
 * and points, plus rows that lead to orders, tickets, favourites, invitations, help and settings.
 * Each resume resets the rows, hides the profile block and calls onRefresh, which posts a
 * user-info request only when logged in. A successful reply is cached in SharedPreferences and
 * rendered; a network error renders from those cached values instead; a failure clears the user
 * data and opens login. A sign-in request from the title bar adds the returned bonus to the shown
 * points and shows it briefly in an overlay that a delayed runnable hides.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.CallCenter.CallCenter;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.MyBalance;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mymine extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    /**
     * Re-read from Constants_utils.isLogin() on each refresh and on each points click rather than
     * kept in sync.
     */
    private boolean isLogin = false;

    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.helpcenter_Layout)
    LinearLayout helpcenter_Layout;
    @BindView(R.id.mine_myOrderLayout)
    LinearLayout mine_myOrderLayout;
    @BindView(R.id.mine_mycollectLayout)
    LinearLayout mine_mycollectLayout;
    @BindView(R.id.ticket_Layout)
    LinearLayout ticket_Layout;
    @BindView(R.id.mine_invite)
    LinearLayout mine_invite;
    @BindView(R.id.mine_setting)
    LinearLayout mine_setting;
    @BindView(R.id.mine_sex)
    ImageView mine_sex;
    @BindView(R.id.mine_info)
    TextView mine_info;
    @BindView(R.id.mine_ageInfo)
    TextView mine_ageInfo;
    @BindView(R.id.integral_tv)
    TextView integral_tv;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.mine_userIcon)
    ImageView mine_userIcon;
    @BindView(R.id.uese_info)
    RelativeLayout uese_info;
    @BindView(R.id.uese_name)
    TextView uese_name;
    @BindView(R.id.integralLayout)
    RelativeLayout integralLayout;
    @BindView(R.id.integralText)
    TextView integralText;
    @BindView(R.id.ViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    /**
     * Hides the bonus overlay; posted with a 2-second delay after a successful sign-in. Removing
     * its own callbacks drops any other pending copy, for example one posted by a second sign-in.
     */
    private Runnable runnable =new Runnable() {
        @Override
        public void run() {
            if(integralLayout.getVisibility()==View.VISIBLE){
                integralLayout.setVisibility(View.GONE);
            }
            handler.removeCallbacks(runnable);
        }
    };

    /**
     * Main-thread handler that runs the overlay-hiding runnable.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        // The activity itself handles both pull-to-refresh and the touch feedback of the six menu
        // rows.
        fm_listViewRefresh.setOnRefreshListener(this);
        // Pressed colour and navigation for these rows come from onTouch, not from the click
        // methods below.
        mine_setting.setOnTouchListener(this);
        mine_invite.setOnTouchListener(this);
        helpcenter_Layout.setOnTouchListener(this);
        mine_mycollectLayout.setOnTouchListener(this);
        mine_myOrderLayout.setOnTouchListener(this);
        ticket_Layout.setOnTouchListener(this);
    }

    @OnClick(R.id.title_back_btn) void back(){
        finish();
    }


    @OnClick(R.id.mine_myOrderLayout) void myorder(){
    }
    @OnClick(R.id.ticket_Layout) void myTicket(){
    }
    @OnClick(R.id.mine_setting) void setting(){
    }
    @OnClick(R.id.mine_mycollectLayout) void collect(){
    }
    @OnClick(R.id.helpcenter_Layout) void help(){
    }
    //    邀请好友
    @OnClick(R.id.mine_invite) void share(){
    }
    /**
     * Opens the user info screen with no login check, unlike the points click below.
     */
    @OnClick(2131297407) void info(){
        readyGo(UserInfo_Activity.class);
    }
//    积分
    @OnClick(2131296980) void emoney(){
        // Only a logged-in user reaches the points screen; the shown points travel as the "eb"
        // extra, e.g. "120", or "0" when the field is empty.
        isLogin = Constants_utils.isLogin();
        if (isLogin ) {
            Bundle b = new Bundle();
            String e= integral_tv.getText().toString();
            if (TextUtils.isEmpty(e)){
                b.putString("eb", "0");
            }else {
                b.putString("eb", e);
            }
            readyGo(MyIntegral_Activity.class,b);
        }
    }
//    点击头像
    @OnClick(R.id.mine_userIcon) void uesrif(){
        // Toggles the profile block: when visible it slides out and becomes INVISIBLE, keeping its
        // space in the layout; otherwise it slides back in.
        if(uese_info.getVisibility() == View.VISIBLE){
            uese_info.setVisibility(View.INVISIBLE);
            uese_info.setAnimation(AnimationUtils.makeOutAnimation(this, true));
        }else{
            uese_info.setVisibility(View.VISIBLE);
            uese_info.setAnimation(AnimationUtils.makeInAnimation(this, false));
        }
    }
//    余额
    @OnClick(2131296983) void blan(){
        readyGo(MyBalance.class);
    }
    @OnClick(R.id.title_right_layout) void right(){
        // Only the "签到" (sign in) label starts a sign-in; once the label reads "已签到" (signed in),
        // clicks here do nothing.
        if (title_right_text.getText().toString().trim().equals("签到")) {
            getUserIntegral();
        }
    }

    /**
     * Posts an empty JSON body to the user-info endpoint and renders the reply; the success and
     * error paths act only when httptage is "str_GetUserInfo".
     */
    private void GetUserInfo(final String httptage,final String collectionId,final int locationId,final String machineNo){
    // Asks the manager to cancel requests already posted under this tag before posting again under
    // the same tag.
    RequestJsonManager.getInstance().cancelAll("str_GetUserInfo");
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_GetUserInfo", true,false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject resulte) {
                try {
                    // Stops the refresh spinner whatever the result type turns out to be.
                    fm_listViewRefresh.setRefreshing(false);
                    String resultType= resulte.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        // onRefresh sets this flag true before each request; the first successful
                        // reply clears it, so another success reply before the next refresh is not
                        // rendered.
                        if (Constants_utils.isfirstHttp) {
                            Constants_utils.isfirstHttp = false;
                            if ("str_GetUserInfo".equals(httptage)) {
                                handler.sendEmptyMessage(1);
                                JSONObject result = resulte.getJSONObject("result");
                                // Every field is cached so the error path can redraw the page
                                // without the server; getString and getInt throw if a key is
                                // missing, which lands in the catch below.
                                SharedPreferencesUtils.putIntShareData("userIntegral",result.getInt("bonus"));
                                // Balance is parsed and formatted with numberFormat2 before
                                // caching, so the cache holds the display form.
                                SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                                SharedPreferencesUtils.putShareData("nickname",result.getString("nickname"));
                                SharedPreferencesUtils.putShareData("level",result.getString("level"));
                                SharedPreferencesUtils.putShareData("years",result.getString("years"));
//                                驾龄
                                SharedPreferencesUtils.putShareData("drivingYears",result.getString("drivingYears"));
                                SharedPreferencesUtils.putShareData("hometown",result.getString("hometown"));
                                SharedPreferencesUtils.putIntShareData("licenceReviewState",result.getInt("licenceReviewState"));
                                SharedPreferencesUtils.putIntShareData("licenceUploadState",result.getInt("licenceUploadState"));
                                // isSigned 1 means sign-in is still open; the cached "fase" and
                                // "true" strings are read back by the error path, which compares
                                // against "fase" literally, so both places must change together.
                                if (result.getInt("isSigned") ==1){
                                    title_right_text.setText("签到");
                                    SharedPreferencesUtils.putShareData("isSigned","fase");
                                }else {
                                    title_right_text.setText("已签到");
                                    SharedPreferencesUtils.putShareData("isSigned","true");
                                }
                                balance_tv.setText(Constants_utils.numberFormat2(result.getDouble("blance")));
                                uese_info.setVisibility(View.VISIBLE);
                                uese_info.setAnimation(AnimationUtils.makeInAnimation(Mymine.this,false));
                                uese_name.setText(result.getString("nickname"));
                                // An empty years value shows "年龄未知" (age unknown) instead of a
                                // blank.
                                if (TextUtils.isEmpty(result.getString("years"))){
                                    mine_ageInfo.setText("年龄未知");
                                }else {
                                    mine_ageInfo.setText(result.getString("years"));
                                }
                                // Empty or "-1" shows "驾照未认证" (licence not verified); otherwise
                                // e.g. "3" becomes "3年驾龄" (3 years driving).
                                if (TextUtils.isEmpty(result.getString("drivingYears"))||"-1".equals(result.getString("drivingYears"))){
                                    mine_info.setText("驾照未认证");
                                }else {
                                    mine_info.setVisibility(View.VISIBLE);
                                    mine_info.setText(result.getString("drivingYears")+"年驾龄");
                                }
                                SharedPreferencesUtils.putIntShareData("sex",result.getInt("sex"));
                                // Read back from the value just cached; 9 and 1 show icon_nan, 0
                                // shows icon_nv, and any other value leaves the current
                                // background.
                                int sex = SharedPreferencesUtils.getIntShareData("sex");
                                if(sex == 9){
                                    mine_sex.setBackgroundResource(R.mipmap.icon_nan);
                                }else if(sex == 1){
                                    mine_sex.setBackgroundResource(R.mipmap.icon_nan);
                                }else if(sex == 0){
                                    mine_sex.setBackgroundResource(R.mipmap.icon_nv);
                                }
                                integral_tv.setText(result.getString("bonus"));
                                SharedPreferencesUtils.putShareData("memberPic",result.getString("memberPic"));
                                // The avatar is loaded from the cached URL, with icon_circle
                                // handed to the display options helper.
                                String headpic = SharedPreferencesUtils.getShareData("memberPic");
                                ImageLoader.getInstance().displayImage(headpic,mine_userIcon,
                                        ImageLoaderHelper.getInstance(Mymine.this).
                                                getDisplayOptions(90,getResources().getDrawable(R.mipmap.icon_circle)));
                            }
                        }
                    }else {
                        // Replies whose resultType is not SUCCESS show the server's resultMessage.
                        ToastAlone.showToast(Mymine.this, resulte.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a missing key or an unparsable balance, shows
                    // the generic server-down text.
                    ToastAlone.showToast(Mymine.this, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                // A failure is treated as a lost session: cached user data is cleared and the
                // login screen opened.
                ToastAlone.showToast(Mymine.this, json, Constants_utils.times);
                fm_listViewRefresh.setRefreshing(false);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
            }

            @Override
            public void requestError(String str) {
                // An error keeps the session and redraws the page from the values cached by the
                // last successful reply.
                fm_listViewRefresh.setRefreshing(false);
                ToastAlone.showToast(Mymine.this, str, Constants_utils.times);
                if ("str_GetUserInfo".equals(httptage)) {
                    String blance= SharedPreferencesUtils.getShareData("blance");
                    // A missing or "null" balance falls back to "0" so parseDouble gets a number;
                    // e.g. "" is shown as numberFormat2(0.0).
                    if (TextUtils.isEmpty(blance)||"null".equals(blance)){
                        blance="0";
                    }
                    balance_tv.setText(Constants_utils.numberFormat2(Double.parseDouble(blance)));
                    uese_name.setText(SharedPreferencesUtils.getShareData("nickname"));
                    uese_info.setVisibility(View.VISIBLE);
                    uese_info.setAnimation(AnimationUtils.makeInAnimation(Mymine.this,false));
                    String ages = SharedPreferencesUtils.getShareData("years");
                    if (TextUtils.isEmpty(ages)||"null".equals(ages)){
                        mine_ageInfo.setText("年龄未知");
                    }else {
                        mine_ageInfo.setText(ages);
                    }

                    String drivingYears=SharedPreferencesUtils.getShareData("drivingYears");
                    if (TextUtils.isEmpty(drivingYears)||"-1".equals(drivingYears)){
                        mine_info.setText("驾照未认证");
                    }else {
                        mine_info.setVisibility(View.VISIBLE);
                        mine_info.setText(drivingYears+"年驾龄");
                    }
                    // Only the exact cached string "fase" brings back the sign-in label; anything
                    // else shows "已签到".
                    if (SharedPreferencesUtils.getShareData("isSigned").equals("fase")) {
                        title_right_text.setText("签到");
                    }else {
                        title_right_text.setText("已签到");
                    }
                    int sex = SharedPreferencesUtils.getIntShareData("sex");
                    if(sex == 9){
                        mine_sex.setBackgroundResource(R.mipmap.icon_nan);
                    }else if(sex == 1){
                        mine_sex.setBackgroundResource(R.mipmap.icon_nan);
                    }else if(sex == 0){
                        mine_sex.setBackgroundResource(R.mipmap.icon_nv);
                    }
                    // Points come from the int cached under userIntegral, e.g. 120 is shown as
                    // "120".
                    integral_tv.setText(""+SharedPreferencesUtils.getIntShareData("userIntegral"));
                    String headpic = SharedPreferencesUtils.getShareData("memberPic");
                    ImageLoader.getInstance().displayImage(headpic,mine_userIcon,
                            ImageLoaderHelper.getInstance(Mymine.this).
                                    getDisplayOptions(90,getResources().getDrawable(R.mipmap.icon_circle)));
                }

            }

            @Override
            public void getSubmitToken(String tokenValue) {
//                提交之后关闭进度框
                CustomProgress.getInstance(Mymine.this).closeprogress();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The rows are set back to white, clearing a pressed colour left by a touch sequence that
        // did not end in ACTION_UP.
        isLogin = Constants_utils.isLogin();
        mine_myOrderLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mine_mycollectLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ticket_Layout.setBackgroundColor(getResources().getColor(R.color.white));
        helpcenter_Layout.setBackgroundColor(getResources().getColor(R.color.white));
        mine_invite.setBackgroundColor(getResources().getColor(R.color.white));
        mine_setting.setBackgroundColor(getResources().getColor(R.color.white));
        if (isLogin){
            // Re-arms the one-time success handling before the request is posted.
            Constants_utils.isfirstHttp = true;
            fm_listViewRefresh.setRefreshing(true);
            GetUserInfo("str_GetUserInfo", null, 0, null);
        } else {
            // Logged-out users only get the spinner stopped; the profile block stays as onResume
            // left it.
            fm_listViewRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same reset runs again inside onRefresh; both set the same colours.
        mine_myOrderLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mine_mycollectLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ticket_Layout.setBackgroundColor(getResources().getColor(R.color.white));
        helpcenter_Layout.setBackgroundColor(getResources().getColor(R.color.white));
        mine_invite.setBackgroundColor(getResources().getColor(R.color.white));
        mine_setting.setBackgroundColor(getResources().getColor(R.color.white));
        // Hidden here so that the success reply or the error fallback can slide it back in.
        uese_info.setVisibility(View.INVISIBLE);
        onRefresh();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each row turns d5dff0 on ACTION_DOWN and back to white on ACTION_UP, where it also opens
        // its screen; other actions change nothing.
        switch (v.getId()) {
            //客服中心
            case R.id.helpcenter_Layout:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    helpcenter_Layout.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(CallCenter.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    helpcenter_Layout.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            //邀请好友
            case R.id.mine_invite:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mine_invite.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(InviteFriend_Activity.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mine_invite.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            //我的预约
            case R.id.mine_myOrderLayout:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mine_myOrderLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(Mine_OrderActivity.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mine_myOrderLayout.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            //我的收藏
            case R.id.mine_mycollectLayout:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mine_mycollectLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(MyCollectionActivity.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mine_mycollectLayout.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            case R.id.mine_setting:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mine_setting.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(MySettingActivity.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mine_setting.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            case R.id.ticket_Layout:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ticket_Layout.setBackgroundColor(getResources().getColor(R.color.white));
                    readyGo(Mine_TicketActivity.class);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ticket_Layout.setBackgroundColor(getResources().getColor(R.color.d5dff0));
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view, so its own press handling and the bound
        // click methods still run.
        return false;
    }
    //签到
    private void getUserIntegral() {
        // Opens a progress dialog that each callback path closes again.
        CustomProgress.getInstance(Mymine.this).openprogress();
        Map<String,String>para=new HashMap<> ();
        // The request body is an empty JSON object built from an empty map.
        JSONObject jsonObject=new JSONObject (para);
        RequestJsonManager.getInstance().post("str_setHttpUserIntegral",true,true,
                HttpConstant.User_integral,jsonObject,new RequestJsonListener () {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(Mymine.this).closeprogress();
                    String resultType=response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        title_right_text.setText("已签到");
                        JSONObject jsonObject=response.getJSONObject("result");
                        String  giveExperience= jsonObject.getString("bonusChange");
                        // The overlay is shown only when bonusChange is present and not the string
                        // "null".
                        if (!TextUtils.isEmpty(giveExperience)&&!"null".equals(giveExperience)) {
                            integralLayout.setVisibility(View.VISIBLE);
                            // An alpha of 185 out of 255 leaves the overlay background partly
                            // transparent.
                            integralLayout.getBackground().setAlpha(185);
                            // The overlay hides itself after 2000 ms; tapping hides it sooner and
                            // removes the tap listener.
                            handler.postDelayed(runnable,2000);
                            integralLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    integralLayout.setOnClickListener(null);
                                    integralLayout.setVisibility(View.GONE);
                                }
                            });
                            integralText.setText("+"+giveExperience);
                            // Adds the bonus to the shown points, e.g. bonusChange "5" and shown
                            // "120" give "125"; both strings must be plain integers.
                            int glod = Integer.parseInt(giveExperience);
                            String n = integral_tv.getText().toString();
                            int yue = Integer.parseInt(n);
                            integral_tv.setText(""+(glod+yue));
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error closes the dialog, shows "签到失败" (sign-in failed) and hides the
                    // overlay.
                    e.printStackTrace();
                    CustomProgress.getInstance(Mymine.this).closeprogress();
                    ToastAlone.showToast(Mymine.this,"签到失败", Constants_utils.times);
                    integralLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFail(String s) {
                ToastAlone.showToast(Mymine.this,s, Constants_utils.times);
                CustomProgress.getInstance(Mymine.this).closeprogress();
                integralLayout.setVisibility(View.GONE);
            }
            @Override
            public void requestError(String s) {
                ToastAlone.showToast(Mymine.this,s, Constants_utils.times);
                CustomProgress.getInstance(Mymine.this).closeprogress();
                integralLayout.setVisibility(View.GONE);
            }
            @Override
            public void getSubmitToken(String s) {
                // Unlike in GetUserInfo, the token callback here also shows its string and hides
                // the overlay.
                ToastAlone.showToast(Mymine.this,s, Constants_utils.times);
                CustomProgress.getInstance(Mymine.this).closeprogress();
                integralLayout.setVisibility(View.GONE);
            }
        });
    }
}
