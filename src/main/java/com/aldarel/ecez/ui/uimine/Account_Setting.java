/*
 * Lets the user edit one account field at a time (nickname, real name, driving-licence number,
 * plate number or phone). The "source" intent extra picks which input row is shown and which save
 * path runs, and the "data" extra holds the current value. initView wires the chosen mode, and
 * saves go through changInfo (nickname), setHttp (name, licence, plate) or setHttpPhone (phone,
 * after setHttpSendCode sends a code). When the request manager reports through getSubmitToken,
 * GetUserInfo runs and then replays the save once, guarded by the shared
 * Constants_utils.isfirstHttp flag that each save click sets to true. A successful save caches the
 * new value in shared preferences, returns it through setResult and finishes, while onStop cancels
 * the tagged Volley requests and finish stops the code countdown.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the send-code button, which initView registers in phone
 * mode; every other button gets an anonymous listener.
 */
public class Account_Setting extends BaseActivity implements View.OnClickListener{
    /**
     * The same layout carries every mode's inputs; initView hides the rows that do not belong to
     * the current source.
     */
    @BindView(R.id.as_username)
    EditText as_username;
    @BindView(R.id.as_usernameClear)
    ImageView as_usernameClear;
    @BindView(R.id.as_userplate)
    EditText as_userplate;
    @BindView(R.id.as_userplateClear)
    ImageView as_userplateClear;
    @BindView(R.id.as_userdrive)
    EditText as_userdrive;
    @BindView(R.id.as_userdriveClear)
    ImageView as_userdriveClear;
    /**
     * Phone-mode views: the SMS code field, the new-number field, the submit button, and the
     * send-code button and countdown label, which trade visibility during the resend cooldown;
     * as_phoneLayout hides the whole block in the other modes.
     */
    @BindView(R.id.as_phone_inputCode)
    EditText as_phone_inputCode;
    @BindView(R.id.as_phone_newPhone)
    EditText as_phone_newPhone;
    @BindView(R.id.as_phoneOk)
    TextView as_phoneOk;
    @BindView(R.id.as_phone_sendCode)
    TextView as_phone_sendCode;
    @BindView(R.id.as_phone_countdown)
    TextView as_phone_countdown;
    @BindView(R.id.as_phoneLayout)
    LinearLayout as_phoneLayout;
    /**
     * source selects the mode (nickname, username, userphone, userdrive or userplate); any other
     * value leaves the screen unconfigured. data is the current value, used to prefill the field,
     * and in phone mode it is dereferenced to reject an unchanged number, so that mode needs the
     * extra set.
     */
    String source;
    String data;
    /**
     * Posts message 1 rather than touching views itself, so every countdown tick goes through
     * handleMessage on the handler's thread, which re-posts this runnable for the next second.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Drives the send-code cooldown: each message 1 decrements countDown, then either shows it and
     * schedules the next tick, or, once it drops below zero, restores the send button and removes
     * any pending tick.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                countDown--;
                // Trace with countDownTime 120: the click shows "120s", ticks show 119s down to
                // 0s, and the 121st tick, about 121 seconds after the click, takes countDown to -1
                // and swaps the label back to the send button.
                if (countDown > -1){
                    as_phone_countdown.setText(countDown+"s");
                    handler.postDelayed(runnable,1000);
                }else {
                    as_phone_countdown.setVisibility(View.GONE);
                    as_phone_sendCode.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    /**
     * Cooldown length in seconds; countDown is reset to it on each send click, so changing it
     * changes both the first value shown and the wait before another code can be requested.
     */
    private int countDownTime = 120;
    private int countDown = countDownTime;
    /**
     * The activity itself, cast to Activity for ToastAlone and handed to CustomProgress in every
     * callback.
     */
    private Context context = this;
    /**
     * Volley tags for the request types; onStop cancels by these same strings, so a new request
     * needs its tag listed there to be cancelled when the screen stops.
     */
    private String str_setHttpPhone ="account_setting_setHttpPhone";
    private String str_setHttpSendCode ="account_setting_setHttpSendCode";
    private String TAG_LOG = "Account_Setting";
    /**
     * Built from TAG_LOG with no separator, e.g. str_setHttp is "Account_SettingsetHttp".
     */
    private String str_setHttp = TAG_LOG+"setHttp";
    private String str_GetUserInfo = TAG_LOG+"GetUserInfo";

