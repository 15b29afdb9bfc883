/*
 * The page keeps three pieces of state: bizType, the chosen service; details, the description text
 * for each service type, filled by the detail request; and pic, the photo as Base64. getDetail
 * runs once during setup and shows only the services the station offers. select and the date and
 * time pickers record choices, and the submit button validates them and calls save. When save's
 * getSubmitToken callback fires, GetUserInfo runs and then save runs once more, limited by the
 * shared isfirstHttp flag. Every request carries a tag so onStop can cancel it.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uimine.MyOrdersActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.PhotoUtils;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代办下单 (气站详情 / 免责声明页打开, 传 stationId): 选服务 (代洗车 1、代加油 2、代年检 3、新车上牌 4,
 * 价格和说明来自 GET_AGENCYDETAOL), 选时间, 拍车辆照片, 填电话、地址、留言, 提交 SAVEAGENCY_ORDER。
 */
public class ProxyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.daijiayou_ll)
    LinearLayout daijiayou_ll;
    @BindView(R.id.daixiche_ll)
    LinearLayout daixiche_ll;
    @BindView(R.id.dainianshen_ll)
    LinearLayout dainianshen_ll;
    @BindView(R.id.xincheshangpai_ll)
    LinearLayout xincheshangpai_ll;
    @BindView(R.id.jiayou_iv)
    ImageView jiayou_iv;
    @BindView(R.id.xiche_iv)
    ImageView xiche_iv;
    @BindView(R.id.nianjian_iv)
    ImageView nianjian_iv;
    @BindView(R.id.shangpai_iv)
    ImageView shangpai_iv;
    @BindView(R.id.daijiayou_tv)
    TextView daijiayou_tv;
    @BindView(R.id.daixiche_tv)
    TextView daixiche_tv;
    @BindView(R.id.dainianjian_tv)
    TextView dainianjian_tv;
    @BindView(R.id.xinche_tv)
    TextView xinche_tv;
    @BindView(R.id.dai_time_ll)
    LinearLayout dai_time_ll;
    @BindView(R.id.dai_time_tv)
    TextView dai_time_tv;
    @BindView(R.id.dai_tupian_iv)
    ImageView dai_tupian_iv;
    @BindView(R.id.dai_phone_et)
    EditText dai_phone_et;
    @BindView(R.id.submit_confirmation)
    TextView submit_confirmation;
    @BindView(R.id.dai_dizhi_et)
    EditText dai_dizhi_et;
    @BindView(R.id.dai_liuyan_et)
    EditText dai_liuyan_et;
    @BindView(R.id.title_right)
    ImageView title_right;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.dai_ok_ll)
    LinearLayout dai_ok_ll;
    @BindView(R.id.sumit_ll)
    LinearLayout sumit_ll;
    @BindView(R.id.fanhui)
    TextView fanhui;
    @BindView(R.id.xiangqing)
    TextView xiangqing;
    @BindView(R.id.dai_luyan_input_num)
    TextView dai_luyan_input_num;
    @BindView(R.id.service_details_tv)
    TextView service_details_tv;
    @BindView(R.id.dai_xiche_jiawei)
    TextView dai_xiche_jiawei;
    @BindView(R.id.dai_jiayou_jiawei)
    TextView dai_jiayou_jiawei;
    @BindView(R.id.dai_nianjian_jiawei)
    TextView dai_nianjian_jiawei;
    @BindView(R.id.dai_shangpai_jiawei)
    TextView dai_shangpai_jiawei;
    @BindView(R.id.title_rightLayout)
    LinearLayout title_rightLayout;
    @BindView(R.id.dai_tupian_rl)
    RelativeLayout dai_tupian_rl;

    /** 留言最多字数 */
    private static final int MAX_MESSAGE = 100;
    /**
     * This is the activity itself, which is what makes the (Activity) casts in the callbacks
     * valid.
     */
    private Context context = this;
    private String TAG_LOG = "ProxyActivity";
    /**
     * Each request has its own tag so it can be cancelled on its own.
     */
    private String str_detail = TAG_LOG + "detail";
    private String str_save = TAG_LOG + "save";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";
    private String stationId;
    /** 选中的服务类型, "" 为未选 */
    private String bizType = "";
    /** 各服务的说明, 以服务类型为键 */
    private Map<String, String> details = new HashMap<>();
    /** 车辆照片 (Base64) */
    private String pic = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // stationId stays null if the page opens without extras, because BaseActivity then skips
        // this method.
        stationId = extras.getString("stationId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_proxy;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("代办服务");
        // Every listed view shares this activity's onClick, which dispatches on the view id.
        View[] views = {title_rightLayout, daixiche_ll, daijiayou_ll, dainianshen_ll, xincheshangpai_ll, dai_time_ll,
                dai_tupian_rl, submit_confirmation, fanhui, xiangqing};
        for (View v : views) {
            v.setOnClickListener(this);
        }
        // Pre-fills the phone box with the value saved under "mobile". The user can still edit it.
        dai_phone_et.setText(SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile"));
        dai_luyan_input_num.setText("0/" + MAX_MESSAGE);
        dai_liuyan_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, 37 characters show "37/100".
                dai_luyan_input_num.setText(s.length() + "/" + MAX_MESSAGE);
            }
        });
        // Loaded once per creation. Prices and descriptions are not refreshed later.
        getDetail();
    }

    @Override
    public void onClick(View view) {
        // When isFastClick returns true, the tap is dropped before any branch runs.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_back_btn:
            case R.id.fanhui:
                finish();
                break;
            case R.id.title_rightLayout:
            case R.id.xiangqing:
                //我的代办订单
                Bundle bundle = new Bundle();
                bundle.putString("source", "helpOrder");
                readyGo(MyOrdersActivity.class, bundle);
                // Only xiangqing also closes this page. The title button leaves the page behind
                // the order list.
                if (view.getId() == R.id.xiangqing) {
                    finish();
                }
                break;
            case R.id.daixiche_ll:
                // These codes must match select and getDetail, where code n maps to array slot n -
                // 1.
                select("1");
                break;
            case R.id.daijiayou_ll:
                select("2");
                break;
            case R.id.dainianshen_ll:
                select("3");
                break;
            case R.id.xincheshangpai_ll:
                select("4");
                break;
            case R.id.dai_time_ll:
                chooseTime();
                break;
            case R.id.dai_tupian_rl:
                new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PhotoUtils.takePhoto(ProxyActivity.this);
                        } else {
                            PhotoUtils.pickPhoto(ProxyActivity.this);
                        }
                    }
                }).show();
                break;
            case R.id.submit_confirmation:
                // The checks run in order and stop at the first failure: service, then time, then
                // phone, then address. The photo and the message are optional.
                String phone = dai_phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(bizType)) {
                    ToastAlone.showToast((Activity) context, "请选择代办服务", Constants_utils.times);
                } else if (TextUtils.isEmpty(dai_time_tv.getText().toString())) {
                    ToastAlone.showToast((Activity) context, "请选择时间", Constants_utils.times);
                } else if (phone.length() != 11) {
                    ToastAlone.showToast((Activity) context, "您输入的手机号有误", Constants_utils.times);
                } else if (TextUtils.isEmpty(dai_dizhi_et.getText().toString().trim())) {
                    ToastAlone.showToast((Activity) context, "请填写取车地址", Constants_utils.times);
                } else {
                    // Arms the single retry. If save's getSubmitToken fires, GetUserInfo runs save
                    // again only while this flag is still true, and clears it first.
                    Constants_utils.isfirstHttp = true;
                    save();
                }
                break;
        }
    }

    /**
     * 选中一种服务: 勾选图标、文字变色, 显示它的说明
     */
    private void select(String type) {
        // Stored before the UI update so that submit sees the choice at once.
        bizType = type;
        ImageView[] icons = {xiche_iv, jiayou_iv, nianjian_iv, shangpai_iv};
        TextView[] names = {daixiche_tv, daijiayou_tv, dainianjian_tv, xinche_tv};
        for (int i = 0; i < icons.length; i++) {
            // Slot i stands for code i + 1, so slot 0, the car-wash row, is code "1".
            boolean selected = type.equals(String.valueOf(i + 1));
            icons[i].setImageResource(selected ? R.mipmap.e_icon_checkbox_press : R.mipmap.e_icon_checkbox_normal);
            names[i].setTextColor(getResources().getColor(selected ? R.color.green : R.color.base_msg_color));
        }
        // Before getDetail succeeds, or for a type it did not return, details has no entry and the
        // description is cleared.
        service_details_tv.setText(details.containsKey(type) ? details.get(type) : "");
    }

    /**
     * 先选日期再选时间, 显示为 yyyy-MM-dd HH:mm
     */
    private void chooseTime() {
        // now seeds both pickers, so the time picker opens at the hour and minute when the date
        // picker was created.
        final Calendar now = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Calendar months run 0 to 11, hence month + 1. For example, month 0, day
                        // 5 and 9:03 give "Y-01-05 09:03", where Y is the year.
                        dai_time_tv.setText(String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //不能选今天以前
        dateDialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        // The lower bound set just above is one second before now, so today itself stays
        // selectable.
        dateDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones.
        Bitmap bitmap = PhotoUtils.getBitmap(this, requestCode, resultCode, data);
        // Only a real bitmap replaces the preview and pic. Otherwise the previous photo is kept.
        if (bitmap != null) {
            dai_tupian_iv.setImageBitmap(bitmap);
            // This is the value save sends as carPic. It stays "" if no photo was ever chosen.
            pic = PhotoUtils.toBase64(bitmap);
        }
    }

    /**
     * 本站代办服务及价格: result.list[]{bizType, serviceCharge, details}; 不在列表里的服务不显示
     */
    private void getDetail() {
        // Every callback below closes this progress dialog, whether the request succeeds or fails.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("stationId", stationId);
        RequestJsonManager.getInstance().post(str_detail, true, false, HttpConstant.GET_AGENCYDETAOL, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        // rows and prices are indexed by bizType - 1, in the same order as select.
                        LinearLayout[] rows = {daixiche_ll, daijiayou_ll, dainianshen_ll, xincheshangpai_ll};
                        TextView[] prices = {dai_xiche_jiawei, dai_jiayou_jiawei, dai_nianjian_jiawei, dai_shangpai_jiawei};
                        // All rows are hidden first so that only the services in the response
                        // show. An empty list leaves no service selectable.
                        for (LinearLayout row : rows) {
                            row.setVisibility(View.GONE);
                        }
                        JSONArray list = response.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            int type = item.getInt("bizType");
                            // Types outside 1 to 4 are ignored. For example, bizType 5 changes
                            // nothing.
                            if (type >= 1 && type <= 4) {
                                rows[type - 1].setVisibility(View.VISIBLE);
                                prices[type - 1].setText("¥" + Constants_utils.numberFormat2(item.getDouble("serviceCharge")));
                                // Stored under the string form of the code, which is the key
                                // select looks up.
                                details.put(String.valueOf(type), item.getString("details"));
                            }
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type anywhere in the response lands here. Rows
                    // already hidden stay hidden.
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // requestFail is handled as a lost session: the login page opens, stored user data
                // is cleared, and the activity registry is cleared.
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
                // Here the token callback only closes the progress. The retry path exists only for
                // save.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    /**
     * 提交代办订单, 成功后显示下单成功
     */
    private void save() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("stationId", stationId);
        // One of "1" to "4". The submit checks guarantee it is not empty.
        map.put("bizType", bizType);
        // Sent in the yyyy-MM-dd HH:mm form that chooseTime wrote.
        map.put("getCarTime", dai_time_tv.getText().toString());
        map.put("mobileNo", dai_phone_et.getText().toString().trim());
        map.put("getCarAddress", dai_dizhi_et.getText().toString().trim());
        // The message is sent untrimmed, unlike the phone and the address.
        map.put("remark", dai_liuyan_et.getText().toString());
        map.put("carPic", pic);
        RequestJsonManager.getInstance().post(str_save, true, true, HttpConstant.SAVEAGENCY_ORDER, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                // The progress dialog stays open here. Each GetUserInfo callback closes it, and a
                // retried save opens it again.
                GetUserInfo();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        ToastAlone.showToast((Activity) context, "下单成功", Constants_utils.times);
                        // Swaps the form and the submit bar for the success panel. The page stays
                        // open until the user leaves it.
                        scrollView.setVisibility(View.GONE);
                        sumit_ll.setVisibility(View.GONE);
                        dai_ok_ll.setVisibility(View.VISIBLE);
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged. The progress is already closed, so the
                    // form stays usable.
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
        });
    }

    /**
     * 换 Submit_token 后重发一次下单
     */
    private void GetUserInfo() {
        // Cancels any earlier refresh still in flight so that only one response can trigger the
        // retry.
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, new JSONObject(), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                // isfirstHttp is a shared static that each submit sets to true. Clearing it before
                // save means a second token callback ends in the server-down toast instead of
                // another retry.
                if (Constants_utils.isfirstHttp) {
                    Constants_utils.isfirstHttp = false;
                    save();
                } else {
                    ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag on stop keeps late callbacks from touching this page's views.
        RequestJsonManager.getInstance().cancelAll(str_detail);
        RequestJsonManager.getInstance().cancelAll(str_save);
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
    }
}
