/*
 * Lets the user rate an order with one to five stars and a text comment, then submits the rating
 * to the server. getBundleExtras reads the order id, bonus, image url, title and suggested price
 * from the launching intent. initViewsAndEvents fills the order summary and wires the star rows
 * and the submit button. Star taps go through onClick to setStart, which stores the grade in
 * rateGrade. Submitting sends rateGrade, the comment and orderId through setHttpDelete; when that
 * request reaches getSubmitToken, GetUserInfo runs and, guarded by the shared
 * Constants_utils.isfirstHttp flag, resubmits once. onStop cancels outstanding requests by their
 * tags.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener so the five star rows share one handler, onClick,
 * while the back and submit buttons use anonymous listeners.
 */
public class MyOrderEvaluate extends BaseActivity implements View.OnClickListener {
    /**
     * Both come from intent extras: orderId is sent with the evaluation, and oneBonus is shown
     * unchanged in order_item_oneintegral.
     */
    private String orderId, oneBonus;
    @BindView(R.id.order_item_img)
    ImageView order_item_img;
    @BindView(R.id.order_item_title)
    TextView order_item_title;
    @BindView(R.id.order_item_oneintegral)
    TextView order_item_oneintegral;
    @BindView(R.id.order_item_price)
    TextView order_item_price;

    @BindView(R.id.evaluate_start1)
    ImageView evaluate_start1;
    @BindView(R.id.evaluate_start2)
    ImageView evaluate_start2;
    @BindView(R.id.evaluate_start3)
    ImageView evaluate_start3;
    @BindView(R.id.evaluate_start4)
    ImageView evaluate_start4;
    @BindView(R.id.evaluate_start5)
    ImageView evaluate_start5;

    @BindView(R.id.evaluate_content)
    EditText evaluate_content;
    @BindView(R.id.evaluate_Ok)
    TextView evaluate_Ok;

    @BindView(R.id.evaluate_start1Layout)
    LinearLayout evaluate_start1Layout;
    @BindView(R.id.evaluate_start2Layout)
    LinearLayout evaluate_start2Layout;
    @BindView(R.id.evaluate_start3Layout)
    LinearLayout evaluate_start3Layout;
    @BindView(R.id.evaluate_start4Layout)
    LinearLayout evaluate_start4Layout;
    @BindView(R.id.evaluate_start5Layout)
    LinearLayout evaluate_start5Layout;

    /**
     * Intent extras: name fills the title, url is the product image loaded by ImageLoader, and
     * suggestPrice is embedded in the price label.
     */
    private String name, url, suggestPrice;
    /**
     * The activity itself, held as a Context and cast back to Activity wherever ToastAlone needs
     * one, including inside the anonymous request listeners.
     */
    private Context context = this;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The bundle argument is replaced by the intent's own extras, so the activity must be
        // launched with extras present; any missing key leaves its field null.
        extras = this.getIntent().getExtras();

