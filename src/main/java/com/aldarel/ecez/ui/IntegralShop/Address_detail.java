/*
 * Shows one saved delivery address, passed in as a serialized object under "data", and lets the
 * user switch to edit mode, change the address, save it, set isDefault to "0", or delete it. The
 * title bar's right button toggles between view and edit: setEdit enables the fields and picker
 * listeners, and setUpdate checks the input before setHttpUpdateAddr posts it. Province and city
 * come from a list dialog started for a result, and the city list is rebuilt from the chosen
 * province. Update and delete share one recovery path: when the request manager calls
 * getSubmitToken, GetUserInfo runs and then repeats the original request once, guarded by the
 * shared Constants_utils.isfirstHttp flag. On success the returned token is stored, RESULT_OK is
 * returned with a "success" extra, and the screen finishes.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 *
 * Address_detail
 */
public class Address_detail extends BaseActivity implements OnClickListener {

    @BindView(R.id.addr_name)
    EditText addr_name;        //联系人

    @BindView(R.id.addr_mobile)
    EditText addr_mobile;        //电话

    @BindView(R.id.addr_address)
    EditText addr_address;        //详细地址

    @BindView(R.id.addr_mail)
    EditText addr_mail;            //邮编

    @BindView(R.id.addr_deleteaddr)
    LinearLayout addr_deleteaddr;        //删除地址

    /**
     * Hidden when the address id is "0". Otherwise a click saves at once, without entering edit
     * mode.
     */
    @BindView(R.id.addr_ok)
    TextView addr_ok;        //设置成默认地址

    /**
     * The province and city views react to taps only in edit mode, because setEdit attaches or
     * detaches this activity as their click listener.
     */
    @BindView(R.id.addaddr_province)
    TextView addaddr_province;

    @BindView(R.id.addaddr_city)
    TextView addaddr_city;

    /**
     * Shows "修改" in view mode and "保存" in edit mode; the title button and setUpdate keep it in
     * step with isEdit.
     */
    private TextView title_right_text;                        //右边文本

    /**
     * Read from the extras. Its address id is sent with both update and delete, and its isDefault
     * value is sent with every update.
     */
    private BeansChangeAddress beans = null;
    /**
     * False means view mode. The title button sets it to true, and only setUpdate sets it back to
     * false, after all checks pass.
     */
    private boolean isEdit = false;

    //城市联动 省份
    private ArrayList<BeansProvinceCity> provinceCity = Constants_utils.getProvinceCity();
    //城市联动 市
    private ArrayList<String> array_city = new ArrayList<>();

    /**
     * The activity itself, which is why the (Activity) casts used for toasts hold.
     */
    private Context context = this;

