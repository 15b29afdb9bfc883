/*
 * Shows the detail screen for one gas station. getBundleExtras reads the station id and related
 * extras, and initViewsAndEvents sends two requests: one for the station detail and one for its
 * favorite status. Their success callbacks fill in the prices and units, name, address, opening
 * hours, a picture carousel or single image, a grid of service items three per row, and an
 * optional agency entry. The favorite toggle calls AddCollectionInfo or DeleteCollectionInfo.
 * Their getSubmitToken callbacks go through GetUserInfo, which can replay the original request
 * once, guarded by the shared Constants_utils.isfirstHttp flag. Each requestFail handler clears
 * the user info and opens the login screen.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气站列表详情
 *
 */

public class GasStation_detail extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "stationId" extra. It is sent as stationId in the detail request and as
     * bizRecodeId in the favorite requests, and it is passed on to AddSteamActivity, ProxyActivity
     * and DeclarationActivity.
     */
    private String stationId = null;
    /**
     * Starts as the "tag" extra and is replaced by the collectionId from GetStation_isCollection
     * or AddCollectionInfo. A delete only goes ahead when this is non-empty and is not the literal
     * string "null".
     */
    private String tag_collectionId = null;
    TextView title_right_text;
    private String source = null;
    /**
     * Used here only to pass the distance on in the bundle that the address row's click handler
     * builds.
     */
    private String gasdistance = null;
    LinearLayout title_rightLayout;
    /**
     * Tells the favorite toggle which way to go: true takes the delete branch, false the add
     * branch. It starts true, so a tap before the status reply arrives goes to the delete branch
     * and then depends on tag_collectionId being usable. It is set false when the status reply has
     * no id or a delete succeeds, and true when an add succeeds.
     */
    private boolean IsAround = true;

    /**
     * Holds one indicator dot per real picture, added in setViewPager. Dot i belongs to carousel
     * page i + 1, because page 0 is a padding copy.
     */
    ArrayList<View> views_point = new ArrayList<>();
    /**
     * This is the activity itself. It is cast to Activity for ToastAlone and passed to
     * CustomProgress and ImageLoaderHelper.
     */
    private Context context = this;
    /**
     * Stays empty until a successful detail reply sets it. The phone row's listener is attached
     * only inside that reply.
     */
    private String phone = "";//电话
    /**
     * Index of the current carousel page in the padded list, from 0 to n + 1 for n pictures. It is
     * written by onPageSelected, by the idle-state jump in onPageScrollStateChanged and by the
     * Handler's auto-advance.
     */
    private int viewpager_num = 0;

    /**
     * The real pictures in server order. It is null until setViewPager runs. The Handler and the
     * scroll listener read its size, and only setViewPager posts the Handler's runnable, so the
     * Handler never runs before this is set.
     */
    ArrayList<BeansNearGasStation> arrayList = null;

    /**
     * Passes straight through to the superclass and adds no behavior.
     */
    @Override
    public Drawable peekWallpaper() {
        return super.peekWallpaper();
    }

    /**
     * Request tags. GetUserInfo also compares its httptage argument against these two with equals
     * to decide which request to replay.
     */
    private String str_collection_id = "collection_id";//新增收藏
    private String str_DeleteCollectionInfo = "DeleteCollectionInfo";//删除收藏

    /**
     * Bundle.getString gives null for an absent key, so any missing extra leaves its field null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        stationId = extras.getString("stationId");
        tag_collectionId = extras.getString("tag");
        source = extras.getString("source");
        gasdistance = extras.getString("gasdistance");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.gasstation_detail;
    }

    @Override
    protected void initViewsAndEvents() {

        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A true result from isFastClick drops the tap, so a quick double tap closes the
                // screen only once.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                GasStation_detail.this.finish();
            }
        });

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("气站详情");

        title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);

        collection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // Not collected, so add. isfirstHttp is set true before each request so that
                // GetUserInfo may replay it once if the submit-token callback fires.
                if (!IsAround) {//没有收藏
                    Constants_utils.isfirstHttp = true;
                    AddCollectionInfo(5, stationId);
                } else {
                    // The literal "null" check is needed because org.json's getString turns a JSON
                    // null into the string "null", which TextUtils.isEmpty would accept.
                    if (!"null".equals(tag_collectionId) && !TextUtils.isEmpty(tag_collectionId)) {
                        Constants_utils.isfirstHttp = true;
                        DeleteCollectionInfo(tag_collectionId, 5, stationId);
                    } else {
                        // Shown when the screen believes the station is collected but has no
                        // usable id to delete with.
                        ToastAlone.showToast((Activity) context, "收藏id异常", Constants_utils.times);
                    }
                }
            }
        });
        // The detail request opens the progress dialog. The status request's getSubmitToken
        // callback also closes it, so the dialog can close before the detail reply arrives.
        getGasStation_detail();
        GetStation_isCollection();
    }

    @BindView(R.id.collection_iv)
    ImageView collection_iv;

    /**
     * 获取气站是否收藏
     */
    private void GetStation_isCollection() {

        // Uses the same bizRecodeId/bizId pair that AddCollectionInfo and DeleteCollectionInfo
        // send, so all three requests refer to the same record.
        Map<String, String> map = new HashMap<>();
        map.put("bizRecodeId", stationId);
        map.put("bizId", "5");
        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post("GetStation_isCollection", true, false,
                HttpConstant.GetStation_isCollection, jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {//请求成功
                                JSONObject jsonObject = response.getJSONObject("result");
                                // getString throws if the key is missing. The catch below only
                                // prints the error, so the icon and IsAround stay unchanged and
                                // IsAround remains true.
                                String collectionId = jsonObject.getString("collectionId");

                                // A real id means the station is collected. IsAround is left as it
                                // is, which is true from its initial value.
                                if (!TextUtils.isEmpty(collectionId) && !"null".equals(collectionId)) {
                                    tag_collectionId = collectionId;
                                    collection_iv.setImageResource(R.mipmap.icon_cok);
                                } else {
                                    // Setting this false makes the next toggle tap take the add
                                    // branch.
                                    IsAround = false;
                                    collection_iv.setImageResource(R.mipmap.icon_cno);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        // Like the other requestFail handlers, this shows the message, clears the
                        // user info, opens the login screen and clears BaseAppManager.
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String token) {
                        // In this request the submit-token callback only closes the progress
                        // dialog and does not replay anything.
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }

    /**
     * Handles the phone and navigation rows. Their listeners are attached at the start of a
     * successful detail reply, before phone and the coordinates are parsed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callcenter_phoneLayout://电话
                readyGoTophone(phone);
                break;
            case R.id.callcenter_navigation://导航
                Constants_utils.openNavigation(context, latitude, longitude);
                break;
        }
    }

    @BindView(R.id.callcenter_navigation)
    LinearLayout callcenter_navigation;
    @BindView(R.id.callcenter_phoneLayout)
    LinearLayout callcenter_phoneLayout;

    /**
     * Carousel container. The ViewPager inside it is filled by setViewPager only when there is
     * more than one picture.
     */
    @BindView(R.id.ngs_detail_viewpagerLayout)
    RelativeLayout ngs_detail_viewpagerLayout;
    @BindView(R.id.ngs_detail_viewpager)
    ViewPager viewpager;

    /**
     * Row that receives one inflated dot view per picture in setViewPager.
     */
    @BindView(R.id.home_viewpagerNumLayout)
    LinearLayout point;

    /**
     * Used only when the reply has exactly one picture. It is then scaled with FIT_CENTER.
     */
    @BindView(R.id.ngs_detail_img)
    ImageView ngs_detail_img;
    @BindView(R.id.ngs_detail_stationName)
    TextView ngs_detail_stationName;
    @BindView(R.id.ngs_detail_stationInstr)
    TextView ngs_detail_stationInstr;
    @BindView(R.id.rownum_detail_add)
    TextView rownum_detail_add;
    @BindView(R.id.rownum_detail_addLayout)
    LinearLayout rownum_detail_addLayout;
    @BindView(R.id.ngs_detail_serviceTime)
    TextView ngs_detail_serviceTime;

    /**
     * Receives one inflated row per three service items from setServiceList. It is hidden when the
     * list is empty.
     */
    @BindView(R.id.ngs_detail_service)
    LinearLayout ngs_detail_service;

    @BindView(R.id.collection_ll)
    LinearLayout collection_ll;

    @BindView(R.id.ngs_item_LngLayout)
    LinearLayout ngs_item_LngLayout;
    @BindView(R.id.ngs_item_Lngmoney)
    TextView ngs_item_Lngmoney;
    @BindView(R.id.ngs_item_LngmoneyUnit)
    TextView LngmoneyUnit;

    @BindView(R.id.ngs_item_CngLayout)
    LinearLayout ngs_item_CngLayout;
    @BindView(R.id.ngs_item_CngMoney)
    TextView ngs_item_CngMoney;
    @BindView(R.id.ngs_item_CngMoneyUnit)
    TextView CngMoneyUnit;

    /**
     * Visible and clickable only when the reply's isAgency is not 0.
     */
    @BindView(R.id.icon_daiban)
    LinearLayout icon_daiban;

    @BindView(R.id.add_iv)
    ImageView add_iv;

    @BindView(R.id.add_ags)
    LinearLayout add_ags;//添加汽

    /**
     * Passes the station id and name to AddSteamActivity. stationName stays null until the detail
     * reply sets it, so a tap before then sends a null name.
     */
    @OnClick(R.id.add_ags)
    void addAgs() {
        Bundle bundle = new Bundle();
        bundle.putString("gasBeanId", stationId);
        bundle.putString("gasBeanName", stationName);
        readyGo(AddSteamActivity.class, bundle);
    }

    /**
     * Raw price strings from the reply. They are kept as strings so that empty and "null" values
     * can be checked before parsing.
     */
    private String lngPrice, cngPrice;
    private String stationName;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending runnable and message. That
     * stops the carousel's self-reposting 3000 ms loop, which would otherwise keep calling
     * setCurrentItem after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (viewpager != null) {
            viewpager.destroyDrawingCache();
        }
        if (ngs_detail_service != null) {
            ngs_detail_service.destroyDrawingCache();
        }
    }

    /**
     * Volley's cancelAll(Object) cancels the queued requests whose tag equals this activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(this);
    }

    /**
     * Opens the progress dialog and posts the station id. The success callback closes the dialog
     * and fills the screen. JSON errors show a parse toast and leave the remaining fields unset.
     */
    private void getGasStation_detail() {
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("stationId", stationId);

        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post("getGasStation_detail", false, false,
                HttpConstant.GasStation_List_detail, jsonObject, new RequestJsonListener() {
                    @Override
                    public void getSubmitToken(String token) {
                        CustomProgress.getInstance(context).closeprogress();
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(GasStation_detail.this).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {//请求成功
                                JSONObject result = response.getJSONObject("result");
                                // The contact listeners are attached only on a SUCCESS reply, so
                                // the rows do nothing while the detail is loading or after it
                                // fails.
                                callcenter_phoneLayout.setOnClickListener(GasStation_detail.this);
                                callcenter_navigation.setOnClickListener(GasStation_detail.this);

                                // The prices are parsed in their own try block, so a bad price
                                // does not stop the rest of the screen from filling. catch
                                // Exception covers both NumberFormatException from parseDouble and
                                // JSONException from getInt. If the LNG part fails, the CNG part
                                // is skipped as well.
                                try {
//                                    [lng最低价，显示单位(1.kg 2.m³)]
                                    lngPrice = result.getString("lngPrice");
                                    // An empty, null or "null" price leaves the layout's default
                                    // text in place.
                                    if (lngPrice != null && !"".equals(lngPrice) && !"null".equals(lngPrice)) {
                                        double d_l = Double.parseDouble(lngPrice);
                                        // A zero price shows ￥0.00 with kg without reading
                                        // lngPriceUnit. For example, lngPrice "4.5" with
                                        // lngPriceUnit 2 shows ￥ followed by numberFormat2(4.5),
                                        // and the unit LNG(m³).
                                        if (d_l == 0) {
                                            ngs_item_Lngmoney.setText("￥0.00");
                                            LngmoneyUnit.setText("LNG(kg)");
                                        } else {
                                            ngs_item_Lngmoney.setText("￥" + Constants_utils.numberFormat2(d_l));
                                            int lngPriceUnit = result.getInt("lngPriceUnit");
                                            // Unit code 1 means kg and 2 means m³. Any other code
                                            // falls back to kg.
                                            if (lngPriceUnit == 1) {
                                                LngmoneyUnit.setText("LNG(kg)");
                                            } else if (lngPriceUnit == 2) {
                                                LngmoneyUnit.setText("LNG(m³)");
                                            } else {
                                                LngmoneyUnit.setText("LNG(kg)");
                                            }
                                        }
                                    }
                                    //            cng最低价，显示单位(1.kg 2.m³)
                                    cngPrice = result.getString("cngPrice");
                                    if (cngPrice != null && !"".equals(cngPrice) && !"null".equals(cngPrice)) {
                                        // Same steps as LNG, but here a zero price and any unit
                                        // code other than 1 show m³, and only code 1 shows kg.
                                        double d_l = Double.parseDouble(cngPrice);
                                        if (d_l == 0) {
                                            ngs_item_CngMoney.setText("￥0.00");
                                            CngMoneyUnit.setText("CNG(m³)");
                                        } else {
                                            ngs_item_CngMoney.setText("￥" + Constants_utils.numberFormat2(d_l));
                                            int cngPriceUnit = result.getInt("cngPriceUnit");
                                            if (cngPriceUnit == 1) {
                                                CngMoneyUnit.setText("CNG(kg)");
                                            } else if (cngPriceUnit == 2) {
                                                CngMoneyUnit.setText("CNG(m³)");
                                            } else {
                                                CngMoneyUnit.setText("CNG(m³)");
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A missing key makes getString throw into the outer catch. Every
                                // field after that point, including phone, the coordinates, the
                                // pictures, agency and services, then stays unset.
                                ngs_detail_stationName.setText(result.getString("stationName"));
                                ngs_detail_stationInstr.setText(result.getString("stationInstr"));

                                stationName = result.getString("stationName");

                                phone = result.getString("phone");

                                rownum_detail_add.setText("地址：" + result.getString("stationAddress"));//气站地址

                                //获取经纬度
                                latitude = result.getDouble("latitude");
                                longitude = result.getDouble("longitude");

                                // The whole result JSON is stored as the row's tag and read back
                                // in the click handler under the "outher" key.
                                rownum_detail_addLayout.setTag(result.toString());
                                rownum_detail_addLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        String tag = (String) view.getTag();

                                        // Stops here with a coordinate-error toast while either
                                        // coordinate is still null.
                                        if (longitude == null || latitude == null) {
                                            ToastAlone.showToast((Activity) context, "坐标错误", Constants_utils.times);
                                            return;
                                        }
                                        String collection = title_right_text != null
                                                ? title_right_text.getText().toString() : null;

                                        Bundle bundle = new Bundle();
                                        bundle.putString("gasdistance", gasdistance);
                                        bundle.putString("outher", tag);
                                        bundle.putString("collection", collection);
                                        bundle.putString("collectionId", tag_collectionId);
                                        bundle.putString("stationId", stationId);
                                        bundle.putString("source", "gasstation_detail");

                                    }
                                });
                                ngs_detail_serviceTime.setText(result.getString("businessTime"));
                                //获取气站图片
                                JSONArray stationPicList = result.getJSONArray("stationPicList");
                                if (stationPicList.length() > 1) {
                                    setViewPager(stationPicList);
                                } else if (stationPicList.length() == 1) {
                                    ngs_detail_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    ImageLoader.getInstance().displayImage(stationPicList.getJSONObject(0).getString("picUrl"),
                                            ngs_detail_img, ImageLoaderHelper.getInstance(context).
                                                    getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_rectangle)));
                                }

                                // getInt throws if isAgency is missing, which skips the service
                                // list too. Any value other than 0 shows the agency entry.
                                int isAgency = result.getInt("isAgency");
                                if (isAgency == 0) {//0不是代办 1是代办
                                    icon_daiban.setVisibility(View.GONE);
                                } else {
                                    icon_daiban.setVisibility(View.VISIBLE);
                                    icon_daiban.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Checks the network first. The stored
                                            // isfirstClickWait flag then chooses ProxyActivity
                                            // when true and DeclarationActivity when false. Both
                                            // receive only the station id.
                                            if (Constants_utils.isNetworkAvailable(GasStation_detail.this)) {
                                                boolean isfirstClickWait = SharedPreferencesUtils.
                                                        getBooleanShareData("isfirstClickWait");
                                                if (isfirstClickWait) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("stationId", stationId);
                                                    readyGo(ProxyActivity.class, bundle);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("stationId", stationId);
                                                    readyGo(DeclarationActivity.class, bundle);
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                                }


                                //服务条目
                                JSONArray stationServiceItemList = result.getJSONArray("stationServiceItemList");

                                // An empty service list hides the section instead of adding no
                                // rows.
                                if (stationServiceItemList.length() > 0) {
                                    setServiceList(stationServiceItemList);
                                } else {
                                    ngs_detail_service.setVisibility(View.GONE);
                                }

                            } else {
                                // A non-SUCCESS resultType shows the server's resultMessage for
                                // 2000 ms.
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"), 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastAlone.showToast((Activity) context, "解析异常", 2500);
                        }
                    }

                    // Closes the progress dialog first, because this path then leaves for the
                    // login screen.
                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(GasStation_detail.this).closeprogress();
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(GasStation_detail.this).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }
                });
    }

    //再次更新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when requestCode is 1 and the result is RESULT_OK, and then reads the extras
        // from data. It copies the returned label and collection id, then puts a click handler on
        // title_rightLayout that chooses add or delete from that label.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            String collection = data.getStringExtra("collection");
            title_right_text.setText(collection);
            String tag = title_right_text.getText().toString();
            tag_collectionId = data.getStringExtra("collectionId");

            title_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Constants_utils.isFastClick()) {
                        return;
                    }
                    String collection = title_right_text.getText().toString();
                    // Only an exact match of the label takes the add path. Any other label goes to
                    // delete, which runs only when tag_collectionId is usable.
                    if ("收藏".equals(collection)) {
                        Constants_utils.isfirstHttp = true;
                        AddCollectionInfo(5, stationId);
                    } else {
                        if (!"null".equals(tag_collectionId) && !TextUtils.isEmpty(tag_collectionId)) {
                            Constants_utils.isfirstHttp = true;
                            DeleteCollectionInfo(tag_collectionId, 5, stationId);
                        }
                    }
                }
            });
        }
    }

    /**
     * 动态创建条目并添加条目
     * 传递进来的JSONArray
     *
     * @param JA
     */
    private void setServiceList(JSONArray JA) {
        // Row count is count divided by 3, rounded up. For example, count 7 gives a = 3: rows 0
        // and 1 take items 0 to 5, and the last row has 7 % 3 = 1, so it shows item 6 alone. Count
        // 6 gives a = 2, and the last row takes case 0 with three items.
        try {
            // j advances through JA across all rows without resetting. After a full loop it equals
            // count.
            int j = 0;//用于计算数据位置
            int count = JA.length();
            int a;
            if (count % 3 != 0) {
                a = count / 3 + 1;
            } else {
                a = count / 3;
            }
            for (int i = 0; i < a; i++) {

                // Inflating with a null parent ignores the layout root's own layout params.
                // addView below then gives the row the container's default params.
                View itemView = LayoutInflater.from(this).inflate(R.layout.e_neargasstation_detail_itemserve, null);
                LinearLayout layout;//第一行
                TextView item_one;
                LinearLayout item_two_l;
                TextView item_two;
                LinearLayout item_three_l;
                TextView item_three;

                layout = (LinearLayout) itemView.findViewById(R.id.item_oneLayout);
                item_one = (TextView) itemView.findViewById(R.id.item_oneText);
                item_two_l = (LinearLayout) itemView.findViewById(R.id.item_twoLayout);
                item_two = (TextView) itemView.findViewById(R.id.item_twoText);
                item_three_l = (LinearLayout) itemView.findViewById(R.id.item_threeLayout);
                item_three = (TextView) itemView.findViewById(R.id.item_threeText);

                // Only the last row can be partial, because every earlier row always takes three
                // items.
                if (i == a - 1) {
                    switch (count % 3) {
                        case 0://三个都显示
                            item_one.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            item_two.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            item_three.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            break;
                        case 1:
                            // INVISIBLE rather than GONE keeps the empty slots' space, so a lone
                            // item keeps the same column width as the full rows above.
                            item_two_l.setVisibility(View.INVISIBLE);
                            item_three_l.setVisibility(View.INVISIBLE);
                            item_one.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            break;
                        case 2:
                            item_three_l.setVisibility(View.INVISIBLE);
                            item_one.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            item_two.setText(JA.getJSONObject(j).getString("serviceName"));
                            j++;
                            break;
                    }
                } else {
                    item_one.setText(JA.getJSONObject(j).getString("serviceName"));
                    j++;
                    item_two.setText(JA.getJSONObject(j).getString("serviceName"));
                    j++;
                    item_three.setText(JA.getJSONObject(j).getString("serviceName"));
                    j++;
                }

                // Rows are appended. The container is not cleared first, so each call adds to
                // whatever rows it already holds.
                ngs_detail_service.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastAlone.showToast((Activity) context, "服务数据异常", 2500);
        }

    }

    /**
     * Boxed Double so that null can mean "not yet received". The address handler tests for it.
     */
    private Double latitude = null;
    private Double longitude = null;

    /**
     * 气站图片轮播
     * 传递过来的JSONArray
     *
     * @param JA
     */
    private void setViewPager(JSONArray JA) {
        try {
            final ArrayList<View> views = new ArrayList<>();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Rebuilt on each call. The Handler and scroll listener read its size as n.
            arrayList = new ArrayList<>();
            for (int i = 0; i < JA.length(); i++) {
                JSONObject jsonObject = JA.getJSONObject(i);
                BeansNearGasStation beansCA = new BeansNearGasStation();
                beansCA.setPicUrl(jsonObject.getString("picUrl"));
                arrayList.add(beansCA);
            }

            // Padded order: for pictures A, B and C the pages are C, A, B, C, A. Index 0 copies
            // the last picture and index n + 1 copies the first.
            for (int i = 0; i < (arrayList.size() + 2); i++) {
                BeansNearGasStation beansCA;
                if (i == 0) {
                    beansCA = arrayList.get(arrayList.size() - 1);

                } else if (i == (arrayList.size() + 1)) {
                    beansCA = arrayList.get(0);

                } else {
                    beansCA = arrayList.get(i - 1);

                }
                // Each page gets its own inflated view, because a View can have only one parent in
                // the pager.
                View view = inflater.inflate(R.layout.activity_welcome, null);

                ImageView imgWelcome = (ImageView) view.findViewById(R.id.imgWelcome);
                ImageLoader.getInstance().displayImage(beansCA.getPicUrl(), imgWelcome,
                        ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().
                                getDrawable(R.mipmap.e_icon_default_rectangle)));

                // On ACTION_DOWN the pending auto-advance is cancelled and rescheduled 3000 ms
                // later, so the carousel waits after the user touches it. The event is then passed
                // to the view's own onTouchEvent.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            handler.removeCallbacks(runableViewPager);
                            handler.postDelayed(runableViewPager, 3000);
                        }
                        return view.onTouchEvent(motionEvent);
                    }
                });
                views.add(view);
            }

            //point
            for (int i = 0; i < JA.length(); i++) {
                View point_view = inflater.inflate(R.layout.e_home_point, null);
                View view = point_view.findViewById(R.id.point);
                views_point.add(view);
                point.addView(point_view);
            }

            // Serves the prebuilt views list. instantiateItem adds the view and returns it as the
            // page key, isViewFromObject matches by identity, and destroyItem removes the same
            // view.
            PagerAdapter viewpagerAdapter = new PagerAdapter() {

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }
            };
            viewpager.setAdapter(viewpagerAdapter);

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    viewpager_num = position;

                    for (int i = 0; i < views_point.size(); i++) {
                        View view = views_point.get(i);
                        view.setBackgroundResource(R.drawable.e_x_point_white);
                        if ((position == 1 || position == (views_point.size() + 1)) && i == 0) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        } else if ((position == 0 || position == views_point.size()) && i == views_point
                                .size() - 1) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        } else if (position == i + 1) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == 0 && viewpager_num == arrayList.size() + 1) {
                        viewpager_num = 1;
                        viewpager.setCurrentItem(viewpager_num, false);
                    } else if (state == 0 && viewpager_num == 0) {
                        viewpager_num = arrayList.size();
                        viewpager.setCurrentItem(viewpager_num, false);
                    }
                }
            });
            // Schedules the first auto-advance and then shows page 1, the first real picture,
            // instead of the padding copy at index 0.
            handler.postDelayed(runableViewPager, 3000);
            viewpager.setCurrentItem(1);
        } catch (Exception e) {
            ToastAlone.showToast((Activity) context, "图片数据异常", 2500);
        }

    }

    /**
     * Only sends message 2. The advancing itself happens in the Handler.
     */
    private Runnable runableViewPager = new Runnable() {
        @Override
        public void run() {

            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Built in a field initializer on the activity's thread, so it runs on the main looper and may
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {//3秒换viewpager中的页面
                case 2:
                    // Advances one page and wraps to page 1 past n + 1. For n = 3, 3 becomes 4
                    // (copy of A), and the idle jump then lands on page 1. If the value is already
                    // 4, it becomes 5, which is over 4, so it resets to 1.
                    viewpager_num = viewpager_num + 1;

                    if (viewpager_num > arrayList.size() + 1) {
                        viewpager_num = 1;
                    }
                    // Reposts itself, so the loop keeps running until onDestroy removes it or a
                    // touch reschedules it.
                    handler.postDelayed(runableViewPager, 3000);
                    viewpager.setCurrentItem(viewpager_num);
                    break;
            }
        }
    };

    /**
     * 删除收藏
     *
     * @param collectionId
     * @param biz_id
     * @param biz_recode_id
     */
    private void DeleteCollectionInfo(String collectionId, final int biz_id, final String biz_recode_id) {
        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<>();
        map.put("bizId", "" + biz_id);//5
        map.put("bizRecodeId", biz_recode_id);
        map.put("collectionId", collectionId);

        JSONObject jsonObject = new JSONObject(map);
        // Captured by the listener below and passed on to GetUserInfo for a possible replay.
        final String finalCollectionId = collectionId;
        RequestJsonManager.getInstance().post(str_DeleteCollectionInfo, true, true,
                HttpConstant.DeleteCollectionInfo,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {//请求成功
                                IsAround = false;
                                collection_iv.setImageResource(R.mipmap.icon_cno);
                                ToastAlone.showToast((Activity) context, "已取消收藏", Constants_utils.times);
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"),
                                        Constants_utils.times);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String token) {
                        // Here GetUserInfo runs instead of closing the dialog. Its own success may
                        // call DeleteCollectionInfo again once.
                        GetUserInfo(str_DeleteCollectionInfo, finalCollectionId, biz_id, biz_recode_id);
                    }
                });
    }

    /**
     * 新增收藏
     *
     * @param biz_id
     * @param biz_recode_id
     */
    private void AddCollectionInfo(final int biz_id, final String biz_recode_id) {
        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<>();
        map.put("bizId", "" + biz_id);//5
        map.put("bizRecodeId", biz_recode_id);

        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post(str_collection_id, true, true,
                HttpConstant.AddCollectionInfo,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {//请求成功
                                JSONObject jsonObject = response.getJSONObject("result");
                                // If collectionId is missing, getString throws into the catch,
                                // which only prints the error. IsAround and the icon then stay as
                                // they were.
                                tag_collectionId = jsonObject.getString("collectionId");

                                IsAround = true;
                                collection_iv.setImageResource(R.mipmap.icon_cok);
                                ToastAlone.showToast((Activity) context, "收藏成功",
                                        Constants_utils.times);
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"),
                                        Constants_utils.times);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();

                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String token) {
                        // Passes a null collection id because the add request does not use one.
                        GetUserInfo(str_collection_id, null, biz_id, biz_recode_id);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void GetUserInfo(final String httptage, final String collectionId, final int biz_id, final String biz_recode_id) {
        CustomProgress.getInstance(context).openprogress();

        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // The boolean is autoboxed, so Volley cancels the queued requests whose tag equals
        // Boolean.TRUE.
        requestQueue.cancelAll(true);

        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            CustomProgress.getInstance(context).closeprogress();
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {//用户信息请求成功
                                // Only the first success after a toggle tap, which set the flag,
                                // triggers a replay.
                                if (Constants_utils.isfirstHttp) {
                                    Constants_utils.isfirstHttp = false;
                                    if (str_DeleteCollectionInfo.equals(httptage)) {
                                        DeleteCollectionInfo(collectionId, biz_id, biz_recode_id);
                                    } else if (str_collection_id.equals(httptage)) {
                                        AddCollectionInfo(biz_id, biz_recode_id);
                                    }
                                }
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply shows the generic server-down
                            // string from resources.
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        // Unlike the favorite requests' failure handlers, this one does not call
                        // BaseAppManager.clear().
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String token) {
                        // Closes the progress dialog and does not call GetUserInfo again from
                        // here.
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }
}