        orderId = extras.getString("orderId");
        oneBonus = extras.getString("oneBonus");
        url = extras.getString("url");
        name = extras.getString("title");
        suggestPrice = extras.getString("suggestPrice");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.myorder_evaluate;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();

    }

    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) return;
                finish();

            }

        });
        ((TextView) findViewById(R.id.title_text)).setText("评价");

        order_item_title.setText(name);
        order_item_oneintegral.setText(oneBonus);
        // With suggestPrice "99" the label reads 市场参考价格：99元; a null value is concatenated as the
        // text "null".
        order_item_price.setText("市场参考价格：" + suggestPrice + "元");
        ImageLoader.getInstance().displayImage(url, order_item_img, ImageLoaderHelper.getInstance(context).getDisplayOptions());

        // All five rows route to this activity's onClick, which maps the tapped row's id to a
        // grade.
        evaluate_start1Layout.setOnClickListener(this);
        evaluate_start2Layout.setOnClickListener(this);
        evaluate_start3Layout.setOnClickListener(this);
        evaluate_start4Layout.setOnClickListener(this);
        evaluate_start5Layout.setOnClickListener(this);

        evaluate_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) return;
                String content = evaluate_content.getText().toString();
                // rateGrade stays "0" until a star row is tapped, so a submit without a grade only
                // shows a toast and sends nothing.
                if ("0".equals(rateGrade)) {
                    ToastAlone.showToast((Activity) context, "请给出评价等级", Constants_utils.times);
                } else {
                    // Arms the one-time retry: GetUserInfo resubmits only while this shared flag
                    // is true and clears it first, so within this screen one tap sends the
                    // evaluation at most twice.
                    Constants_utils.isfirstHttp = true;
                    setHttpDelete(content);
                }

            }
        });
    }

    /**
     * 请求提交评语的数据
     */
    private void setHttpDelete(String comment) {
        // The progress dialog opened here is closed by whichever callback ends the exchange; on
        // the getSubmitToken path it stays open until a GetUserInfo callback closes it.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("rateGrade", rateGrade);
        map.put("comment", comment);
        map.put("orderId", orderId);
        // The body is a flat JSON object built from the map, for example
        // {"rateGrade":"4","comment":"good","orderId":...}; an empty comment is sent as an empty
        // string.
        JSONObject jsonObject = new JSONObject(map);

        // Tagged with str_setHttpDelete so onStop can cancel it by that tag.
        RequestJsonManager.getInstance().post(str_setHttpDelete, true, true, HttpConstant.MyOrder_Evaluate, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String json) {
                // Only the comment is carried along for the replay; the grade and order id are
                // read again from the fields when setHttpDelete runs a second time.
                GetUserInfo("setHttpDelete", comment);
            }

            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = json.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        // The response's token is saved under Submit_token before the screen
                        // closes; if token is absent, getString throws JSONException, which skips
                        // the toast, the result and finish.
                        SharedPreferencesUtils.putShareData("Submit_token", json.getString("token"));
                        ToastAlone.showToast((Activity) context, "评价成功", Constants_utils.times);
                        // The caller receives RESULT_OK with extra suc="suc", which tells a
                        // successful evaluation apart from a back press.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("suc", "suc"));
                        finish();
                    } else {
                        // Any other resultType shows the server's resultMessage and keeps the
                        // screen open, with the grade and text intact, for another try.
                        ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // requestFail is handled as a lost session: open Login_Activity, show the message,
                // then clear stored user info and the BaseAppManager state.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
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

    /**
     * Request tags are the activity name plus a method name, for example "MyOrderEvaluate" +
     * "setHttpDelete" gives "MyOrderEvaluatesetHttpDelete".
     */
    private String TAG_LOG = "MyOrderEvaluate";
    private String str_setHttpDelete = TAG_LOG + "setHttpDelete";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    /**
     * 获取Token
     */
    private void GetUserInfo(final String httptage, final String comment) {
        // Any earlier GetUserInfo request still queued under the same tag is cancelled first, so
        // only the newest reply can trigger a resubmission.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        // The request body is an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // httptage names the request to replay, and only "setHttpDelete" is
                    // recognised; any other value shows the server-down message. Once the flag is
                    // cleared, a second pass here also ends with that message instead of looping.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("setHttpDelete".equals(httptage)) {
                            setHttpDelete(comment);
                        } else {
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String json) {
                // Only the progress dialog is closed here; no further retry is attempted.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    /**
     * Selected star count as a string, "1" to "5"; "0" means none is chosen and blocks submission.
     */
    private String rateGrade = "0";

    @Override
    public void onClick(View view) {
        // Taps for which Constants_utils.isFastClick() returns true are ignored. Otherwise all
        // five stars are reset to the unselected icon before setStart lights the new ones, so
        // lowering the grade from 5 to 2 leaves stars 3 to 5 dark.
        if (Constants_utils.isFastClick()) return;
        evaluate_start1.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
        evaluate_start2.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
        evaluate_start3.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
        evaluate_start4.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
        evaluate_start5.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
        switch (view.getId()) {

            case R.id.evaluate_start1Layout:
                setStart(1);
                break;
            case R.id.evaluate_start2Layout:
                setStart(2);
                break;
            case R.id.evaluate_start3Layout:
                setStart(3);
                break;
            case R.id.evaluate_start4Layout:
                setStart(4);
                break;
            case R.id.evaluate_start5Layout:
                setStart(5);
                break;

        }
    }

    /**
     * The cases fall through: setStart(3) enters at case 3, lights stars 3, 2 and 1, and stops at
     * case 1's break. Values outside 1 to 5 still set rateGrade but light nothing.
     */
    private void setStart(int i) {
        rateGrade = "" + i;
        switch (i) {
            case 5:
                evaluate_start5.setBackgroundResource(R.mipmap.e_icon_startpress_small);
            case 4:
                evaluate_start4.setBackgroundResource(R.mipmap.e_icon_startpress_small);
            case 3:
                evaluate_start3.setBackgroundResource(R.mipmap.e_icon_startpress_small);
            case 2:
                evaluate_start2.setBackgroundResource(R.mipmap.e_icon_startpress_small);
            case 1:
                evaluate_start1.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                break;

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every tag this screen uses, so replies arriving after the activity stops are not
        // delivered to listeners that touch its views and dialogs.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(str_setHttpDelete);
        requestQueue.cancelAll(TAG_LOG);
    }
}
