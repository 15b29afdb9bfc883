/*
 * Collects a recipient's name, mobile, province, city, detailed address and optional postcode,
 * validates them, and posts them as JSON to the add-address endpoint. Province and city are picked
 * through Dialog_activity, launched with request codes 1 and 2. Picking a province refills
 * array_city, so the city picker offers only that province's cities. The "source" extra read at
 * start decides the button label, the isDefault value sent, and what happens on success: a result
 * is set for "order" or "ManagerAddress", or, for "ChangeAddress", the new address goes to
 * Affirm_order's handler and the AppManagerAddAddr stack is closed. A getSubmitToken callback
 * leads through GetUserInfo to at most one resubmission of setHttp, gated by the shared
 * Constants_utils.isfirstHttp flag.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.aldarel.ecez.utils.AppManagerAddAddr;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 积分商城-新增地址
 */
public class AddAddress extends BaseActivity {

    @BindView(R.id.addaddr_name)
    EditText addaddr_name;
    @BindView(R.id.addaddr_mobile)
    EditText addaddr_mobile;
    @BindView(R.id.addaddr_address)
    EditText addaddr_address;
    @BindView(R.id.addaddr_mail)
    EditText addaddr_mail;
    @BindView(R.id.addaddr_ok)
    TextView addaddr_ok;
    @BindView(R.id.addaddr_province)
    TextView addaddr_province;
    @BindView(R.id.addaddr_city)
    TextView addaddr_city;

    private Context context = this;
    /**
     * Province list from Constants_utils, which feeds both pickers: its province names, in list
     * order, become the province choices, and the matching entry's cities fill array_city.
     */
    private ArrayList<BeansProvinceCity> provinceCity = Constants_utils.getProvinceCity();
    /**
     * Holds the cities of the currently chosen province. It stays empty until a province is picked
     * in onActivityResult, and the list itself is passed to the city picker.
     */
    private ArrayList<String> array_city = new ArrayList<String>();  // 城市数组
    /**
     * Filled in setHttp with the submitted values. For "ChangeAddress" it also gets the server's
     * addressId and is sent to Affirm_order.
     */
    BeansChangeAddress beansCA = new BeansChangeAddress();  // 返回上层的地址

    /**
     * 用于区分路由
     */
    private String source;

    /**
     * 请求网络使用
     */
    private String TAG_LOG = "AddAddress";
    /**
     * Volley tags on the submit and user-info requests, so GetUserInfo and onStop can cancel them
     * by tag with cancelAll.
     */
    private String str_setHttp = TAG_LOG + "setHttp";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads "source" from the activity's own intent rather than from the passed bundle. If the
        // extra is absent, source is null and none of the "order"/"ChangeAddress"/"ManagerAddress"
        // comparisons below match.
        source = getIntent().getExtras().getString("source");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_addaddr;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Registers this screen so the "ChangeAddress" success path can close it through
        // AppManagerAddAddr.exit(); onDestroy removes it again.
        AppManagerAddAddr.getInstance().addActivity(this);

        // 设置头部
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when Constants_utils.isFastClick() is true, as every click handler
                // in this screen does.
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("新增收货地址");

        // 设置提交按钮
        if ("ManagerAddress".equals(source)) {
            // On the manage-address route the submit button reads 保存 instead of the layout's own
            // text.
            addaddr_ok.setText("保存");
        }