    /**
     * No extras are read here; initView reads source and data straight from getIntent().
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.myaccount_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    /**
     * Reads the two extras, wires the back button and turns the title bar's right side from an
     * icon into a text button, then configures one of five modes from source. Every mode except
     * userphone makes title_rightLayout the save button, and prefills, focuses and adds a clear
     * icon to its EditText. Userphone uses as_phoneOk and the send-code button instead.
     */
    private void initView() {
        source = getIntent().getStringExtra("source");
        data = getIntent().getStringExtra("data");
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止快速点击
                if (Constants_utils.isFastClick()){
                    return;
                }
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        LinearLayout title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
        ImageView title_right = (ImageView)findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        TextView title_right_text = (TextView)findViewById(R.id.title_right_text);
        // The right-side text is made visible for all modes, but only the non-phone modes give it
        // the save label and a listener.
        title_right_text.setVisibility(View.VISIBLE);

        if ("nickname".equals(source)){
            title_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止快速点击
                    if (Constants_utils.isFastClick()){
                        return;
                    }
                    String name = as_username.getText().toString();
                    // Only non-empty input is sent; isfirstHttp is set first so GetUserInfo may
                    // replay this save once if a token refresh is needed.
                    if (!"".equals(name) && name!=null){
                        Constants_utils.isfirstHttp = true;
                        // The nickname goes through changInfo with select 1, not through setHttp.
                        changInfo(1,name);
                    }else {
                        ToastAlone.showToast((Activity)context,"昵称不能为空",Constants_utils.times);
                    }
                }
            });
            // The clear icon is shown by hand because addTextCang's watcher is attached only after
            // this setText and would not fire for the prefill.
            if (!"".equals(data) && data!=null){
                as_username.setText(data);
                as_usernameClear.setVisibility(View.VISIBLE);
            }
            title.setText("昵称");
            title_right_text.setText("保存");
            as_userdrive.setVisibility(View.GONE);
            as_userplate.setVisibility(View.GONE);
            as_phoneLayout.setVisibility(View.GONE);
            showSoftKey(as_username);
            clearEditText(as_usernameClear,as_username);
            addTextCang(as_usernameClear,as_username);
            as_username.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only the character just before the cursor (the one just typed) is checked;
                    // e.g. with the cursor at 5 it inspects index 4 and deletes it if
                    // isEmojiCharacter says so. The delete edits the text again, so this watcher
                    // runs once more against the new preceding character.
                    int index = as_username.getSelectionStart() - 1;
                    if (index >= 0 && Constants_utils.isEmojiCharacter(editable.charAt(index))){
                        Editable emo = as_username.getText();
                        emo.delete(index,index + 1);
                    }
                }
            });
        }else if ("username".equals(source)){
            title_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止快速点击
                    if (Constants_utils.isFastClick()){
                        return;
                    }
                    String name = as_username.getText().toString();
                    if (!"".equals(name) && name!=null){
                        Constants_utils.isfirstHttp = true;
                        // The real name is saved with setHttp code 1, which sends the whole
                        // profile body, not just the name.
                        setHttp(1, name);
                    }else {
                        ToastAlone.showToast((Activity)context,"姓名不能为空",Constants_utils.times);
                    }
                }
            });
            if (!"".equals(data) && data!=null){
                as_username.setText(data);
                as_usernameClear.setVisibility(View.VISIBLE);
            }
            title.setText("姓名");
            title_right_text.setText("保存");
            as_userdrive.setVisibility(View.GONE);
            as_userplate.setVisibility(View.GONE);
            as_phoneLayout.setVisibility(View.GONE);
            showSoftKey(as_username);
            clearEditText(as_usernameClear,as_username);
            addTextCang(as_usernameClear,as_username);
        }else if ("userphone".equals(source)){
            title.setText("修改手机号");
            as_username.setVisibility(View.GONE);
            as_userdrive.setVisibility(View.GONE);
            as_userplate.setVisibility(View.GONE);
            as_phone_sendCode.setOnClickListener(this);
            as_phoneOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止快速点击
                    if (Constants_utils.isFastClick()){
                        return;
                    }
                    // Checks run in order: new number non-empty, at least 11 characters (longer is
                    // accepted), code of 4 to 7 characters, and different from data. E.g. an
                    // 11-digit number with code "123" stops at the code-length toast, while "1234"
                    // passes.
                    String newPhone = as_phone_newPhone.getText().toString();
                    String code = as_phone_inputCode.getText().toString();
                    if (!"".equals(newPhone) && newPhone != null){
                        if (newPhone.length()<11){
                            ToastAlone.showToast((Activity)context,"您输入的手机号有误",Constants_utils.times);
                        }else {
                            if (!"".equals(code) && code != null){
                                if (code.length()<4 || code.length()>7){
                                    ToastAlone.showToast((Activity)context,"您输入的验证码位数不对",Constants_utils.times);
                                }else {
                                    if (data.equals(newPhone)){
                                        ToastAlone.showToast((Activity)context,"相同手机号不可修改",Constants_utils.times);
                                    }else {
                                        Constants_utils.isfirstHttp = true;
                                        // The old number sent is the mobile value saved in
                                        // SPSave_Current, whereas the replay in GetUserInfo passes
                                        // data instead.
                                        SPSave_Current spSave_current = SPSave_Current.getSPSave_Current(getApplicationContext());
                                        setHttpPhone(spSave_current.getSP("mobile"),newPhone,code);
                                    }
                                }
                            }else {
                                ToastAlone.showToast((Activity)context,"验证码不能为空",Constants_utils.times);
                            }
                        }
                    }else {
                        ToastAlone.showToast((Activity)context,"新手机号不能为空",Constants_utils.times);
                    }
                }
            });
        }else if ("userdrive".equals(source)){
            title_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止快速点击
                    if (Constants_utils.isFastClick()){
                        return;
                    }
                    String userdrive = as_userdrive.getText().toString();
                    if (!"".equals(userdrive) && userdrive!=null){
                        Constants_utils.isfirstHttp = true;
                        // The driving licence uses setHttp code 3.
                        setHttp(3, userdrive);
                    }else {
                        ToastAlone.showToast((Activity)context,"驾驶证号不能为空",Constants_utils.times);
                    }
                }
            });
            if (!"".equals(data) && data!=null){
                as_userdrive.setText(data);
                as_userdriveClear.setVisibility(View.VISIBLE);
            }
            title.setText("驾驶证号");
            title_right_text.setText("保存");
            as_username.setVisibility(View.GONE);
            as_userplate.setVisibility(View.GONE);
            as_phoneLayout.setVisibility(View.GONE);
            showSoftKey(as_userdrive);
            clearEditText(as_userdriveClear,as_userdrive);
            addTextCang(as_userdriveClear,as_userdrive);
        }else if ("userplate".equals(source)){
            title_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止快速点击
                    if (Constants_utils.isFastClick()){
                        return;
                    }
                    String userplate = as_userplate.getText().toString();
                    if (!"".equals(userplate) && userplate!=null){
                        Constants_utils.isfirstHttp = true;
                        // The plate number uses setHttp code 4.
                        setHttp(4, userplate);
                    }else {
                        ToastAlone.showToast((Activity)context,"车牌号不能为空",Constants_utils.times);
                    }
                }
            });
            if (!"".equals(data) && data!=null){
                as_userplate.setText(data);
                as_userplateClear.setVisibility(View.VISIBLE);
            }
            title.setText("车牌号");
            title_right_text.setText("保存");
            as_userdrive.setVisibility(View.GONE);
            as_username.setVisibility(View.GONE);
            as_phoneLayout.setVisibility(View.GONE);
            showSoftKey(as_userplate);

            clearEditText(as_userplateClear,as_userplate);
            addTextCang(as_userplateClear,as_userplate);
        }
    }

    /*
* 修改个人信息
* */
    private void changInfo(int select,String info){
        // Posts a partial profile update to Setting_userinfo carrying only the key chosen by
        // select (1 nickname, 2 hometown, 3 years, 4 memberPic). The progress dialog opened here
        // is closed by every callback except getSubmitToken, which hands off to GetUserInfo, and
        // that call closes it when it answers.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        if (select ==1 ){
            map.put("nickname",info);
        }else if (select ==2 ){
            map.put("hometown",info);
        }if (select ==3 ){
            map.put("years",info);
        }if (select ==4 ){
            map.put("memberPic",info);
        }

        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("str_changInfo",true, true, HttpConstant.Setting_userinfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // On SUCCESS the value is cached; only select 1 also returns it to the caller,
                    // under the "result" key, whereas setHttp returns under "data".
                    if ("SUCCESS".equals(resultType)){
                        if (select ==1 ){
                            SharedPreferencesUtils.putShareData("nickname",info);
                            setResult(RESULT_OK,new Intent().putExtra("result",info));
                        }else if (select ==2 ){
                            SharedPreferencesUtils.putShareData("hometown",info);
                        }else if (select ==3 ){
                            SharedPreferencesUtils.putShareData("years",info);
                        }else if (select ==4 ){
                        }
                        finish();
                    }else {
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity)context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity)context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // Passes the same select and info to GetUserInfo under the "str_changInfo" tag so
                // the nickname save can be resent after the refresh.
                GetUserInfo("str_changInfo", select, info);
            }
        });
    }

    @Override
    public void onClick(View view) {
        //防止快速点击
        if (Constants_utils.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.as_phone_sendCode:
                String s =  as_phone_newPhone.getText().toString();
                if (s.length()>=11){
                    if (data.equals(s)){
                        ToastAlone.showToast((Activity)context,"相同手机号不可修改",Constants_utils.times);
                    }else {
                        // After a finished cooldown countDown sits at -1, so it must be reset
                        // before the label and the first tick use it.
                        countDown = countDownTime;
                        as_phone_countdown.setText(countDown+"s");
                        as_phone_sendCode.setVisibility(View.GONE);
                        as_phone_countdown.setVisibility(View.VISIBLE);
                        // The first tick is delayed one second so the "120s" label set above stays
                        // for a full second before 119s.
                        handler.postDelayed(runnable,1000);
                        setHttpSendCode(s);
                    }
                }else {
                    Toast.makeText(this,"手机号小于11位",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Keeps the clear icon in step with the field: visible while it holds at least one character,
     * hidden when empty, including when the clear icon empties it.
     */
    private void addTextCang(final ImageView img, final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0){
                    img.setVisibility(View.VISIBLE);
                }else {
                    img.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Empties the field on an icon tap and hides the icon directly, so it stays hidden even for a
     * field without addTextCang's watcher.
     */
    private void clearEditText(final ImageView img, final EditText editText){
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止快速点击
                if (Constants_utils.isFastClick()){
                    return;
                }
                editText.setText("");
                img.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Focuses the field at once and raises the keyboard 800 ms later from a one-shot Timer;
     * cancelling the timer inside run ends its background thread after that single task.
     */
    private void showSoftKey(final EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {

            public void run()

            {

                InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(editText, 0);
                timer.cancel();



            }

        }, 800);

    }
    //修改手机号
    private void setHttpPhone(String oldPhone,final String newPhone,String code){
        // Unlike the other calls, this builds its own Volley JsonObjectRequest instead of going
        // through RequestJsonManager.post, so token headers, timeout and result handling are all
        // local. The body carries the old and new numbers, the SMS code and codeType "2", the same
        // type setHttpSendCode requests the code with.
        CustomProgress.getInstance(context).openprogress();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("receiveMobileNo",oldPhone);
        map.put("receiveMobileNoNew",newPhone);
        map.put("smsCode",code);
        map.put("codeType","2");
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, HttpConstant.Setting_phone, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // A changed number ends the session: the returned token is stored as
                    // Submit_token, user info is cleared, the new number is saved as historyPhone,
                    // and the login screen opens with the tracked activities cleared.
                    if ("SUCCESS".equals(resultType)){
                        ToastAlone.showToast((Activity)context,"请用新手机号登陆",Constants_utils.times);
                        SharedPreferencesUtils.putShareData("Submit_token",response.getString("token"));
                        Constants_utils.clearUserInfo();
                        SharedPreferencesUtils.putShareData("historyPhone",as_phone_newPhone.getText().toString());
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }else if("FAILED".equals(resultType)){
                        // The fresh token from a failed attempt is kept so that the next attempt
                        // sends it in the Submit_token header.
                        SharedPreferencesUtils.putShareData("Submit_token",response.getString("token"));
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                    }else if("MULTI_LOGIN".equals(resultType)){
                        // MULTI_LOGIN and Unauthenticated both log the user out the same way
                        // requestFail does in the other calls.
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }else if("Unauthenticated".equals(resultType)){
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }else if("INVALID_TOKEN".equals(resultType)){
                        // Refreshes through GetUserInfo, which resends once if isfirstHttp is
                        // still true from the click; a second INVALID_TOKEN finds the flag false
                        // and shows the server-down message.
                        GetUserInfo("setHttpPhone",0,"");
                    }else if("EXCEPTION".equals(resultType)){
                        ToastAlone.showToast((Activity)context,"网络繁忙,请稍后再试",Constants_utils.times);
                    }else {
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                        SharedPreferencesUtils.putShareData("Submit_token",response.getString("token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomProgress.getInstance(context).closeprogress();
                // Every Volley error, timeouts included, is reported with the no_internet string
                // rather than the error's own detail.
                ToastAlone.showToast((Activity)context, getResources().getString(R.string.no_internet), Constants_utils.times);
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both tokens are read from shared preferences at send time, so the Submit_token
                // stored by the latest earlier response is the one sent.
                HashMap<String,String> headers = new HashMap<>();
                String submit_token = SharedPreferencesUtils.getShareData("Submit_token");
                String token = SharedPreferencesUtils.getShareData("token");
                headers.put("Submit_token", submit_token);
                headers.put("OPERATOR_TOKEN",token);
                //固定格式
                headers.put("Accept", "application/json");
                //固定格式
                headers.put("Content-type", "application/json;charset=UTF-8");
                return headers;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
//        设置超时间
                return new DefaultRetryPolicy(Constants_utils.overTimes, 0, 1f);
            }
        };
        jsonRequest.setTag(str_setHttpPhone);
        requestQueue.add(jsonRequest);
    }

    /**
     * 防止activity销毁时，网络依然访问
     */
    @Override
    protected void onStop() {
        // onStop runs whenever the activity leaves the foreground, not only on destroy, so a save
        // still pending then has its tagged request cancelled and its callbacks never run.
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_setHttpPhone);
        requestQueue.cancelAll(str_setHttpSendCode);
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(str_setHttp);
        requestQueue.cancelAll(TAG_LOG);
    }

    /**
     * Requests an SMS code for the new number with codeType "2". Its getSubmitToken only closes
     * the progress dialog, so unlike the save calls there is no refresh-and-resend here.
     */
    private void setHttpSendCode(String s){
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("receiveMobileNo",s);
        map.put("codeType","2");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpSendCode,false, false, HttpConstant.SendCode, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // SUCCESS only confirms by toast; any other resultType shows the server's
                    // resultMessage, and the countdown keeps running either way.
                    if ("SUCCESS".equals(resultType)){
                        ToastAlone.showToast((Activity)context,"发送成功,请稍候",Constants_utils.times);
                    }else {
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity)context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity)context, e, Constants_utils.times);
            }
        });
    }

    /*
    * 修改姓名、驾驶证号、车牌号
    * */
    private void setHttp(final int num, final String dat){
        // Sends the whole editable profile every time: the field named by num (1 name, 3 licence,
        // 4 plate) comes from its EditText and the other two from shared preferences, with
        // memberPic and sex always from preferences. E.g. num 3 sends memberNameBase, the typed
        // licence and the stored carNo; any other num sends none of those three keys.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        if (num == 1){
            map.put("memberName", as_username.getText().toString()+"");
            map.put("drivingLicense", SharedPreferencesUtils.getShareData("drivingLicense"));
            map.put("carNo", SharedPreferencesUtils.getShareData("carNo"));
        }else if (num == 3){
            map.put("memberName", SharedPreferencesUtils.getShareData("memberNameBase"));
            map.put("drivingLicense", as_userdrive.getText().toString()+"");
            map.put("carNo", SharedPreferencesUtils.getShareData("carNo"));
        }else if (num == 4){
            map.put("memberName", SharedPreferencesUtils.getShareData("memberNameBase"));
            map.put("drivingLicense", SharedPreferencesUtils.getShareData("drivingLicense"));
            map.put("carNo", as_userplate.getText().toString()+"");
        }

        map.put("memberPic", SharedPreferencesUtils.getShareData("memberPic"));
        // sex is stored as an int and sent as its string form, e.g. 1 becomes "1".
        map.put("sex", SharedPreferencesUtils.getIntShareData("sex")+"");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttp,true, true, HttpConstant.Setting_userinfo, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                // Resends with the same num and dat after the refresh; the progress dialog stays
                // open until GetUserInfo answers.
                GetUserInfo("setHttp", num, dat);
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // The returned token is stored as Submit_token on every outcome, before
                    // resultType is read; a response without a token field throws here and the
                    // rest is skipped with only a stack trace.
                    SharedPreferencesUtils.putShareData("Submit_token",response.getString("token"));
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)){
                        ToastAlone.showToast((Activity)context,"成功",Constants_utils.times);
                        // Which value to cache is chosen by source, not num; initView pairs them
                        // as username with 1, userdrive with 3 and userplate with 4.
                        if ("username".equals(source)){
                            // The name is cached masked, as its first character plus "*" (e.g.
                            // "abc" becomes "a*"), and that masked form is returned to the caller.
                            // The full text goes to memberNameBase, which later licence and plate
                            // saves send as memberName.
                            String str_name = as_username.getText().toString().substring(0,1);
                            str_name = str_name+"*";
                            SharedPreferencesUtils.putShareData("memberName",str_name);
                            SharedPreferencesUtils.putShareData("memberNameBase",as_username.getText().toString());
                            setResult(RESULT_OK,new Intent().putExtra("data",str_name));
                        }else if ("userdrive".equals(source)){
                            SharedPreferencesUtils.putShareData("drivingLicense",as_userdrive.getText().toString());
                            setResult(RESULT_OK,new Intent().putExtra("data",as_userdrive.getText().toString()));
                        }else if ("userplate".equals(source)){
                            SharedPreferencesUtils.putShareData("carNo",as_userplate.getText().toString());
                            setResult(RESULT_OK,new Intent().putExtra("data",as_userplate.getText().toString()));
                        }
                        finish();
                    }else {
                        ToastAlone.showToast((Activity)context, response.getString("resultMessage"), Constants_utils.times);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity)context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity)context, e, Constants_utils.times);
            }
        });
    }

    @Override
    public void finish() {
        // Removing the pending tick stops the handler from updating the countdown label after the
        // screen closes; otherwise it would keep re-posting each second until countDown fell below
        // zero.
        super.finish();
        handler.removeCallbacks(runnable);
    }
