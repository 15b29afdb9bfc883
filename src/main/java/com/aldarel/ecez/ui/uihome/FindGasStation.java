/*
 * Shows stations on an AMap map and opens a detail screen when a logged-in user taps one. Stations
 * load from three triggers: a location fix (at start or from the locate button) routed through
 * mHandler, the end of a user camera move, and a city chosen in GasStationSearchActivity. Each
 * trigger calls getGasInfo, which clears the map, bumps requestSeq, and, depending on isFirst,
 * either fetches a fixed nationwide list over OkHttp or runs a radius search around a center
 * through RequestJsonManager. Each accepted response becomes gasBean, and its entries become
 * markers whose z-index is their list position, so a marker click can find its entry again.
 * isMoveHand is cleared before camera moves that already issue their own request, so the
 * camera-finish event that follows is skipped.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.aldarel.ecez.HomeActivity;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.GasBean;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.FastJsonUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百川_发现_附近充电站
 */
public class FindGasStation extends BaseActivity implements View.OnClickListener {

    private Gson mGson;

    @BindView(R.id.bmapView)
    MapView mapView;
    @BindView(R.id.progress)
    ImageView progress;
    /**
     * Rotation for the progress spinner, set to a linear interpolator in initViewsAndEvents. Each
     * place that starts it checks for null because it is assigned there, not at declaration.
     */
    private Animation circle_anim;
    @BindView(R.id.home_roadcondition)
    ImageView home_roadcondition;

    @BindView(R.id.integralLayout)
    RelativeLayout integralLayout;
    @BindView(R.id.integralText)
    TextView integralText;

    private Context mContext;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    /**
     * Current traffic-layer state, flipped by istrcffic and re-applied by every initMapView call.
     */
    private boolean istraffic = false;


    private AMap aMap;  //地图
    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Markers of the last drawn response; position i holds the marker for
     * gasBean.getDatas().get(i). Emptied at the start of each getGasInfo call.
     */
    private ArrayList<Marker> markerList = new ArrayList<Marker>();
    /**
     * Counts station requests. Only the response of the latest request is applied.
     */
    private int requestSeq;
    private double oldLatitude;
    private double oldLongitude;
    /**
     * Marker icons chosen per station: bitmap_add when support_charge is "1", bitmapL for LNG,
     * bitmapC for CNG, bitmapLC for any other type.
     */
    private BitmapDescriptor bitmap_add,bitmapC, bitmapL, bitmapLC;
    private Marker Mimarker;
    /**
     * Last parsed station response. The marker click reads entries from it by the marker's
     * z-index, so it must stay aligned with markerList.
     */
    private GasBean gasBean;
    /**
     * False means the next camera-finish event comes from a programmatic move that has already
     * requested stations; that event is skipped and the flag is set back to true.
     */
    private boolean isMoveHand = true;
    /**
     * Re-read on every marker tap rather than cached.
     */
    private boolean isLogin = false;
    /**
     * True until a city is picked in the search screen, and it selects the request type that
     * camera-finish events use. onActivityResult sets it to false, and nothing here sets it back
     * to true.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.find_gas_station_fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        mContext = this;
        mGson = MyApplication.getInstance().mGson;

        initMapView();

        bitmap_add = BitmapDescriptorFactory.fromResource(R.mipmap.bitmap_add);
        bitmapC = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bitmap_c);
        bitmapL = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bitmap_l);
        bitmapLC = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bitmap_lc);
        // The linear interpolator keeps the spinner turning at a constant speed instead of easing
        // in and out.
        circle_anim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        circle_anim.setInterpolator(lin);
        setPosition();
    }


    /**
     * 搜索并发送充电站的位置信息
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled. It is posted right after startLocation, so it
            // reads whatever coordinates Constants_utils holds when the message runs.
            if (msg.what == 1) {

                // Stops the spinner started by the locate button; getGasInfo starts it again if a
                // request follows.
                progress.clearAnimation();
                // Re-applies zoom 5, the traffic state and both listeners before the camera
                // animates to the fix at zoom 10.
                initMapView();
                // 0.0 in either coordinate counts as no fix. For example, lat 30.5 with lng 0.0
                // takes the failure branch and the title shows 定位中.
                if (Constants_utils.lat != 0.0 && Constants_utils.lng != 0.0) {
                    title_right_text.setText(Constants_utils.MyCity);
                    LatLng latlng = new LatLng(Constants_utils.lat, Constants_utils.lng);
                    oldLatitude = Constants_utils.lat;
                    oldLongitude = Constants_utils.lng;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 10));
                    // Always passes true, so a location fix loads the nationwide list whatever the
                    // isFirst field holds.
                    getGasInfo(Constants_utils.lat, Constants_utils.lng, "50000", true);
                } else {
                    ToastAlone.showToast((Activity) mContext, "定位失败  稍后再试", Constants_utils.times);
                    title_right_text.setText("定位中");
                }
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取地图控件引用
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 获取位置
     */
    private void setPosition() {
        // Without fine-location permission, nothing happens here: no location start, no message,
        // and no location-based request.
        if (Constants_utils.isPermissionACCESS_FINE_LOCATION(Constants_utils.currentapiVersion,
                FindGasStation.this)) {
            MyApplication.getInstance().getLocationClient().startLocation();
            // 同定位按钮: 地图移到定位点后不再重复请求 / as the locate button: the move to the fix requests no second time
            isMoveHand = false;
            mHandler.sendEmptyMessage(1);
        }

    }