        // 选择省份，点击事件
        addaddr_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) return;
                // Rebuilds the province names from provinceCity on each tap, so the dialog's rows
                // keep the list's order.
                ArrayList<String> array_p = new ArrayList<String>();
                for (int i = 0; i < provinceCity.size(); i++) {
                    array_p.add(provinceCity.get(i).getProvince());
                }
                Intent dialogIntent = new Intent(context, Dialog_activity.class);
                dialogIntent.putExtra("source", "list");
                dialogIntent.putExtra("title", "选择省份");
                dialogIntent.putExtra("select", addaddr_province.getText().toString());
                dialogIntent.putStringArrayListExtra("data", array_p);
                // Request code 1 is matched in onActivityResult, which stores the province and
                // reloads array_city.
                startActivityForResult(dialogIntent, 1);
            }
        });

        // 选择城市，点击事件
        addaddr_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) return;
                // The city picker opens only when a province has been chosen, because array_city
                // is filled only from the province result; otherwise a toast asks for the province
                // first.
                String province = addaddr_province.getText().toString();
                if (!"".equals(province) && province != null) {
                    Intent dialogIntent = new Intent(context, Dialog_activity.class);
                    dialogIntent.putExtra("source", "list");
                    dialogIntent.putExtra("title", "选择城市");
                    dialogIntent.putExtra("select", addaddr_city.getText().toString());
                    dialogIntent.putStringArrayListExtra("data", array_city);
                    // Request code 2 only sets the city text.
                    startActivityForResult(dialogIntent, 2);
                } else {
                    ToastAlone.showToast((Activity) context, "请先选择省份",
                            Constants_utils.times);
                }
            }
        });

        addaddr_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) return;
                String name = addaddr_name.getText().toString();  // 收件人昵称
                String mobile = addaddr_mobile.getText().toString();  // 收件人电话
                String address = addaddr_address.getText().toString();  // 详细地址
                String mail = addaddr_mail.getText().toString();  // 邮政编码
                String str_pro = addaddr_province.getText().toString();  // 省份
                String str_city = addaddr_city.getText().toString();  // 城市
                // Checks run in this order and stop at the first failure: name, mobile, province,
                // city, a mobile of exactly 11 characters, address, then a postcode that is either
                // empty or exactly 6 characters. For example, mobile "1380013800" (10 characters)
                // passes the empty check but fails the length check.
                if ("".equals(name) || name == null) {
                    ToastAlone.showToast((Activity) context, "收货人不能为空", Constants_utils.times);
                } else if ("".equals(mobile) || mobile == null) {
                    ToastAlone.showToast((Activity) context, "手机号码不能为空", Constants_utils.times);
                } else if ("".equals(str_pro) || str_pro == null) {
                    ToastAlone.showToast((Activity) context, "省份不能为空", Constants_utils.times);
                } else if ("".equals(str_city) || str_city == null) {
                    ToastAlone.showToast((Activity) context, "城市不能为空", Constants_utils.times);
                } else if (mobile.length() != 11) {
                    ToastAlone.showToast((Activity) context, "您输入的手机号有误", Constants_utils.times);
                } else if ("".equals(address) || address == null) {
                    ToastAlone.showToast((Activity) context, "地址不能为空", Constants_utils.times);
                } else if (mail.length() > 0 && mail.length() != 6) {
                    ToastAlone.showToast((Activity) context, "您输入的邮编有误", Constants_utils.times);
                } else if ("".equals(mail) || mail == null) {
                    // An empty postcode is submitted as "000000".
                    mail = "000000";
                    // Set to true before every user submit, so GetUserInfo may repeat setHttp at
                    // most once per tap.
                    Constants_utils.isfirstHttp = true;
                    setHttp(name, mobile, address, mail);
                } else {
                    // 请求新增收货地址接口
                    Constants_utils.isfirstHttp = true;
                    setHttp(name, mobile, address, mail);
                }
            }
        });

        // 过滤掉输入框的EMOJI表情
        addaddr_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Looks only at the character just before the cursor, normally the one just typed,
                // and deletes it if isEmojiCharacter accepts it. The deletion fires
                // afterTextChanged again, and then the character in front of the new cursor is
                // checked.
                int index = addaddr_name.getSelectionStart() - 1;
                if (index >= 0) {
                    char codePoint = editable.charAt(index);
                    if (Constants_utils.isEmojiCharacter(codePoint)) {
                        Editable edit = addaddr_name.getText();
                        edit.delete(index, index + 1);
                    }
                }
            }
        });
        addaddr_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same per-keystroke emoji filter as for the name field, applied to the detailed
                // address.
                int index = addaddr_address.getSelectionStart() - 1;
                if (index >= 0) {
                    char codePoint = editable.charAt(index);
                    if (Constants_utils.isEmojiCharacter(codePoint)) {
                        Editable edit = addaddr_address.getText();
                        edit.delete(index, index + 1);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a dismissed dialog, leaves both picker fields
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:  // 省级地址
                        String province = data.getStringExtra("result");
                        addaddr_province.setText(province);
                        // Clears the city and the city list, so a city from the previously chosen
                        // province cannot be submitted with the new one.
                        addaddr_city.setText("");  // 清空已选城市
                        array_city.clear();
                        for (int i = 0; i < provinceCity.size(); i++) {
                            // Matches the exact province name and copies that entry's cities,
                            // stopping at the first match. If no name matches, array_city stays
                            // empty.
                            if (province.equals(provinceCity.get(i).getProvince())) {
                                for (int j = 0; j < provinceCity.get(i).getCity().size(); j++) {
                                    array_city.add(provinceCity.get(i).getCity().get(j));
                                }
                                break;
                            }
                        }
                        break;
                    case 2:  // 城市地址
                        String city = data.getStringExtra("result");
                        addaddr_city.setText(city);
                        break;
                }
                break;
        }
    }

    /**
     * 请求提交新增收货地址
     */
    private void setHttp(final String name, final String mobile, final String address, String mail) {
        // Opened here. It is closed by this request's success, fail or error callback, or on the
        // token path by GetUserInfo's callbacks.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("receiver", name);  // 收件人
        map.put("mobile", mobile);  // 收件人手机号码
        // Province and city are read from the views rather than passed in, so a resubmission sends
        // whatever the pickers show at that moment.
        map.put("province", addaddr_province.getText().toString());  // 省份
        map.put("city", addaddr_city.getText().toString());  // 城市
        map.put("mailAddress", address);  // 邮递地址
        map.put("zipCode", mail);  // 邮政编码
        // isDefault is "0" for order, "1" for ChangeAddress and empty for ManagerAddress; any
        // other source leaves the key out.
        if ("order".equals(source)) {
            map.put("isDefault", "0");
        } else if ("ChangeAddress".equals(source)) {
            map.put("isDefault", "1");
        } else if ("ManagerAddress".equals(source)) {
            map.put("isDefault", "");
        }
        beansCA.setProvince(addaddr_province.getText().toString());
        beansCA.setCity(addaddr_city.getText().toString());
        beansCA.setReceiver(name);
        beansCA.setMobile(mobile);
        beansCA.setMailAddress(address);
        // Only beansCA receives this replacement, because zipCode was already put into the map
        // with the value passed in. From the submit button, mail is already "000000" by this
        // point.
        if ("".equals(mail)) {
            mail = "000000";
        }
        beansCA.setZipCode(mail);
        // Copied into a final local so the anonymous listener can hand the same postcode to
        // GetUserInfo.
        final String finalMail = mail;
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttp, true, true, HttpConstant.AddAddress, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String jsonObject) {
                // Fetches user info and then resubmits the same values. The progress dialog stays
                // open until GetUserInfo's callbacks close it.
                GetUserInfo("setHttp", name, mobile, address, finalMail);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // Stores the response's "token" under Submit_token before reading resultType;
                    // if either key is missing, getString throws and the 解析异常 toast is shown.
                    SharedPreferencesUtils.putShareData("Submit_token", jsonObject.getString("token"));
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        ToastAlone.showToast((Activity) context, "新增收货地址成功", Constants_utils.times);
                        if ("order".equals(source)) {
                            AddAddress.this.setResult(RESULT_OK, new Intent().putExtra("success", "success"));
                        } else if ("ChangeAddress".equals(source)) {
                            // "11" is kept when the response has no "result" object or no
                            // "addressId" in it.
                            String addressId = "11";
                            try {
                                JSONObject result = jsonObject.getJSONObject("result");
                                addressId = result.getString("addressId");
                            } catch (Exception e) {
                                addressId = "11";
                            }
                            beansCA.setAddressId(addressId);
                            // Sends message what=1 with beansCA under "data" to Affirm_order's
                            // static handler, then exit() closes the activities registered with
                            // AppManagerAddAddr.
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", beansCA);
                            msg.setData(bundle);
                            Affirm_order.handler.sendMessage(msg);
                            AppManagerAddAddr.getInstance().exit();
                        } else if ("ManagerAddress".equals(source)) {
                            AddAddress.this.setResult(RESULT_OK, new Intent().putExtra("success", "success"));
                        }
                        // Every success branch ends here; for order and ManagerAddress the caller
                        // receives RESULT_OK with "success".
                        finish();
                    } else {
                        ToastAlone.showToast((Activity) context, jsonObject.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String errorMes) {
                CustomProgress.getInstance(context).closeprogress();
                // On failure the app opens the login screen, shows the message, clears the stored
                // user info and clears BaseAppManager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, errorMes, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String errorMes) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, errorMes, Constants_utils.times);
            }
        });
    }

    /**
     * 获取用户信息接口，再重新请求接口
     */
    private void GetUserInfo(final String httptage, final String name, final String mobile, final String address, final String finalMail) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Drops any pending user-info request first, so only one is in flight.
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // Trace: a tap sets the flag true, then setHttp gets a token callback and this
                    // call finds it true. It flips the flag to false and resubmits. If that
                    // resubmission triggers the token callback again, this check finds false and
                    // shows the server-down toast instead of looping.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        switch (httptage) {
                            case "setHttp":
                                setHttp(name, mobile, address, finalMail);
                                break;
                            // Only the "setHttp" tag is passed here, so this branch is reached
                            // only by other tags.
                            default:
                                ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                                break;
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void requestFail(String errorMes) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, errorMes, Constants_utils.times);
            }

            @Override
            public void requestError(String errorMes) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, errorMes, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from AppManagerAddAddr's stack to match the registration in
        // initView.
        AppManagerAddAddr.getInstance().removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests under all three tags when the screen stops, so Volley does not deliver
        // their responses afterwards.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(str_setHttp);
        requestQueue.cancelAll(TAG_LOG);
    }
}