/**
 * 获取tocken
 * */
    private void GetUserInfo(final String httptage, final int num, final String dat){
        // Refresh step after a token problem: cancels any earlier GetUserInfo request, posts an
        // empty body, and on success replays the call named by httptage with num and dat. The flag
        // is cleared before the replay, so each save click gets at most one resend. The tags are
        // "setHttp", "setHttpPhone" and "str_changInfo".
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo,true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // Trace: Save sets the flag true, setHttp reports getSubmitToken, this sets
                    // the flag false and runs setHttp again; if that also reports getSubmitToken,
                    // this branch is skipped and generic_server_down is shown.
                    if (Constants_utils.isfirstHttp){
                        Constants_utils.isfirstHttp = false;
                        if ("setHttp".equals(httptage)){
                            setHttp(num,dat);
                        }else if ("setHttpPhone".equals(httptage)){
                            // The phone replay re-reads the fields rather than using num and dat
                            // (0 and "" for this tag), and repeats the same checks as the phoneOk
                            // click.
                            String newPhone = as_phone_newPhone.getText().toString();
                            String code = as_phone_inputCode.getText().toString();
                            if (!"".equals(newPhone) && newPhone != null){
                                if (newPhone.length()<11){
                                    ToastAlone.showToast((Activity)context,"您输入的手机号有误",Constants_utils.times);
                                }else {
                                    if (!"".equals(code) && code != null){
                                        if (code.length()<4 || code.length()>7){
                                            ToastAlone.showToast((Activity)context,"您输入的验证码位数不对",Constants_utils.times);
                                        }else {
                                            if (data.equals(newPhone)){
                                                ToastAlone.showToast((Activity)context,"相同手机号不可修改",Constants_utils.times);
                                            }else {
                                                setHttpPhone(data,newPhone,code);
                                            }
                                        }
                                    }else {
                                        ToastAlone.showToast((Activity)context,"验证码不能为空",Constants_utils.times);
                                    }
                                }
                            }else {
                                ToastAlone.showToast((Activity)context,"新手机号不能为空",Constants_utils.times);
                            }
                        }else if ("str_changInfo".equals(httptage)){
                            changInfo(num,dat);
                        }
                    }else {
                        ToastAlone.showToast((Activity)context,getResources().getString(R.string.generic_server_down),Constants_utils.times);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String json) {
                // Unlike the save calls, a failed refresh only shows the message and does not log
                // the user out.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity)context, json, Constants_utils.times);
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity)context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // Here getSubmitToken only closes the progress dialog, so a refresh that itself
                // reports this ends without another request.
                CustomProgress.getInstance(context).closeprogress();
            }
        });

    }
}