    /**
     * 初始化Amap地图
     */
    private void initMapView() {
        // The map is fetched only once; later calls reuse aMap and only reset the location type,
        // zoom, traffic and listeners.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
        setTraffic(istraffic);
        // 监听地图图层
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Login state is read fresh on each tap, so a login made elsewhere takes effect
                // without reloading this screen.
                isLogin = Constants_utils.isLogin();
                if (isLogin) {

                    // A tap that isFastClick reports as too quick is ignored.
                    if (Constants_utils.isFastClick()) {
                        return false;
                    }
                    // The loop only confirms that the tapped marker belongs to the current list;
                    // the data index comes from its z-index. For example, the third marker drawn
                    // has z-index 2.0, so the distance and biz id come from getDatas().get(2).
                    for (int i = 0; i < markerList.size(); i++) {
                        if (marker.equals(markerList.get(i))) {
                            Bundle b = new Bundle();
                            b.putString("gasdistance", gasBean.getDatas().get((int) marker.getZIndex()).get_distance());
                            b.putString("stationId", gasBean.getDatas().get((int) marker.getZIndex()).getBiz_id());
                            // The detail screen receives the station's distance and biz id as
                            // gasdistance and stationId.
                            readyGo(GasStation_detail.class, b);


                        }
                    }
                } else {
                    gotoLogin();
                }
                return false;
            }
        });

        // 监听地图图层
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Pans and zooms made by the user end here and reload stations around the new
                // center.
                if (isMoveHand) {
                    LatLng target = cameraPosition.target;
                    double latitude = target.latitude;
                    double longitude = target.longitude;

                    // While isFirst is true, every user move reloads the same nationwide list.
                    // After a city search, it becomes a radius search around the new center.
                    getGasInfo(latitude, longitude, "50000", isFirst);
                } else {
                    // Skips one event after a programmatic move and re-arms the flag for the next
                    // user move.
                    isMoveHand = true;
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图

        mapView.onDestroy();
    }

    /**
     * 交通状况
     */
    @OnClick(R.id.home_roadcondition)
    void istrcffic() {
        istraffic = !istraffic;//每点击一次状态改变一次
        setTraffic(istraffic);//调用aMap地图的交通图按钮的开关
        if (istraffic) {
            home_roadcondition.setBackgroundResource(R.mipmap.icon_road_condition_light);
        } else {
            home_roadcondition.setBackgroundResource(R.mipmap.icon_road_condition_dark);
        }
    }

    /**
     * 点击定位按钮
     */
    @OnClick(R.id.integralLayout)
    void clickPositioning() {
        // A click that isFastClick reports as too quick shows a toast and does nothing else.
        if (Constants_utils.isFastClick()) {
            Toast.makeText(mContext, "不可连续点击。请稍后", Toast.LENGTH_SHORT).show();
        } else {
            if (Constants_utils.isPermissionACCESS_FINE_LOCATION(Constants_utils.currentapiVersion,
                    FindGasStation.this)) {
                if (circle_anim != null) {
                    // The spinner runs until mHandler handles message 1.
                    progress.startAnimation(circle_anim);
                }
                MyApplication.getInstance().getLocationClient().startLocation();
                isMoveHand = false;
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @OnClick(R.id.title_right_layout)
    void searchCty() {
        // Request code 1 is the one onActivityResult matches to read the chosen city.
        readyGoForResult(GasStationSearchActivity.class, 1);

    }

    /**
     * 设置路况
     */
    private void setTraffic(boolean istraffic) {
        aMap.setTrafficEnabled(istraffic);
    }

    /**
     * 通过城市搜索后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the map and the title unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A missing extra defaults to 0, which the check below treats as no
                    // coordinates; the title is still updated from the city extra.
                    Double citylat = data.getDoubleExtra("latitude", 0);//获取intent里面的纬度
                    Double citylon = data.getDoubleExtra("longitude", 0);//获取intent里面的经度
                    title_right_text.setText(data.getStringExtra("city") + "市");//将搜到的城市放入切换城市的TextView上面
                    if (citylat != 0 && citylon != 0) {
                        LatLng point1 = new LatLng(citylat, citylon);//取得数据，新建一个经纬度点
                        //创建一个CameraUpdate对象，设置地图中心点
                        if (aMap != null) {
                            // From here on, camera-finish loads use the radius search instead of
                            // the nationwide list.
                            isFirst = false;
                            // getGasInfo is called directly below, so the camera-finish event from
                            // this animation is skipped.
                            isMoveHand = false;
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point1, 10));//地图加载到搜到的经纬度位置
                            getGasInfo(citylat, citylon, "50000", isFirst);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the drawn stations with a fresh response. With isFirst true, it sends an OkHttp GET
     * to GETALLSTATIONS with a token header and fixed parameters (city 全国, keywords 气站, limit
     * 100), none of which come from lat, lon or rs. With isFirst false, it sends a radius query
     * whose URL is built into HttpConstant.getGasTrafficConditionsInfo. Both paths parse result
     * into gasBean and draw one marker per entry.
     */
    private void getGasInfo(final Double lat, final Double lon, final String rs, boolean
            isFirst) {
        // Old markers and markerList are dropped before the request is sent, so the map stays
        // empty until an accepted response arrives.
        aMap.clear(true);
        markerList.clear();
        // Callbacks compare their own seq with requestSeq. For example, request 3 is pending when
        // a pan starts request 4; when 3's response arrives, 3 != 4, so it is dropped.
        final int seq = ++requestSeq;
        if (circle_anim != null) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnimation(circle_anim);
        }
        JSONObject jsonObject = new JSONObject();
        if (isFirst) {
            String url =HttpConstant.GETALLSTATIONS;
            Map<String,String> headers=new HashMap<>();
            // The stored token is sent in the OPERATOR_TOKEN header.
            headers.put("OPERATOR_TOKEN", SharedPreferencesUtils.getShareData("token"));

            OkHttpUtils.get()
                    .headers(headers)
                    .url(url)
                    .addParams("tableid", Constants_utils.tableid)
                    .addParams("city", "全国")
                    .addParams("keywords", "气站")
                    .addParams("limit", "100")
                    .addParams("key",Constants_utils.AK)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A stale error is ignored, so it does not stop the spinner or toast
                            // over a newer request.
                            if (seq != requestSeq) {
                                return;
                            }
                            progress.setVisibility(View.INVISIBLE);
                            progress.clearAnimation();
                            ToastAlone.showToast((Activity) mContext, String.valueOf(e.getMessage()), Constants_utils.times);
                        }

                        @Override
                        public void onResponse(String r, int id) {
                            if (seq != requestSeq) {
                                return;
                            }
                            try {
                                // A body that is not JSON, or has no result object, goes to the
                                // catch below and nothing is drawn.
                                JSONObject response=new JSONObject(r);
                                progress.setVisibility(View.INVISIBLE);
                                progress.clearAnimation();
                                gasBean = FastJsonUtils.getPerson(response.getJSONObject("result")
                                        .toString(), GasBean.class);
                                // Markers are drawn only when status is 1 and at least one entry
                                // exists; otherwise the map stays cleared.
                                if (gasBean != null && gasBean.getStatus() == 1 && gasBean.getDatas
                                        () != null && gasBean.getDatas().size() > 0) {
                                    // The center is stored only for responses that carry stations.
                                    oldLatitude = lat;
                                    oldLongitude = lon;
                                    // When getMem is below 1, the user is warned and no markers
                                    // are drawn, although gasBean already holds the new data.
                                    if (Constants_utils.getMem() < 1) {
                                        Constants_utils.myToast(FindGasStation.this, "请清理手机内存，内存小于1M," +
                                                "气站显示不全，");
                                        return;
                                    }
                                    if (gasBean.getDatas().size() > 0) {
                                        for (int i = 0; i < gasBean.getDatas().size(); i++) {
                                            MarkerOptions option;
                                            // Chargeable (support_charge "1") takes precedence
                                            // over the station type. LNG and CNG get their own
                                            // icons, and any other type gets bitmapLC.
                                            if (gasBean.getDatas().get(i).getSupport_charge() != null && gasBean.getDatas().get(i).getSupport_charge()
                                                    .toString().equals("1")) {//可充电站
                                                // _location is longitude first. For example,
                                                // "116.40,39.90" splits into strm[0] 116.40 and
                                                // strm[1] 39.90, giving LatLng(39.90, 116.40).
                                                String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                                LatLng point = new LatLng(Double.parseDouble(strm[1]), Double.parseDouble(strm[0]));
                                                option = new MarkerOptions()
                                                        .position(point)
                                                        .icon(bitmap_add);
                                            } else if (gasBean.getDatas().get(i).getStation_type()
                                                    .equals("LNG")) {
                                                String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                                LatLng point = new LatLng(Double.parseDouble(strm[1])
                                                        , Double.parseDouble(strm[0]));
                                                option = new MarkerOptions()
                                                        .position(point)
                                                        .icon(bitmapL);
                                            } else if (gasBean.getDatas().get(i).getStation_type()
                                                    .equals("CNG")) {
                                                String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                                LatLng point = new LatLng(Double.parseDouble(strm[1])
                                                        , Double.parseDouble(strm[0]));
                                                option = new MarkerOptions()
                                                        .position(point)
                                                        .icon(bitmapC);
                                            } else {
                                                String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                                LatLng point = new LatLng(Double.parseDouble(strm[1])
                                                        , Double.parseDouble(strm[0]));
                                                option = new MarkerOptions()
                                                        .position(point)
                                                        .icon(bitmapLC);
                                            }

                                            Mimarker = aMap.addMarker(option);
                                            // Inserting at i and setting z-index i keep each
                                            // marker aligned with its data entry for the click
                                            // handler.
                                            markerList.add(i, Mimarker);
                                            Mimarker.setZIndex(i);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else {
            // The center is written longitude first; lat 39.9 with lon 116.4 gives
            // center=116.4,39.9. Every call in this class passes rs as "50000".
            HttpConstant.getGasTrafficConditionsInfo = HttpConstant.GETLOCATIONSTAIONS + "?tableid=" + Constants_utils.tableid + "&center=" + lon + "," + lat + "&radius=" + rs + "&limit=100&page=1&key=" + Constants_utils.AK;

            // The URL is stored in the static HttpConstant field first and then passed in, and
            // jsonObject goes along empty.
            RequestJsonManager.getInstance().get("getGasTrafficConditionsInfo", true, false, HttpConstant.getGasTrafficConditionsInfo, jsonObject, new RequestJsonListener() {

                @Override
                public void requestSuccess(JSONObject result) {
                    // A stale success is dropped, just as in the OkHttp path.
                    if (seq != requestSeq) {
                        return;
                    }
                    progress.setVisibility(View.INVISIBLE);
                    progress.clearAnimation();
                    try {
                        // On a parse error gasBean is set to null, so the check below draws
                        // nothing.
                        gasBean = FastJsonUtils.getPerson(result.getJSONObject("result").toString(), GasBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        gasBean = null;
                    }
                    // Same acceptance rule, memory check and marker drawing as the OkHttp path
                    // above.
                    if (gasBean != null && gasBean.getStatus() == 1 && gasBean.getDatas() != null && gasBean.getDatas().size() > 0) {
                        oldLatitude = lat;
                        oldLongitude = lon;
                        if (Constants_utils.getMem() < 1) {
                            Constants_utils.myToast(FindGasStation.this, "请清理手机内存，内存小于1M," +
                                    "气站显示不全，");
                            return;
                        }

                        if (gasBean.getDatas().size() > 0) {
                            for (int i = 0; i < gasBean.getDatas().size(); i++) {
                                MarkerOptions option;
                                if (gasBean.getDatas().get(i).getSupport_charge() != null && gasBean.getDatas().get(i).getSupport_charge()
                                        .toString().equals("1")) {//可充电站
                                    String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                    LatLng point = new LatLng(Double.parseDouble(strm[1]), Double.parseDouble(strm[0]));
                                    option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmap_add);
                                } else if (gasBean.getDatas().get(i).getStation_type()
                                        .equals("LNG")) {
                                    String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                    LatLng point = new LatLng(Double.parseDouble(strm[1])
                                            , Double.parseDouble(strm[0]));
                                    option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmapL);
                                } else if (gasBean.getDatas().get(i).getStation_type()
                                        .equals("CNG")) {
                                    String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                    LatLng point = new LatLng(Double.parseDouble(strm[1])
                                            , Double.parseDouble(strm[0]));
                                    option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmapC);
                                } else {
                                    String strm[] = gasBean.getDatas().get(i).get_location().split(",");
                                    LatLng point = new LatLng(Double.parseDouble(strm[1])
                                            , Double.parseDouble(strm[0]));
                                    option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmapLC);
                                }

                                Mimarker = aMap.addMarker(option);
                                markerList.add(i, Mimarker);
                                Mimarker.setZIndex(i);
                            }
                        }
                    }
                }

                @Override
                public void requestFail(String responseJsonObject) {
                    // Each failure callback stops the spinner and toasts the text it receives.
                    progress.setVisibility(View.INVISIBLE);
                    progress.clearAnimation();
                    ToastAlone.showToast((Activity) mContext, responseJsonObject, Constants_utils.times);
                }

                @Override
                public void requestError(String content) {
                    progress.setVisibility(View.INVISIBLE);
                    progress.clearAnimation();
                    ToastAlone.showToast((Activity) mContext, content, Constants_utils.times);
                }

                @Override
                public void getSubmitToken(String token) {
                    progress.setVisibility(View.INVISIBLE);
                    progress.clearAnimation();
                    ToastAlone.showToast((Activity) mContext, token, Constants_utils.times);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void
    gotoLogin() {
        // The toast is shown through HomeActivity.context, not through this activity.
        ToastAlone.showToast((Activity) HomeActivity.context, "请先登录", Constants_utils.times);
        /*** 登陆时清空会员信息 **/
        Constants_utils.clearUserInfo();
        // Stored user info is already cleared when Login_Activity starts; BaseAppManager.clear
        // runs last, after the start request.
        readyGo(Login_Activity.class);  // 跳转登陆页
        BaseAppManager.getInstance().clear();
    }

    @OnClick(R.id.title_back_btn)
    void back() {
        finish();
    }
}
