/*
 * Lets the user choose a self-pickup city, gas station and time for a product, plus a receiver
 * name and phone, and hands them back to the launching screen through setResult. The fields start
 * from stored user data, or from a previous choice passed in the extras when source is
 * "oldTakeTheirAddr". setHttpTaketheir then posts productId and productNum and fills array_city
 * with cities, each holding its stations. Each picker row opens Dialog_activity with request code
 * 1, 2 or 3, and onActivityResult writes the pick back into the screen. A city pick rebuilds the
 * parallel station name and id lists, so a city must be chosen before a station can be mapped to
 * its id. onStop cancels the tagged request, and onRestart fetches again if no city was loaded.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTakeTheir extends BaseActivity implements View.OnClickListener{
  @BindView(R.id.stt_selectCityLayout)LinearLayout stt_selectCityLayout;
  @BindView(R.id.stt_selectGasStationLayout)LinearLayout stt_selectGasStationLayout;
  @BindView(R.id.stt_selectTimeLayout)LinearLayout stt_selectTimeLayout;
  @BindView(R.id.stt_selectGasStation)TextView stt_selectGasStationText;
  @BindView(R.id.stt_selectTime)TextView stt_selectTime;
  @BindView(R.id.stt_selectCity)TextView stt_selectCity;
  @BindView(R.id.stt_layout)LinearLayout stt_layout;
  @BindView(R.id.stt_ok)TextView stt_ok; //确定按钮
  @BindView(R.id.stt_userPhone)EditText stt_userPhone; //收货人电话
  @BindView(R.id.stt_userName)EditText stt_userName; //收货人姓名

  private String productId;
  private String source;
  /**
   * These fields, with stationId and pickupTime, hold the previous choice from the extras and are
   * read only by initView when source is "oldTakeTheirAddr".
   */
  private String userName2 = "";
  private String userPhome2 = "";
  private String cityName2 = "";
  private String cityId2 = "";
  private String stationName2 = "";
  private String stationId = "";
  private String pickupTime = "";
  /**
   * The starting "1" is always replaced in getBundleExtras by the productNum extra, which is null
   * if the extra is absent; the value is posted alongside productId.
   */
  private String productNum = "1";

  private Context context = this;
  /**
   * Filled only by requestSuccess and never cleared; its order is the order of the city list shown
   * in the dialog.
   */
  ArrayList<BeansSelectTakeTheir> array_city = new ArrayList<>(); // 城市列表
  /**
   * City id returned on confirm; it comes either from the old address or from the last city pick
   * that matched a name in array_city.
   */
  private String str_cityId = "";
  /**
   * array_station and array_stationId are filled together, so index j of one belongs to index j of
   * the other; the station pick maps a name to its id through this.
   */
  ArrayList<String> array_station = new ArrayList<>(); //每个城市的加气站列表
  ArrayList<String> array_stationId = new ArrayList<>(); //每个城市的加气站ID列表
  private String str_stationId = "";

  private String TAG_LOG = "SelectTakeTheir";
  /**
   * The same tag is used for the post and for cancelAll in onStop, so the two must stay equal.
   */
  private String str_setHttpTaketheir = TAG_LOG+"setHttpTaketheir";

  @Override
  protected void getBundleExtras(Bundle extras) {
    // Reads the launching intent's extras rather than the parameter, so that intent must carry
    // extras or getString is called on null.
    Bundle extras1 = getIntent().getExtras();
    productId = extras1.getString("productId");
    source = extras1.getString("source");
    productNum = extras1.getString("productNum");
    if("oldTakeTheirAddr".equals(source)){
      userName2 = extras1.getString("userName");
      userPhome2 = extras1.getString("userPhome");
      cityName2 = extras1.getString("cityName");
      cityId2 = extras1.getString("cityId");
      stationName2 = extras1.getString("stationName");
      stationId = extras1.getString("stationId");
      pickupTime = extras1.getString("time");
    }
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.e_integralshop_selecttaketheir;
  }

  @Override
  protected void initViewsAndEvents() {
    initView();
  }

  private void initView() {
    // Defaults come from stored login data, and the old-address block below overwrites them.
    stt_userName.setText(SharedPreferencesUtils.getShareData("memberNameBase"));
    SPSave_Current spSave_current = SPSave_Current.getSPSave_Current(this.getApplicationContext());
    stt_userPhone.setText(spSave_current.getSP("mobile"));

    // Kept hidden until the request returns at least one city.
    stt_layout.setVisibility(View.GONE);

    LinearLayout goback = (LinearLayout)findViewById(R.id.title_back_btn);
    goback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (Constants_utils.isFastClick()){
          return;
        }
        finish();
      }
    });
    ((TextView)findViewById(R.id.title_text)).setText("选择自提点");

    // The ids have to be restored as well as the texts: requestSuccess compares str_cityId to
    // preload that city's stations, and confirm returns str_cityId and str_stationId.
    if("oldTakeTheirAddr".equals(source)){
      stt_userName.setText(userName2);
      stt_userPhone.setText(userPhome2);
      stt_selectCity.setText(cityName2);
      stt_selectGasStationText.setText(stationName2);
      stt_selectTime.setText(pickupTime);
      str_cityId = cityId2;
      str_stationId = stationId;
    }
    stt_selectCityLayout.setOnClickListener(this);
    stt_selectGasStationLayout.setOnClickListener(this);
    stt_selectTimeLayout.setOnClickListener(this);
    stt_ok.setOnClickListener(this);
    // The city and station lists are requested here, and again on restart while array_city is empty.
    setHttpTaketheir(productId);
  }

  @Override
  public void onClick(View v) {
    if (Constants_utils.isFastClick()){
      return;
    }
    Intent i = null;
    switch (v.getId()) {
      case R.id.stt_selectCityLayout: // 选择城市
        // A new city makes the shown station stale, so its text is cleared before the picker
        // opens.
        stt_selectGasStationText.setText("");
        // Built fresh on each click; it is empty until the request has succeeded, so the dialog
        // then shows no cities.
        ArrayList<String> array_c = new ArrayList<>();
        for (int j = 0; j < array_city.size(); j++) {
          array_c.add(array_city.get(j).getCityName());
        }

        i = new Intent(context, Dialog_activity.class);
        i.putExtra("source", "list");
        i.putExtra("title", "选择城市");
        i.putExtra("select", stt_selectCity.getText().toString());
        i.putStringArrayListExtra("data", array_c);
        startActivityForResult(i, 1);
        break;
      case R.id.stt_selectGasStationLayout: // 选择加气站
        String city = stt_selectCity.getText().toString();
        // Only the city text is checked, so array_station may still be empty if that name matched
        // no loaded city.
        if ("".equals(city) || city == null) {
          ToastAlone.showToast((Activity) context, "请先选择城市", Constants_utils.times);
          return;
        }
        i = new Intent(context, Dialog_activity.class);
        i.putExtra("source", "list");
        i.putExtra("title", "选择气站");
        i.putExtra("select", stt_selectGasStationText.getText().toString());
        i.putStringArrayListExtra("data", array_station);
        startActivityForResult(i, 2);
        break;

      case R.id.stt_selectTimeLayout: // 选择自提时间
        i = new Intent(context, Dialog_activity.class);
        i.putExtra("source", "taketheir_time");
        i.putExtra("title", "自提时间");
        String time = stt_selectTime.getText().toString();
        // With no time chosen yet, today's date is offered as the dialog's preselection.
        if("".equals(time) || time == null){
          Calendar calendar = Calendar.getInstance();
          int year = calendar.get (Calendar.YEAR);
          int month = calendar.get(Calendar.MONTH) + 1;// 月份总是从0开始计数
          int day = calendar.get(Calendar.DAY_OF_MONTH);
          // A month or day for which sizeOfInt returns 1 gets a leading 0, so month 3 becomes "03"
          // while 12 stays "12".
          int i_month = Constants_utils.sizeOfInt(month);
          int i_day = Constants_utils.sizeOfInt(day);
          String str_month = "";
          String str_day = "";
          if(i_month == 1){
            str_month = "0"+month;
          }else {
            str_month = ""+month;
          }
          if(i_day == 1){
            str_day = "0"+day;
          }else {
            str_day = ""+day;
          }
          time = year+"."+str_month+"."+str_day;
        }
        i.putExtra("select", time);
        startActivityForResult(i, 3);
        break;

      case R.id.stt_ok: //确定
        String str_userName = stt_userName.getText().toString();
        String str_userPhone = stt_userPhone.getText().toString();
        String str_selectCity = stt_selectCity.getText().toString();
        String str_selectGasStation = stt_selectGasStationText.getText().toString();
        String str_selectTime = stt_selectTime.getText().toString();
        // The checks run in this order and the first one that fails shows its toast and keeps the
        // screen open.
        if("".equals(str_userName) || str_userName == null){
          ToastAlone.showToast((Activity) context, "收货人不能为空", Constants_utils.times);
          return;
        }
        if("".equals(str_userPhone) || str_userPhone == null){
          ToastAlone.showToast((Activity) context, "手机号码不能为空", Constants_utils.times);
          return;
        }
        // Only the length is checked, so any 11 characters pass.
        if(str_userPhone.length() != 11){
          Toast.makeText(this, "您输入的手机号有误", Toast.LENGTH_SHORT).show();
          return;
        }
        if("".equals(str_selectCity) || str_selectCity == null){
          ToastAlone.showToast((Activity) context, "请先选择自提城市", Constants_utils.times);
          return;
        }
        if("".equals(str_selectGasStation) || str_selectGasStation == null){
          ToastAlone.showToast((Activity) context, "请先选择自提气站", Constants_utils.times);
          return;
        }
        if("".equals(str_selectTime) || str_selectTime == null){
          ToastAlone.showToast((Activity) context, "请先选择自提时间", Constants_utils.times);
          return;
        }

        // The result uses the same keys that getBundleExtras reads, including "userPhome", so the
        // result can be passed back in to restore this choice.
        i = new Intent();
        i.putExtra("userName", str_userName);
        i.putExtra("userPhome", str_userPhone);
        i.putExtra("cityName", str_selectCity);
        i.putExtra("cityId", str_cityId);
        i.putExtra("stationName", str_selectGasStation);
        i.putExtra("stationId", str_stationId);
        i.putExtra("time", str_selectTime);
        setResult(RESULT_OK,i);
        finish();
        break;

      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled dialog leaves every field unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1: // 选择城市
          String str_selectCity = data.getStringExtra("result");

          stt_selectCity.setText(str_selectCity);

          // The station lists are rebuilt for the new city; the break keeps the first city with a
          // matching name, and if none matches, both lists stay empty and str_cityId keeps its
          // earlier value.
          array_station.clear();
          array_stationId.clear();
          for (int j = 0; j < array_city.size(); j++){
            if(str_selectCity.equals(array_city.get(j).getCityName())){
              str_cityId = array_city.get(j).getCityId();
              for (int k = 0; k < array_city.get(j).getArray_station().size(); k++){
                array_station.add(array_city.get(j).getArray_station().get(k).getStationName());
                array_stationId.add(array_city.get(j).getArray_station().get(k).getStationId());
              }

              break;
            }
          }
          break;
        case 2: // 选择加气站
          String str_selectGasStation = data.getStringExtra("result");
          stt_selectGasStationText.setText(str_selectGasStation);
          // There is no break, so if two stations share a name, the id of the last one wins.
          for (int j = 0; j < array_station.size(); j++){
            if(str_selectGasStation.equals(array_station.get(j))){
              str_stationId = array_stationId.get(j);
            }
          }
          break;
        case 3: // 选择时间
          String str_time = data.getStringExtra("result");
          stt_selectTime.setText(str_time);
          break;
      }
    }
  }

  /**
   *  获取商品的自提城市及自提点列表
   */
  private void setHttpTaketheir(String productId) {
    CustomProgress.getInstance(context).openprogress();
    Map parameters = new HashMap<String, String>();
    parameters.put("productId",productId);
    parameters.put("productNum",productNum);
    JSONObject jsonObject = new JSONObject(parameters);
    RequestJsonManager.getInstance().post(str_setHttpTaketheir, true, false,
        HttpConstant.TaketheirAddress, jsonObject, new RequestJsonListener() {
          @Override
          public void getSubmitToken(String s) {
            CustomProgress.getInstance(context).closeprogress();
          }
          @Override
          public void requestSuccess(JSONObject response) {
            CustomProgress.getInstance(context).closeprogress();
            try {
              String result_code = response.getString("resultType");
              if ("SUCCESS".equals(result_code)) {
                JSONArray result = response.getJSONArray("result");
                // An empty list closes the screen after a toast, and a resultType other than
                // SUCCESS shows a dialog that closes it on either button or dismiss.
                if(result.length() > 0){
                  stt_layout.setVisibility(View.VISIBLE);
                  for (int i = 0; i < result.length() ; i++) {
                    JSONObject jb = result.getJSONObject(i);
                    BeansSelectTakeTheir beansSTT = new BeansSelectTakeTheir();
                    beansSTT.setCityName(jb.getString("cityName"));
                    beansSTT.setCityId(jb.getString("cityId"));
                    JSONArray pickselfList = jb.getJSONArray("pickselfList");
                    ArrayList<BeansSelectTakeTheir> array_station = new ArrayList<>();
                    for (int j = 0; j < pickselfList.length() ; j++) {
                      JSONObject jb2 = pickselfList.getJSONObject(j);
                      BeansSelectTakeTheir beans = new BeansSelectTakeTheir();
                      beans.setStationName(jb2.getString("stationName"));
                      beans.setStationId(jb2.getString("stationId"));
                      array_station.add(beans);
                      // Preloads the station lists for a city restored from the old address, so a
                      // station can be picked without choosing the city again.
                      if (jb.getString("cityId").equals(str_cityId)) {
                        SelectTakeTheir.this.array_station.add(beans.getStationName());
                        array_stationId.add(beans.getStationId());
                      }
                    }
                    beansSTT.setArray_station(array_station);
                    // Appended to any existing entries; nothing is cleared first.
                    array_city.add(beansSTT);
                  }
                }else {
                  ToastAlone.showToast((Activity) context, "自提点库存不足", Constants_utils.times);
                  finish();
                }
              } else {
                MyDialog.getInstance().dialog1Btn(context, "", "自提点库存不足", new MyDialog.Dialog1Listener() {
                  @Override
                  public void centerOnclick() {
                    if (Constants_utils.isFastClick()){
                      return;
                    }
                    finish();
                  }
                  @Override
                  public void dismiss() {
                    if (Constants_utils.isFastClick()){
                      return;
                    }
                    finish();
                  }
                });
              }
            } catch (JSONException e) {
              // Cities added before the parse error stay in array_city, and the screen stays open.
              e.printStackTrace();
              ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
            }
          }

          @Override
          public void requestFail(String s) {
            CustomProgress.getInstance(context).closeprogress();
            // Treated as a session failure: it opens the login screen, clears the stored user info
            // and calls BaseAppManager clear.
            SelectTakeTheir.this.readyGo(Login_Activity.class);
            ToastAlone.showToast((Activity) context, s, Constants_utils.times);
            Constants_utils.clearUserInfo();
            BaseAppManager.getInstance().clear();
          }

          @Override
          public void requestError(String s) {
            // Unlike requestFail, only a toast is shown; the screen stays open with no cities
            // loaded.
            CustomProgress.getInstance(context).closeprogress();
            ToastAlone.showToast((Activity) context, s, Constants_utils.times);
          }
        });
  }

  // 注销所有请求
  @Override
  protected void onStop() {
    super.onStop();
    RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
    // Volley does not deliver responses for cancelled requests, so if the screen stops before a
    // reply, array_city stays empty and onRestart asks again.
    requestQueue.cancelAll(str_setHttpTaketheir);
    CustomProgress.getInstance(context).closeprogress();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (array_city.isEmpty()) {
      setHttpTaketheir(productId);
    }
  }
}
