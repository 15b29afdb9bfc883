/*
 * Shows one order's details. It reads an order id from the launching intent, posts it to the
 * order-detail endpoint and fills the bound views from the JSON reply. The scroll view stays
 * hidden until a successful reply has been fully rendered, and onRestart uses that hidden state to
 * decide whether to request again. The delivery type picks either the mail panel or the pickup
 * panel, and the order status sets the header label and which optional rows appear. The request
 * carries a tag that onStop cancels, and each of the four listener callbacks closes the progress
 * dialog first.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields annotated with BindView are assigned directly by MyOrderDetail_ViewBinding from the
 * layout ids, so they must stay non-private and keep ids that exist in myorder_detail.
 */
public class MyOrderDetail extends BaseActivity {
    /**
     * Filled from the intent extra and sent as the only entry of the request body.
     */
    private String orderId = null;
    /**
     * The activity itself; callbacks cast it back to Activity for toasts and use it for the
     * progress dialog.
     */
    private Context context = this;
    @BindView(R.id.order_item_img)
    ImageView order_item_img;
    @BindView(R.id.order_detail_scrollView)
    ScrollView order_detail_scrollView;
    @BindView(R.id.order_detail_company)
    TextView order_detail_company;
    @BindView(R.id.order_detail_num)
    TextView order_detail_num;
    @BindView(R.id.order_detail_time)
    TextView order_detail_time;
    @BindView(R.id.order_item_title)
    TextView order_item_title;
    @BindView(R.id.order_item_oneintegral)
    TextView order_item_oneintegral;
    @BindView(R.id.order_item_num)
    TextView order_item_num;
    @BindView(R.id.order_item_sumintegral)
    TextView order_item_sumintegral;
    @BindView(R.id.order_detail_taketheirName)
    TextView order_detail_taketheirName;
    @BindView(R.id.order_detail_taketheirTel)
    TextView order_detail_taketheirTel;
    @BindView(R.id.order_detail_taketheirStation)
    TextView order_detail_taketheirStation;
    @BindView(R.id.order_detail_taketheirTime)
    TextView order_detail_taketheirTime;
    @BindView(R.id.order_detail_taketheirCode)
    TextView order_detail_taketheirCode;
    @BindView(R.id.order_detail_taketheirorderNum)
    TextView order_detail_taketheirorderNum;
    @BindView(R.id.order_detail_taketheirCreateTime)
    TextView order_detail_taketheirCreateTime;
    @BindView(R.id.order_detail_taketheirAwayTime)
    TextView order_detail_taketheirAwayTime;
    @BindView(R.id.order_detail_mailName)
    TextView order_detail_mailName;
    @BindView(R.id.order_detail_mailTel)
    TextView order_detail_mailTel;
    @BindView(R.id.order_detail_mailAdd)
    TextView order_detail_mailAdd;
    @BindView(R.id.order_detail_mailhaveTime)
    TextView order_detail_mailhaveTime;
    @BindView(R.id.order_detail_mailOrderNum)
    TextView order_detail_mailOrderNum;
    @BindView(R.id.order_detail_mailCreateTime)
    TextView order_detail_mailCreateTime;
    @BindView(R.id.order_detail_mailhaveTimeLayout)
    LinearLayout order_detail_mailhaveTimeLayout;
    @BindView(R.id.order_detail_taketheirLayout)
    LinearLayout order_detail_taketheirLayout;
    @BindView(R.id.order_detail_mailLayout)
    LinearLayout order_detail_mailLayout;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.order_detail_company_ll)
    LinearLayout order_detail_company_ll;
    private String TAG_LOG = "MyOrderDetail";
    /**
     * Evaluates to TAG_LOG followed by "setHttp" and is the tag passed to post, so onStop's
     * cancelAll on it drops a pending detail request.
     */
    private String str_setHttp = TAG_LOG+"setHttp";
    /**
     * Set only while rendering a deliveryType 0 reply, and read by copy(); it stays null until
     * such a reply has arrived.
     */
    private String deliveryNo;
    /**
     * Reads orderId from the activity's intent extras rather than from the extras argument.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
      orderId = getIntent().getExtras().getString("orderId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.myorder_detail;
    }
    @Override
    protected void initViewsAndEvents() {
     initView();
    }

    /**
     * Hides the content, wires the back button and title, then starts the request at once.
     */
    private void initView() {
        // Stays hidden until requestSuccess renders a SUCCESS reply; onRestart checks this to
        // refetch.
        order_detail_scrollView.setVisibility(View.GONE);
        LinearLayout goback= (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Constants_utils.isFastClick reports a repeat tap, the click is ignored and
                // the activity stays open.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView title= (TextView) findViewById(R.id.title_text);
        title.setText("订单详情");
        setHttp();
    }

    /**
     * Posts the order id and routes the reply to one of four callbacks; each call re-renders the
     * same views, so a repeat from onRestart overwrites earlier values.
     */
    private void setHttp() {
        // Opened before posting and closed at the start of every callback, including
        // getSubmitToken.
        CustomProgress.getInstance(context).openprogress();
        Map<String,String>  map= new HashMap<>();
        map.put("orderId",orderId);
        // The body is a one-field JSON object, e.g. {"orderId":"123"}.
        JSONObject json=new JSONObject(map);
        // str_setHttp tags this request so onStop can cancel it by tag.
        RequestJsonManager.getInstance().post(str_setHttp,true,false , HttpConstant.MyOrder_Detail, json,
                new RequestJsonListener() {
                    @Override
                    public void getSubmitToken(String resultType) {
                        CustomProgress.getInstance(context).closeprogress();
                    }
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            // Only a resultType of SUCCESS renders; any other value shows
                            // resultMessage as a toast and leaves the content hidden.
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result=response.getJSONObject("result");
                                // The default square drawable is passed into the display options
                                // used for this image.
                                ImageLoader.getInstance().displayImage(result.getString("productListPic"), order_item_img, ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                int deliveryType=result.getInt("deliveryType");
                                MyOrderDetail.this.order_item_title.setText(result.getString("productName"));
                                // Point values are shown as the server's strings with a suffix;
                                // totalBonus is read from the reply, not computed from
                                // productBonus times changeCount.
                                MyOrderDetail.this.order_item_oneintegral.setText(result.getString("productBonus")+"积分");
                                // Quantity gets a multiply sign prefix, e.g. changeCount 3 shows
                                // ×3.
                                MyOrderDetail.this.order_item_num.setText("×"+result.getString("changeCount"));
                                MyOrderDetail.this.order_item_sumintegral.setText(result.getString("totalBonus")+"积分");
                                int orderStatus=result.getInt("orderStatus");
                                // Statuses 1 and 4 hide the courier row and 2 and 3 show it; any
                                // other value leaves both the header label and that row as the
                                // layout set them.
                                switch (orderStatus){
                                    case 1:
                                        order_detail_company_ll.setVisibility(View.GONE);
                                        title_right_text.setText("已支付");
                                        break;
                                    case 2:
                                        title_right_text.setText("已发货");
                                        order_detail_company_ll.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        order_detail_company_ll.setVisibility(View.VISIBLE);
                                        title_right_text.setText("已完成");
                                        break;
                                    case 4:
                                        order_detail_company_ll.setVisibility(View.GONE);
                                        title_right_text.setText("已取消");
                                        break;
                                }
                                // deliveryType 0 fills the mail panel and 1 the pickup panel; any
                                // other value sets neither panel but the scroll view is still
                                // revealed.
                                if (deliveryType==0){
                                    // Any exception in this courier block is swallowed so the mail
                                    // panel below still fills; if deliveryCorp is absent,
                                    // deliveryNo, the tracking line and the ship time are not set.
                                    try {
                                        int deliveryCorp=result.getInt("deliveryCorp");
                                        // Codes 1 to 7 each select a fixed courier label; other
                                        // codes leave the company text unchanged while the number
                                        // and time lines are still set.
                                        switch (deliveryCorp){
                                            case 1:
                                                order_detail_company.setText("快递公司：圆通");
                                                break;
                                            case 2:
                                                order_detail_company.setText("快递公司：申通");
                                                break;
                                            case 3:
                                                order_detail_company.setText("快递公司：中通");
                                                break;
                                            case 4:
                                                order_detail_company.setText("快递公司：韵达");
                                                break;
                                            case 5:
                                                order_detail_company.setText("快递公司：顺丰");
                                                break;
                                            case 6:
                                                order_detail_company.setText("快递公司：邮政包裹");
                                                break;
                                            case 7:
                                                order_detail_company.setText("快递公司：EMS");
                                                break;
                                        }
                                        // Kept in the field so the copy button can put it on the
                                        // clipboard.
                                        deliveryNo=result.getString("deliveryNo");
                                        order_detail_num.setText("快递单号："+deliveryNo);
                                        order_detail_time.setText("发货时间："+result.getString("deliverTime"));
                                    }catch (Exception e){}
                                    order_detail_taketheirLayout.setVisibility(View.GONE);
                                    order_detail_mailLayout.setVisibility(View.VISIBLE);
                                    order_detail_mailName.setText("收货人："+result.getString("receiver"));
                                    order_detail_mailTel.setText("电话："+result.getString("pickPhone"));
                                    // Joins province, city and street with spaces and appends the
                                    // zip code in parentheses, e.g. "P C Street 1(100000)".
                                    order_detail_mailAdd.setText(result.getString("province")+" "+result.getString("city")+" "+result.getString("mailAddress")+"("+result.getString("zipCode")+")");
                                    order_detail_mailOrderNum.setText("订单编号："+result.getString("orderNo"));
                                    order_detail_mailCreateTime.setText("创建时间："+result.getString("createTime"));
                                    // The autoTime row appears only for status 2 and is hidden for
                                    // every other status.
                                    if (orderStatus==2){
                                        order_detail_mailhaveTimeLayout.setVisibility(View.VISIBLE);
                                        order_detail_mailhaveTime.setText(result.getString("autoTime"));
                                    }else {
                                        order_detail_mailhaveTimeLayout.setVisibility(View.GONE);
                                    }
                                }else if (deliveryType==1){
                                    order_detail_taketheirLayout.setVisibility(View.VISIBLE);
                                    order_detail_mailLayout.setVisibility(View.GONE);
                                    order_detail_taketheirName.setText("收货人："+result.getString("receiver"));
                                    order_detail_taketheirTel.setText("电话："+result.getString("pickPhone"));
                                    order_detail_taketheirStation.setText("自提气站："+result.getString("stationName"));
                                    order_detail_taketheirTime.setText("自提时间："+result.getString("pickupTime"));
                                    // The pickup code is shown bare, without a prefix label.
                                    order_detail_taketheirCode.setText(result.getString("pickselfNo"));
                                    order_detail_taketheirorderNum.setText("订单编号："+result.getString("orderNo"));
                                    order_detail_taketheirCreateTime.setText("创建时间："+result.getString("createTime"));
                                    // The receiveTime row appears only for status 3.
                                    if (orderStatus==3){
                                        order_detail_taketheirAwayTime.setVisibility(View.VISIBLE);
                                        order_detail_taketheirAwayTime.setText("提货时间："+result.getString("receiveTime"));
                                    }else {
                                        order_detail_taketheirAwayTime.setVisibility(View.GONE);
                                    }
                                }
                                // Reached only after every field above parsed; a JSONException
                                // earlier skips this, keeping the content hidden so onRestart
                                // requests again.
                                order_detail_scrollView.setVisibility(View.VISIBLE);

                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }
                        } catch (JSONException e) {
                            // Any missing or mistyped field outside the courier block lands here
                            // and shows a parse-error toast.
                            e.printStackTrace();
                            ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                        }
                    }

                    @Override
                    public void requestFail(String resultType) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context, resultType, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String resultType) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, resultType, Constants_utils.times);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels by both tags: str_setHttp matches this screen's detail request, TAG_LOG any
        // request tagged with the bare class tag.
        RequestQueue mQueue= RequestJsonManager.getVolley(getApplicationContext());
        mQueue.cancelAll(str_setHttp);
        mQueue.cancelAll(TAG_LOG);
        // A cancelled request may never reach the callbacks that would close the dialog, so it is
        // closed here as well.
        CustomProgress.getInstance(context).closeprogress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when no successful reply has been rendered, e.g. after the request was
        // cancelled in onStop or failed.
        if (order_detail_scrollView.getVisibility() != View.VISIBLE) {
            setHttp();
        }
    }
    @OnClick(R.id.copy_doce)
    void copy(){
        // Uses the text-only ClipboardManager from android.content, whose setText stores
        // deliveryNo as plain text.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(deliveryNo);
        ToastAlone.showToast((Activity) context, "复制成功", Constants_utils.times);
    }
}