    /**
     * Tags passed to RequestJsonManager.post. GetUserInfo also uses str_GetUserInfo to cancel an
     * earlier lookup before posting a new one.
     */
    private String str_setHttpDeleteAddr = "address_detail_setHttpDeleteAddr";
    private String TAG_LOG = Address_detail.class.getSimpleName();
    private String str_setHttpUpdateAddr = TAG_LOG+"setHttpUpdateAddr";
    private String str_GetUserInfo = TAG_LOG+"GetUserInfo";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Expects a BeansChangeAddress under "data". initView reads it without any further check.
        beans = (BeansChangeAddress) extras.getSerializable("data");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_addressdetail;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Constants_utils.isFastClick() reports a fast repeat tap, the tap is
                // ignored. The same guard is used on every click handler here.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("收货地址");

        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // The first press switches to edit mode and hides the delete row; the second press
                // calls setUpdate. setEdit(isEdit) runs after both branches. If a check in
                // setUpdate failed, isEdit is still true, so the fields stay enabled and focus
                // returns to the name field. If all checks passed, the fields are locked and the
                // keyboard is hidden.
                if (isEdit) {
                    setUpdate();
                } else {
                    isEdit = true;
                    title_right_text.setText("保存");
                    addr_deleteaddr.setVisibility(View.GONE);
                }
                setEdit(isEdit);
            }
        });
        ImageView title_right_img = (ImageView) findViewById(R.id.title_right);
        title_right_img.setVisibility(View.GONE);

        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("修改");
        title_right_text.setVisibility(View.VISIBLE);

        String addressId = beans.getAddressId();
        // An address id of "0" hides the default-address button.
        if ("0".equals(addressId)) {
            addr_ok.setVisibility(View.GONE);
        }
        addr_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // Writes "0" into beans' isDefault and then saves. The values shown in the fields
                // are sent, and setUpdate's checks still apply to them.
                beans.setIsDefault("0");//设置默认地址
                setUpdate();
            }
        });

        if (beans != null) {
            addr_name.setText(beans.getReceiver());
            addr_mobile.setText(beans.getMobile());
            addr_address.setText(beans.getMailAddress());
            addr_mail.setText(beans.getZipCode());
            addaddr_province.setText(beans.getProvince());
            addaddr_city.setText(beans.getCity());
        }

        // The first call is setEdit(false), which locks the fields and leaves both pickers without
        // a click listener.
        setEdit(isEdit);

        addr_deleteaddr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // Set before each request the user starts, so that GetUserInfo may retry that
                // request once.
                Constants_utils.isfirstHttp = true;
                setHttpDeleteAddr(beans.getAddressId());
            }
        });

        addr_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the character just before the cursor is checked. For text "ab" with the
                // cursor at 2, index 1 is tested. Deleting that character changes the text again,
                // so this watcher runs once more and tests the new preceding character. With an
                // empty field or the cursor at 0, i is -1 and nothing is checked.
                int i = addr_name.getSelectionStart() - 1;
                if (i >= 0) {
                    if (Constants_utils.isEmojiCharacter(s.charAt(i))) {
                        Editable edit = addr_name.getText();
                        edit.delete(i, i + 1);
                    }
                }
            }
        });

        addr_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule as the name field: only the character before the cursor is tested,
                // and a deletion re-runs the watcher.
                int i = addr_address.getSelectionStart() - 1;
                if (i >= 0) {
                    if (Constants_utils.isEmojiCharacter(s.charAt(i))) {
                        Editable edit = addr_address.getText();
                        edit.delete(i, i + 1);
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (Constants_utils.isFastClick()) {
            return;
        }

        // Handles only the two picker views, which get this listener only while setEdit(true) is
        // in effect.
        switch (v.getId()) {
            case R.id.addaddr_province://省份
                // Province names are listed in the order returned by
                // Constants_utils.getProvinceCity(). "select" passes the current value, and
                // request code 1 is matched in onActivityResult.
                ArrayList<String> array_p = new ArrayList<>();
                for (int i = 0; i < provinceCity.size(); i++) {
                    array_p.add(provinceCity.get(i).getProvince());
                }
                Intent provinceIntent = new Intent(context, Dialog_activity.class);
                provinceIntent.putExtra("source", "list");//接口的类型
                provinceIntent.putExtra("title", "选择省份");
                provinceIntent.putExtra("select", addaddr_province.getText().toString());
                provinceIntent.putStringArrayListExtra("data", array_p);
                startActivityForResult(provinceIntent, 1);
                break;

            case R.id.addaddr_city://城市
                String province = addaddr_province.getText().toString();
                // The city list depends on the chosen province, so an empty province stops here
                // with a toast.
                if ("".equals(province) || province == null) {
                    ToastAlone.showToast((Activity) context, "请先选择省份", Constants_utils.times);
                    return;
                }
                Intent cityIntent = new Intent(context, Dialog_activity.class);
                cityIntent.putExtra("source", "list");//接口的类型
                cityIntent.putExtra("title", "选择城市");
                cityIntent.putExtra("select", addaddr_city.getText().toString());
                // array_city is filled only in onActivityResult, after a province is picked on
                // this screen. For a loaded address it stays empty until then.
                cityIntent.putStringArrayListExtra("data", array_city);
                startActivityForResult(cityIntent, 2);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled dialog leaves both fields unchanged.
        if (resultCode == RESULT_OK) {//如果返回码是可以用的
            switch (requestCode) {
                case 1://省份拾取工具
                    String provinceName = data.getStringExtra("result");
                    addaddr_province.setText(provinceName);
                    // Clearing the city and array_city means a city must be picked again for the
                    // new province. The loop copies the cities of the first entry whose name
                    // matches, then stops; if no entry matches, the list stays empty.
                    addaddr_city.setText("");
                    array_city.clear();
                    for (int i = 0; i < provinceCity.size(); i++) {
                        if (provinceName.equals(provinceCity.get(i).getProvince())) {
                            for (int j = 0; j < provinceCity.get(i).getCity().size(); j++) {
                                array_city.add(provinceCity.get(i).getCity().get(j));
                            }
                            break;
                        }
                    }
                    break;
                case 2://城市拾取工具
                    String cityName = data.getStringExtra("result");
                    addaddr_city.setText(cityName);
                    break;

            }
        }
    }

    //设置修改收货地址
    private void setUpdate() {
        // The checks run in order and stop at the first failure with a toast. In that case nothing
        // is sent and edit mode stays on.
        String name = addr_name.getText().toString();
        String mobile = addr_mobile.getText().toString();
        String address = addr_address.getText().toString();
        String mail = addr_mail.getText().toString();
        String province = addaddr_province.getText().toString();
        String city = addaddr_city.getText().toString();

        if ("".equals(name) || name == null) {
            ToastAlone.showToast((Activity) context, "收货人不能为空", Constants_utils.times);
            return;
        }
        if ("".equals(mobile) || mobile == null) {
            ToastAlone.showToast((Activity) context, "手机号码不能为空", Constants_utils.times);
            return;
        }
        // Only the length is checked: "13800138000" (11 characters) passes and "1380013800" (10
        // characters) fails. The characters themselves are not checked here.
        if (mobile.length() != 11) {
            ToastAlone.showToast((Activity) context, "您输入的手机号有误", Constants_utils.times);
            return;
        }
        if ("".equals(province) || province == null) {
            ToastAlone.showToast((Activity) context, "省份不能为空", Constants_utils.times);
            return;
        }
        if ("".equals(city) || city == null) {
            ToastAlone.showToast((Activity) context, "城市不能为空", Constants_utils.times);
            return;
        }
        if ("".equals(address) || address == null) {
            ToastAlone.showToast((Activity) context, "地址不能为空", Constants_utils.times);
            return;
        }
        // An empty zip code passes here and is sent as "000000" by setHttpUpdateAddr. Any other
        // length than 6 is rejected.
        if (mail.length() > 0) {//验证邮编
            if (mail.length() != 6) {
                ToastAlone.showToast((Activity) context, "您输入的邮编有误", Constants_utils.times);
                return;
            }
        }

        // View mode is restored before the request is sent. If the request then fails, the screen
        // is back in view mode with the edited values still shown.
        isEdit = false;
        title_right_text.setText("修改");
        addr_deleteaddr.setVisibility(View.VISIBLE);

        Constants_utils.isfirstHttp = true;
        // The address id and isDefault come from beans, not from any field.
        setHttpUpdateAddr(beans.getAddressId(),
                name,
                mobile,
                province,
                city,
                address,
                mail,
                beans.getIsDefault());
    }

    private void setHttpDeleteAddr(final String addressId) {
        // Opens the progress dialog and posts the address id to DeleteAddress. Every callback
        // except getSubmitToken closes the dialog.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("addressId", addressId);
        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post(str_setHttpDeleteAddr, true, true, HttpConstant.DeleteAddress, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String str) {
                // Fields that delete does not use are passed as empty strings.
                GetUserInfo("setHttpDeleteAddr", addressId, "", "", "", "", "", "", "");
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(context).closeprogress();

                try {

                    String resultType = result.getString("resultType");
                    // Only resultType "SUCCESS" together with result "true" returns RESULT_OK and
                    // finishes. "SUCCESS" with any other result just closes the progress and stays
                    // on the screen. In both SUCCESS cases the returned token overwrites
                    // "Submit_token".
                    if ("SUCCESS".equals(resultType)) {
                        //更新token
                        SharedPreferencesUtils.putShareData("Submit_token", result.getString("token"));
                        String result_data = result.getString("result");
                        if ("true".equals(result_data)) {
                            setResult(RESULT_OK, new Intent().putExtra("success", "success"));
                            finish();
                        }
                    } else {
                        //返回有异常
                        String resultMessage = result.getString("resultMessage");
                        ToastAlone.showToast((Activity) context, resultMessage, Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String error) {
                // requestFail opens Login_Activity, clears the stored user info and calls
                // BaseAppManager's clear. requestError only shows the message.
                CustomProgress.getInstance(context).closeprogress();
                //跳转到登陆界面
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
                //清除当前用户的信息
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

    private void setHttpUpdateAddr(final String addressId, final String receiver,
                                   final String mobile, final String province, final String city,
                                   final String mailAddress, String zipCode, final String isDefault) {

        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("addressId", addressId);
        map.put("receiver", receiver);
        map.put("province", province);
        map.put("city", city);
        map.put("mobile", mobile);
        map.put("mailAddress", mailAddress);
        // zipCode is reassigned, so the anonymous listener needs the final copy zipCode_str to
        // pass the same value to a retry. For example, "" becomes "000000" both in the map and in
        // the retry.
        final String zipCode_str;
        if ("".equals(zipCode)) {
            zipCode = "000000";
        }
        zipCode_str = zipCode;
        map.put("zipCode", zipCode);
        map.put("isDefault", isDefault);
        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post(str_setHttpUpdateAddr, true, true, HttpConstant.UpdateAddress, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String str) {
                // A retry goes through setHttpUpdateAddr again, which reopens the progress dialog
                // and posts the same values.
                GetUserInfo("setHttpUpdateAddr", addressId, receiver, mobile, province, city, mailAddress, zipCode_str, isDefault);
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(context).closeprogress();

                try {

                    String resultType = result.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        //更新token
                        SharedPreferencesUtils.putShareData("Submit_token", result.getString("token"));
                        String result_data = result.getString("result");
                        // The same success rule as delete: the token is stored on SUCCESS, but
                        // only result "true" finishes the screen.
                        if ("true".equals(result_data)) {
                            setResult(RESULT_OK, new Intent().putExtra("success", "success"));
                            finish();
                        }
                    } else {
                        //返回有异常
                        String resultMessage = result.getString("resultMessage");
                        ToastAlone.showToast((Activity) context, resultMessage, Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String error) {
                // The same as delete: requestFail sends the user to login and clears user data.
                CustomProgress.getInstance(context).closeprogress();
                //跳转到登陆界面
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
                //清除当前用户的信息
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

    private void setEdit(boolean isE) {
        addr_name.setEnabled(isE);
        addr_mobile.setEnabled(isE);
        addr_address.setEnabled(isE);
        addr_mail.setEnabled(isE);

        if (isE) {
            // The pickers use this activity's onClick only while in edit mode.
            addaddr_city.setOnClickListener(this);
            addaddr_province.setOnClickListener(this);

            addr_name.setFocusable(true);
            addr_name.setFocusableInTouchMode(true);
            // Focus goes to the name field with the cursor at its end. For example, "张三" puts the
            // cursor at index 2.
            addr_name.requestFocus();
            addr_name.setSelection(addr_name.getText().length());

            // The keyboard is shown 500 ms later from a Timer thread. The timer cancels itself
            // after its single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) addr_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(addr_name, 0);
                    timer.cancel();
                }
            }, 500);
        } else {
            addaddr_city.setOnClickListener(null);
            addaddr_province.setOnClickListener(null);

            // The keyboard is hidden only if one of the four text fields holds focus, using the
            // focused view's window token.
            if (getCurrentFocus() != null) {
                if (addr_name.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) addr_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addr_mobile.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) addr_mobile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addr_address.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) addr_address.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addr_mail.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) addr_mail.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        }
    }


    /**
     * Posts an empty JSON object to GetUserInfo. On success, if isfirstHttp is still true, it
     * clears the flag and reruns the request named by httptage with the saved arguments. A second
     * token callback in the same action finds the flag false and shows the server-down message.
     * Any other httptage does nothing.
     */
    private void GetUserInfo(final String httptage, final String addressId, final String receiver,
                             final String mobile, final String province, final String city,
                             final String mailAddress, final String zipCode_str, final String isDefault) {

        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Drops any queued request with this tag before posting, so only the newest lookup stays
        // queued.
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();

        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("setHttpUpdateAddr".equals(httptage)) {
                            setHttpUpdateAddr(addressId, receiver, mobile,
                                    province, city, mailAddress, zipCode_str, isDefault);
                        } else if ("setHttpDeleteAddr". equals(httptage)) {
                            setHttpDeleteAddr(addressId);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception es) {

                }
            }

            @Override
            public void requestFail(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String str) {
                // This callback only closes the progress, so a token callback here starts no
                // further lookup.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        // Cancels requests in the shared Volley queue that are tagged with this activity object.
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll(this);
    }
}
