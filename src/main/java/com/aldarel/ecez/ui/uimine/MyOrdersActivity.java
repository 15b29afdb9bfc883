/*
 * Shows the signed-in user's orders in one of two lists, chosen by the "source" extra:
 * points-exchange orders, loaded by setHttpList into fm_listView, or agency service orders, loaded
 * by getHelpOrderList into listView_helpOrder. Both lists page through the server with a
 * zero-based page index times Constants_utils.strips. Pull-to-refresh resets the index and
 * load-more advances it, and a load-more flag decides whether a response replaces or extends the
 * rows. Row buttons carry their BeansMyOrder as a view tag, which click handlers copy into
 * beansAffirm, beansDelete, beansEvaluate or beansHelpOrder for the later network callbacks and
 * onActivityResult to read. A write request that reports an expired submit token calls
 * GetUserInfo, which replays it once while Constants_utils.isfirstHttp is still set.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansMyOrder;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.MyDialog;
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
 * 我的订单
 *
 */
public class MyOrdersActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container and load-more list for points-exchange orders; this activity's own
     * onRefresh and onLoadMore are registered on them in initView.
     */
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    @BindView(R.id.listView)
    LoadMoreListView fm_listView;

    /**
     * Tab header whose background and text colours are switched to the agency-order look when
     * source is "helpOrder"; otherwise the layout's default look is kept.
     */
    @BindView(R.id.mypayinfo_layout)
    LinearLayout mypayinfo_layout;
    @BindView(R.id.mypayinfo_myConsume)
    TextView mypayinfo_myConsume;
    @BindView(R.id.mypayinfo_helpOrder)
    TextView mypayinfo_helpOrder;

    /**
     * Refresh container and list for agency orders; unlike the points list they get anonymous
     * listeners that drive iDisplayStart_helpOrder and isOnLoadMore_helpOrder.
     */
    @BindView(R.id.listViewRefresh_helpOrder)
    XSwipeRefreshLayout listViewRefresh_helpOrder;
    @BindView(R.id.listView_helpOrder)
    LoadMoreListView listView_helpOrder;


    @BindView(R.id.MyServices)
    TextView MyServices;
    @BindView(R.id.myDaiban)
    TextView myDaiban;
    /**
     * Empty-state panels, made visible in place of their list when the server reports a total of
     * zero records.
     */
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.no_data_helpOrder)
    LinearLayout no_data_helpOrder;
    /**
     * Overlay used only for the pickup-verification step: it is shown with a cleared input and
     * error line, root_input supplies the code, root_cancel hides it, and a successful operation
     * "4" or "6" hides it again.
     */
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.root_confirm)
    TextView root_confirm;
    @BindView(R.id.root_input)
    EditText root_input;
    @BindView(R.id.root_cancel)
    TextView root_cancel;
    @BindView(R.id.root_wrong)
    TextView root_wrong;

    /**
     * Set from the launching extras; only the exact value "helpOrder" selects the agency list, and
     * anything else, including null, selects the points list.
     */
    private String source = "";

    /**
     * Each list has a ListViewDataAdapter that owns the BeansMyOrder rows and builds the row
     * views, wrapped by a MultiItemRowListAdapter that is the one actually set on the ListView;
     * data changes go through the inner adapter.
     */
    private MultiItemRowListAdapter memberAdapter_helpOrder = null;
    private ListViewDataAdapter<BeansMyOrder> memberAdapterMethod_helpOrder = null;
    private MultiItemRowListAdapter memberAdapter = null;
    private ListViewDataAdapter<BeansMyOrder> memberAdapterMethod = null;
    private boolean isSucc_myConsume = false;
    private boolean isSucc_helpOrder = false;

    private Context mContext = this;

    /**
     * Order id and translated operation code from the last agency-row button click; the confirm
     * dialog and code-panel callbacks read these fields rather than captured values, so a newer
     * click replaces them.
     */
    private String helpOrderId = "0";
    private String helpOrderId_type = "0";

    /**
     * Zero-based page index for the points list; the request offset is this times
     * Constants_utils.strips, and iTotalRecords holds the server's total for the can-load-more
     * check.
     */
    private int iDisplayStart = 0;
    private int iTotalRecords = 0;
    /**
     * True while a load-more request is pending, so the response appends; false after a refresh,
     * so the response first clears the list.
     */
    private boolean isOnLoadMore = false;
    private Context context = this;
    private String TAG_LOG = "MyOrder";
    /**
     * Volley request tags, passed to post and later to cancelAll in onStop so pending points-list
     * requests are dropped when the screen stops.
     */
    private String str_setHttpAffirm = "myorder_setHttpAffirm";
    private String str_setHttpDelete = "myorder_setHttpDelete";

    /**
     * Agency-list counterparts of iDisplayStart, iTotalRecords and isOnLoadMore, kept separately
     * so the two lists page independently.
     */
    private int iDisplayStart_helpOrder = 0;
    private int iTotalRecords_helpOrder = 0;
    private boolean isOnLoadMore_helpOrder = false;
    /**
     * Agency row last clicked, for either its action button or its detail view; setHelpOrderType's
     * success branch and onActivityResult request code 2 update this bean.
     */
    private BeansMyOrder beansHelpOrder;
    /**
     * Derived tags, so these two requests can be cancelled by name in onStop and in GetUserInfo.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString yields null for a missing key, which leaves the activity on the points
        // list.
        source = extras.getString("source");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_orders;
    }

    @Override
    protected void initViewsAndEvents() {
        // All view wiring and the first data request happen in initView.
        initView();
    }

    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        // Back button closes the screen, with the same fast-click guard as the row buttons.
        goback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //必须加防止用户快速点击的代码
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // Switches to the services screen and finishes this one, so Back from there does not
        // return here.
        MyServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MyServicesActivity.class);
                finish();
            }
        });
        myDaiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only shows a "coming soon" toast; it opens nothing.
                ToastAlone.showToast(MyOrdersActivity.this, "功能暂缓开通，敬请期待", Constants_utils.times.intValue());
            }
        });
        // Row factory for points-exchange orders: each holder inflates myorder_item once and
        // rebinds it to a BeansMyOrder in showData.
        memberAdapterMethod = new ListViewDataAdapter<BeansMyOrder>(
                new ViewHolderCreator<BeansMyOrder>() {

                    @Override
                    public ViewHolderBase<BeansMyOrder> createViewHolder(int position) {

                        return new ViewHolderBase<BeansMyOrder>() {
                            private LinearLayout order_item_Layout = null;
                            private TextView order_item_delete = null;
                            private TextView order_item_evaluate = null;
                            private TextView order_item_affirm = null;


                            private ImageView order_item_img = null;
                            private TextView order_item_title = null;
                            private TextView order_item_oneintegral = null;
                            private TextView order_item_num = null;
                            private TextView order_item_sumintegral = null;
                            private TextView order_item_type = null;


                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                // Inflated without a parent, so the row's root layout parameters
                                // come from the list when the view is attached.
                                View convertView = layoutInflater.inflate(R.layout.myorder_item, null);
                                order_item_Layout = ButterKnife.findById(convertView, R.id.order_item_Layout);
                                order_item_delete = ButterKnife.findById(convertView, R.id.order_item_delete);
                                order_item_evaluate = ButterKnife.findById(convertView, R.id.order_item_evaluate);
                                order_item_affirm = ButterKnife.findById(convertView, R.id.order_item_affirm);

                                order_item_img = ButterKnife.findById(convertView, R.id.order_item_img);
                                order_item_title = ButterKnife.findById(convertView, R.id.order_item_title);
                                order_item_oneintegral = ButterKnife.findById(convertView, R.id.order_item_oneintegral);
                                order_item_num = ButterKnife.findById(convertView, R.id.order_item_num);
                                order_item_sumintegral = ButterKnife.findById(convertView, R.id.order_item_sumintegral);
                                order_item_type = ButterKnife.findById(convertView, R.id.order_item_type);
                                return convertView;
                            }

                            @Override
                            public void showData(int position, BeansMyOrder itemData) {
                                // Unit points and total points are shown with the "积分" suffix, and
                                // the count with a "×" prefix, straight from the bean strings.
                                order_item_title.setText(itemData.getTitle());
                                order_item_oneintegral.setText(itemData.getOneIntegral() + "积分");
                                order_item_num.setText("×" + itemData.getNum());
                                order_item_sumintegral.setText(itemData.getSumIntegral() + "积分");
                                // Loads the order image asynchronously, with the default square
                                // icon shown as the display-options placeholder.
                                ImageLoader.getInstance().displayImage(
                                        itemData.getUrlimg(), order_item_img,
                                        ImageLoaderHelper.getInstance(MyOrdersActivity.this)
                                                .getDisplayOptions(MyOrdersActivity.this.getResources()
                                                        .getDrawable(
                                                                R.mipmap.e_icon_default_square)));
                                // orderStatus codes drive the buttons: "3" finished, with delete
                                // and possibly evaluate; "2" shipped, with confirm-receipt; "1"
                                // paid and "4" cancelled, with no actions.
                                String type = itemData.getType();
                                if ("3".equals(type)) {//交易成功
                                    order_item_type.setText("交易成功");
                                    order_item_type.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                                    order_item_affirm.setVisibility(View.GONE);
                                    order_item_delete.setVisibility(View.VISIBLE);
                                    // commentFlag 1 means the order can still be reviewed;
                                    // onActivityResult sets it to 0 once a review is submitted, so
                                    // a later bind hides the button.
                                    if (itemData.getCommentFlag() == 1) {
                                        order_item_evaluate.setVisibility(View.VISIBLE);
                                    } else {
                                        order_item_evaluate.setVisibility(View.GONE);
                                    }
                                    // Delete is confirmed through a two-button dialog; only the
                                    // right button acts, and the left button and dismiss do
                                    // nothing.
                                    order_item_delete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //必须加防止用户快速点击的代码
                                            if (Constants_utils.isFastClick()) {
                                                return;
                                            }
                                            // The bean comes from the tag set at the end of
                                            // showData, so the handler works on whichever order
                                            // the row shows when clicked; it is stored in
                                            // beansDelete for the success callback to remove.
                                            beansDelete = (BeansMyOrder) v.getTag();
                                            MyDialog.getInstance().dialog2Btn(context,
                                                    "确定删除订单？", "", new MyDialog.Dialog2Listener() {
                                                        @Override
                                                        public void leftOnclick() {

                                                        }

                                                        @Override
                                                        public void rightOnclick() {
                                                            //必须加防止用户快速点击的代码
                                                            if (Constants_utils.isFastClick()) {
                                                                return;
                                                            }
                                                            // Arms the one-shot retry: if the server answers
                                                            // with an expired token, GetUserInfo replays the
                                                            // delete only while this flag is still true.
                                                            Constants_utils.isfirstHttp = true;
                                                            setHttpDelete(beansDelete.getOrderId());
                                                        }

                                                        @Override
                                                        public void dismiss() {

                                                        }
                                                    });
                                        }
                                    });
                                    // Keeps the evaluate button on the bean so onActivityResult
                                    // can hide it directly after a review is submitted.
                                    itemData.setEvaluateLayout(order_item_evaluate);
                                    order_item_evaluate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //必须加防止用户快速点击的代码
                                            if (Constants_utils.isFastClick()) {
                                                return;
                                            }
                                            // Stored in beansEvaluate because the evaluation
                                            // screen's result, request code 1, is matched back to
                                            // this bean in onActivityResult.
                                            beansEvaluate = (BeansMyOrder) v.getTag();
                                            Bundle b = new Bundle();
                                            b.putString("orderId", beansEvaluate.getOrderId());
                                            b.putString("oneBonus", beansEvaluate.getOneIntegral());
                                            b.putString("url", beansEvaluate.getUrlimg());
                                            b.putString("title", beansEvaluate.getTitle());
                                            b.putString("suggestPrice", beansEvaluate.getSuggestPrice());
                                            // Request code 1 routes the result to the branch that
                                            // hides the evaluate button and clears commentFlag.
                                            readyGoForResult(MyOrderEvaluate.class, 1, b);
                                        }
                                    });
                                } else if ("2".equals(type)) {//已发货
                                    order_item_type.setText("已发货");
                                    order_item_type.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                                    order_item_delete.setVisibility(View.GONE);
                                    order_item_affirm.setVisibility(View.VISIBLE);
                                    order_item_evaluate.setVisibility(View.GONE);
                                    // Confirm-receipt shows a dialog, then posts the order id; on
                                    // success setHttpAffirm moves the bean to status "3" so the
                                    // row redraws as finished.
                                    order_item_affirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //必须加防止用户快速点击的代码
                                            if (Constants_utils.isFastClick()) {
                                                return;
                                            }
                                            // Saved in beansAffirm because the success callback
                                            // runs later and needs to know which bean to mark as
                                            // received.
                                            beansAffirm = (BeansMyOrder) v.getTag();
                                            MyDialog.getInstance().dialog2Btn(context,
                                                    "确定收到商城的商品啦？", "", new MyDialog.Dialog2Listener() {
                                                        @Override
                                                        public void leftOnclick() {

                                                        }

                                                        @Override
                                                        public void rightOnclick() {
                                                            //必须加防止用户快速点击的代码
                                                            if (Constants_utils.isFastClick()) {
                                                                return;
                                                            }
                                                            Constants_utils.isfirstHttp = true;
                                                            setHttpAffirm(beansAffirm.getOrderId());
                                                        }

                                                        @Override
                                                        public void dismiss() {

                                                        }
                                                    });

                                        }
                                    });
                                } else if ("1".equals(type)) {//已支付
                                    // Paid and cancelled orders hide all three buttons; only the
                                    // status text and its colour differ, with gray used for
                                    // cancelled.
                                    order_item_type.setText("已支付");
                                    order_item_type.setTextColor(getResources().getColor(R.color.blue_4e77c9));
                                    order_item_delete.setVisibility(View.GONE);
                                    order_item_evaluate.setVisibility(View.GONE);
                                    order_item_affirm.setVisibility(View.GONE);
                                } else if ("4".equals(type)) {//已取消
                                    order_item_type.setText("已取消");
                                    order_item_type.setTextColor(getResources().getColor(R.color.gray_text));
                                    order_item_delete.setVisibility(View.GONE);
                                    order_item_affirm.setVisibility(View.GONE);
                                    order_item_evaluate.setVisibility(View.GONE);
                                }
                                // Every clickable view in the row carries the current bean, so
                                // listeners set above read up-to-date data even though they were
                                // attached before the tags.
                                order_item_Layout.setTag(itemData);
                                order_item_delete.setTag(itemData);
                                order_item_evaluate.setTag(itemData);
                                order_item_affirm.setTag(itemData);
                                // Tapping the row body opens the order detail for this order id;
                                // no result is expected.
                                order_item_Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //必须加防止用户快速点击的代码
                                        if (Constants_utils.isFastClick()) {
                                            return;
                                        }
                                        BeansMyOrder beansM = (BeansMyOrder) v.getTag();
                                        Bundle b = new Bundle();
                                        b.putString("orderId", beansM.getOrderId());
                                        readyGo(MyOrderDetail.class, b);
                                    }
                                });
                            }
                        };
                    }
                });
        // The data adapter is wrapped before being handed to the list, and load-more and refresh
        // callbacks go to this activity.
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1,
                DensityUtils.dip2px(mContext, 0));
        fm_listView.setAdapter(memberAdapter);
        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        // Starts the list empty; rows only appear once the first setHttpList response arrives.
        memberAdapterMethod.getDataList().clear();
        memberAdapterMethod.notifyDataSetChanged();


        //代办订单
        memberAdapterMethod_helpOrder = new ListViewDataAdapter<BeansMyOrder>(
                new ViewHolderCreator<BeansMyOrder>() {

                    // Row factory for agency orders, reusing the myorder_item layout with
                    // different roles: the total field shows money, the confirm-receipt button
                    // becomes the state-dependent action button, and the unit-points field shows
                    // the service name.
                    @Override
                    public ViewHolderBase<BeansMyOrder> createViewHolder(int position) {

                        return new ViewHolderBase<BeansMyOrder>() {

                            private LinearLayout order_item_Layout;
                            private ImageView order_item_img;
                            private TextView order_item_type;
                            private TextView order_item_title;
                            private TextView order_item_num;
                            private TextView order_item_summoney;
                            private TextView order_item_btn;
                            private TextView order_item_oneintegral;
                            private View view_weight;
                            private TextView order_item_delete;
                            private TextView order_item_evaluate;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                // Same layout as the points row, so the holder looks up the shared
                                // ids and gives them agency meanings instead.
                                View convertView = layoutInflater.inflate(R.layout.myorder_item, null);
                                order_item_Layout = ButterKnife.findById(convertView, R.id.order_item_Layout);
                                order_item_img = ButterKnife.findById(convertView, R.id.order_item_img);
                                order_item_type = ButterKnife.findById(convertView, R.id.order_item_type);
                                order_item_title = ButterKnife.findById(convertView, R.id.order_item_title);
                                order_item_num = ButterKnife.findById(convertView, R.id.order_item_num);
                                order_item_summoney = ButterKnife.findById(convertView, R.id.order_item_sumintegral);
                                order_item_btn = ButterKnife.findById(convertView, R.id.order_item_affirm);
                                order_item_oneintegral = ButterKnife.findById(convertView, R.id.order_item_oneintegral);
                                view_weight = ButterKnife.findById(convertView, R.id.view_weight);
                                order_item_delete = ButterKnife.findById(convertView, R.id.order_item_delete);
                                order_item_evaluate = ButterKnife.findById(convertView, R.id.order_item_evaluate);
                                return convertView;
                            }

                            @Override
                            public void showData(int position, BeansMyOrder itemData) {
                                // Visibility is reset on every bind: the title is hidden, delete
                                // and evaluate are hidden, and the action button is shown, so a
                                // bind never depends on the view's previous state for these views.
                                view_weight.setVisibility(View.VISIBLE);
                                order_item_title.setVisibility(View.GONE);
                                order_item_delete.setVisibility(View.GONE);
                                order_item_evaluate.setVisibility(View.GONE);
                                order_item_btn.setVisibility(View.VISIBLE);
                                // For agency orders the title holds the bizType code: "1" car
                                // wash, "2" refuelling, "3" annual inspection, "4" new-car plates,
                                // and any other value shows an error-state label.
                                String title1 = itemData.getTitle();
                                if ("1".equals(title1)) {
                                    order_item_oneintegral.setText("代洗车");
                                } else if ("2".equals(title1)) {
                                    order_item_oneintegral.setText("代加油");
                                } else if ("3".equals(title1)) {
                                    order_item_oneintegral.setText("代年检");
                                } else if ("4".equals(title1)) {
                                    order_item_oneintegral.setText("新车上牌");
                                } else {
                                    order_item_oneintegral.setText("异常状态");
                                }
                                order_item_num.setText("×" + itemData.getNum());
                                // serviceCharge is stored as suggestPrice; an empty value, the
                                // literal "null" or a string that fails Double.parseDouble all
                                // show "￥0.00", and otherwise the value goes through
                                // Constants_utils.numberFormat2.
                                String suggestPrice = itemData.getSuggestPrice();
                                if (!TextUtils.isEmpty(suggestPrice)
                                        && !"null".equals(suggestPrice)) {
                                    try {
                                        order_item_summoney.setText("￥" + Constants_utils.numberFormat2(Double.parseDouble(suggestPrice)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        order_item_summoney.setText("￥0.00");
                                    }
                                } else {
                                    order_item_summoney.setText("￥0.00");
                                }
                                ImageLoader.getInstance().displayImage(
                                        "drawable://2131493014", order_item_img,
                                        ImageLoaderHelper.getInstance(MyOrdersActivity.this)
                                                .getDisplayOptions(MyOrdersActivity.this.getResources()
                                                        .getDrawable(
                                                                R.mipmap.e_icon_default_square)));
                                // Status codes "1" to "6" each pick a status label and an action
                                // label; an empty, "null" or unknown status shows the error-state
                                // label, and only an unknown non-empty status also hides the
                                // action button.
                                String type = itemData.getType();
                                order_item_type.setTextColor(getResources().getColor(R.color.blue));
                                if (TextUtils.isEmpty(type)
                                        || "null".equals(type)) {
                                    order_item_type.setText("异常状态");
                                } else {
                                    if ("1".equals(type)) {
                                        order_item_type.setText("待响应");
                                        order_item_btn.setText("取消订单");
                                    } else if ("2".equals(type)) {
                                        order_item_type.setText("待提车");
                                        order_item_btn.setText("提车验证");
                                    } else if ("3".equals(type)) {
                                        order_item_type.setText("代办中");
                                        order_item_btn.setText("确定完成");
                                    } else if ("4".equals(type)) {
                                        order_item_type.setText("服务成功");
                                        order_item_btn.setText("删除订单");
                                    } else if ("5".equals(type)) {
                                        order_item_type.setText("服务关闭");
                                        order_item_btn.setText("删除订单");
                                    } else if ("6".equals(type)) {
                                        order_item_type.setText("待验车");
                                        order_item_btn.setText("确认验车");
                                    } else {
                                        order_item_type.setText("异常状态");
                                        order_item_btn.setVisibility(View.GONE);
                                    }
                                }
                                // The bean keeps the status and button views so setHelpOrderType
                                // can change their text right after the server accepts an
                                // operation, before the next rebind.
                                itemData.setTextType(order_item_type);
                                itemData.setTextBtn(order_item_btn);
                                order_item_btn.setTag(itemData);
                                order_item_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //必须加防止用户快速点击的代码
                                        if (Constants_utils.isFastClick()) {
                                            return;
                                        }
                                        // Translates the row status into the server's
                                        // operationType: status 1 becomes 2 (cancel), 2 becomes 4
                                        // (pickup verification), 3 stays 3 (confirm completion), 4
                                        // and 5 become 1 (delete), 6 stays 6 (confirm inspection),
                                        // and any other status does nothing.
                                        beansHelpOrder = (BeansMyOrder) v.getTag();
                                        String test = "";
                                        helpOrderId_type = beansHelpOrder.getType();
                                        helpOrderId = beansHelpOrder.getOrderId();
                                        //1删除 2 取消 3 确定 4提车验证 6验车
                                        if ("1".equals(helpOrderId_type)) {
                                            test = "确定取消订单？";
                                            helpOrderId_type = "2";
                                        } else if ("2".equals(helpOrderId_type)) {
                                            helpOrderId_type = "4";
                                        } else if ("3".equals(helpOrderId_type)) {
                                            test = "确定完成订单？";
                                            helpOrderId_type = "3";
                                        } else if ("4".equals(helpOrderId_type)) {
                                            test = "确定删除订单？";
                                            helpOrderId_type = "1";
                                        } else if ("5".equals(helpOrderId_type)) {
                                            test = "确定删除订单？";
                                            helpOrderId_type = "1";
                                        } else if ("6".equals(helpOrderId_type)) {
                                            test = "确认已与提车人员共同检查车况并无异议？";
                                            helpOrderId_type = "6";
                                        } else {
                                            return;
                                        }
                                        // Pickup verification needs a code from the user, so it
                                        // opens the overlay instead of a confirm dialog; the other
                                        // operations use the dialog with the prompt chosen above.
                                        if ("4".equals(helpOrderId_type)) {
                                            root.setVisibility(View.VISIBLE);
                                            // Each time the overlay opens, it clears the previous
                                            // error text and input so an earlier failed attempt
                                            // does not show.
                                            root_wrong.setText("");
                                            root_input.setText("");
                                            root_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    root.setVisibility(View.GONE);
                                                }
                                            });
                                            root_confirm.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String s = root_input.getText().toString();
                                                    // Only the length is checked here, so exactly 6
                                                    // characters of any kind pass; the server decides
                                                    // whether the code is right.
                                                    if (s.length() != 6) {
                                                        Constants_utils.myToast(context, "请输入6位提车验证码");
                                                    } else {
                                                        Constants_utils.isfirstHttp = true;
                                                        // Sends operation "4" with the entered code; the
                                                        // overlay stays open until the success branch hides
                                                        // it, and a rejection is shown inside it.
                                                        setHelpOrderType(helpOrderId, helpOrderId_type, s);
                                                    }
                                                }
                                            });
                                        } else {
                                            // Confirmation dialog for cancel, complete, delete and
                                            // inspection; the right button arms the retry flag and
                                            // sends the operation without a security code.
                                            MyDialog.getInstance().dialog2Btn(context,
                                                    test, "", new MyDialog.Dialog2Listener() {
                                                        @Override
                                                        public void leftOnclick() {

                                                        }

                                                        @Override
                                                        public void rightOnclick() {
                                                            //必须加防止用户快速点击的代码
                                                            if (Constants_utils.isFastClick()) {
                                                                return;
                                                            }
                                                            Constants_utils.isfirstHttp = true;
                                                            setHelpOrderType(helpOrderId, helpOrderId_type, null);
                                                        }

                                                        @Override
                                                        public void dismiss() {

                                                        }
                                                    });
                                        }
                                    }
                                });
                                // Row taps open the agency detail with request code 2;
                                // onActivityResult then copies any changed status from that screen
                                // back onto beansHelpOrder.
                                order_item_Layout.setTag(itemData);
                                order_item_Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //必须加防止用户快速点击的代码
                                        if (Constants_utils.isFastClick()) {
                                            return;
                                        }
                                        beansHelpOrder = (BeansMyOrder) v.getTag();
                                        Bundle b = new Bundle();
                                        b.putString("orderId", beansHelpOrder.getOrderId());
                                        readyGoForResult(MyOrdersActivity_helpOrderDetail.class, 2,
                                                b);
                                    }
                                });
                            }
                        };
                    }
                });
        // Wraps the agency data adapter in the same way as the points list.
        memberAdapter_helpOrder = new MultiItemRowListAdapter(mContext, memberAdapterMethod_helpOrder, 1,
                DensityUtils.dip2px(mContext, 0));
        listView_helpOrder.setAdapter(memberAdapter_helpOrder);
        // Stops the pull spinner, advances the page and marks the request as load-more, so
        // getHelpOrderList appends the next page.
        listView_helpOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listViewRefresh_helpOrder.setRefreshing(false);
                iDisplayStart_helpOrder = iDisplayStart_helpOrder + 1;
                isOnLoadMore_helpOrder = true;
                getHelpOrderList();
            }
        });
        // Refresh returns to page 0 and re-enables load-more, since the previous paging may have
        // disabled it; the response then clears the list before adding rows.
        listViewRefresh_helpOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listViewRefresh_helpOrder.setRefreshing(true);
                listView_helpOrder.setCanLoadMore(true);
                iDisplayStart_helpOrder = 0;
                isOnLoadMore_helpOrder = false;
                getHelpOrderList();
            }
        });
        // Starts the agency list empty until the first response.
        memberAdapterMethod_helpOrder.getDataList().clear();
        memberAdapterMethod_helpOrder.notifyDataSetChanged();


        // 根据来源显示代办订单或积分兑换
        if ("helpOrder".equals(source)) {
            // Agency mode: recolours the tab header, hides the points list, shows the agency list,
            // sets the title and loads page 0; otherwise only the title is set and points orders
            // are loaded.
            mypayinfo_layout.setBackgroundResource(R.mipmap.icon_payinfo_rightgreen);
            mypayinfo_myConsume.setTextColor(getResources().getColor(R.color.black));
            mypayinfo_helpOrder.setTextColor(getResources().getColor(R.color.white));
            fm_listViewRefresh.setVisibility(View.GONE);
            listViewRefresh_helpOrder.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title_text)).setText("代办订单");
            getHelpOrderList();
        } else {
            ((TextView) findViewById(R.id.title_text)).setText("积分兑换");
            setHttpList();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Evaluation screen result: hides the stored evaluate button at once and
                    // clears commentFlag so later rebinds keep it hidden.
                    beansEvaluate.getEvaluateLayout().setVisibility(View.GONE);
                    beansEvaluate.setCommentFlag(0);
                    break;
                case 2:
                    // Agency detail result: a non-empty, non-"null" "type" extra that differs from
                    // the bean's status replaces it, and the notify makes showData redraw the
                    // labels; an equal status skips the redraw.
                    String type = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)
                            && !"null".equals(type)) {
                        String type1 = beansHelpOrder.getType();
                        if (!type1.equals(type)) {
                            beansHelpOrder.setType(type);
                            memberAdapterMethod_helpOrder.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Points-list load-more: cancels any pull spinner, moves to the next page index and flags the
     * response to append; on a network error setHttpList steps the index back.
     */
    @Override
    public void onLoadMore() {
        fm_listViewRefresh.setRefreshing(false);
        iDisplayStart = iDisplayStart + 1;
        isOnLoadMore = true;
        setHttpList();
    }

    /**
     * Points-list refresh: back to page 0 with load-more re-enabled; isOnLoadMore false makes the
     * response replace the rows.
     */
    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        fm_listView.setCanLoadMore(true);
        iDisplayStart = 0;
        isOnLoadMore = false;
        setHttpList();
    }

    /**
     * Beans saved by the delete, confirm-receipt and evaluate handlers for their later callbacks;
     * each holds only the most recent click of its kind.
     */
    BeansMyOrder beansAffirm, beansDelete, beansEvaluate;

    //确认收货
    private void setHttpAffirm(final String orderId) {
        // Posts the order id to the confirm-receipt endpoint behind a progress dialog; the
        // callbacks close that dialog, and the expired-token path hands over to GetUserInfo.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpAffirm, true, true,
                HttpConstant.MyOrder_Affrim, jsonObject, new RequestJsonListener() {

                    // Passes only the order id and action name on, so GetUserInfo can call
                    // setHttpAffirm again after refreshing the token.
                    public void getSubmitToken(String message) {
                        //token失效，返回
                        GetUserInfo("setHttpAffirm", orderId, null, null);//重新获取 Submit_token
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                // Each successful write returns a new "token", which is saved
                                // under "Submit_token" for the next submit.
                                SharedPreferencesUtils.putShareData("Submit_token",
                                        response.getString("token"));
                                ToastAlone.showToast((Activity) context, "确认收货成功",
                                        Constants_utils.times.intValue());
                                // Status "3" makes showData draw the row as finished, hiding the
                                // confirm button and showing delete.
                                beansAffirm.setType("3");
                                memberAdapterMethod.notifyDataSetChanged();
                            } else {
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"), Constants_utils.times.intValue());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On requestFail the user is sent to the login screen, the message is shown,
                    // Constants_utils.clearUserInfo runs and BaseAppManager is cleared.
                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    // Network errors only close the progress dialog and show the message; the row
                    // stays unchanged, so the user can try again.
                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }
                }
        );
    }

    //删除订单
    private void setHttpDelete(final String orderId) {
        // Same flow as setHttpAffirm, but on success it removes beansDelete from the points list.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpDelete, true, true,
                HttpConstant.MyOrder_Delete, jsonObject, new RequestJsonListener() {

                    public void getSubmitToken(String message) {
                        //token失效，返回
                        GetUserInfo("setHttpDelete", orderId, null, null);//重新获取 Submit_token
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                SharedPreferencesUtils.putShareData("Submit_token",
                                        response.getString("token"));
                                ToastAlone.showToast((Activity) context, "删除成功",
                                        Constants_utils.times.intValue());
                                // ArrayList.remove uses equals on the bean; the list is only
                                // redrawn when a matching element was actually removed.
                                ArrayList<BeansMyOrder> dataList = memberAdapterMethod.getDataList();
                                boolean remove = dataList.remove(beansDelete);
                                if (remove) {
                                    memberAdapterMethod.notifyDataSetChanged();
                                }
                            } else {
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"), Constants_utils.times.intValue());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }
                }
        );
    }

    //a.确定完成订单，b.取消订单，c.删除订单，d.提车验证,e.验车
    private void setHelpOrderType(final String orderId, final String orderType, final String securityCode) {
        // Sends one agency-order operation: operationType "1" delete, "2" cancel, "3" confirm
        // completion, "4" pickup verification (adds securityCode), "6" confirm inspection.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("agencyOrderId", orderId);
        map.put("operationType", orderType);
        // securityCode is only sent for pickup verification; for other operations it is null and
        // left out of the body.
        if ("4".equals(orderType)) {//提车验证
            map.put("securityCode", securityCode);
        }
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("setHelpOrderType", true, true,
                HttpConstant.MyOrders_operation, jsonObject, new RequestJsonListener() {

                    public void getSubmitToken(String message) {
                        //token失效，返回
                        GetUserInfo("setHelpOrderType", orderId, orderType, securityCode);//重新获取 Submit_token
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                SharedPreferencesUtils.putShareData("Submit_token",
                                        response.getString("token"));
                                // On success, delete drops beansHelpOrder from the list, and every
                                // other operation rewrites the stored status and button views and
                                // sets the bean's status to match the next state.
                                ArrayList<BeansMyOrder> dataList = memberAdapterMethod_helpOrder.getDataList();
                                if ("1".equals(orderType)) {
                                    ToastAlone.showToast((Activity) context, "删除成功",
                                            Constants_utils.times.intValue());
                                    boolean remove = dataList.remove(beansHelpOrder);
                                    if (remove) {
                                        memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                    }
                                } else if ("2".equals(orderType)) {
                                    ToastAlone.showToast((Activity) context, "取消成功",
                                            Constants_utils.times.intValue());
                                    // Cancel moves the order to status "5", showing the closed
                                    // label with a delete action.
                                    TextView textType = beansHelpOrder.getTextType();
                                    TextView textBtn = beansHelpOrder.getTextBtn();
                                    textType.setText("服务关闭");
                                    textBtn.setText("删除订单");
                                    beansHelpOrder.setType("5");
                                    memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                } else if ("3".equals(orderType)) {
                                    ToastAlone.showToast((Activity) context, "确定成功",
                                            Constants_utils.times.intValue());
                                    // Confirm completion moves the order to status "4", which
                                    // offers delete next.
                                    TextView textType = beansHelpOrder.getTextType();
                                    TextView textBtn = beansHelpOrder.getTextBtn();
                                    textType.setText("服务完成");
                                    textBtn.setText("删除订单");
                                    beansHelpOrder.setType("4");
                                    memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                } else if ("4".equals(orderType)) {
                                    ToastAlone.showToast((Activity) context, "提车验证完成",
                                            Constants_utils.times.intValue());
                                    // A verified pickup moves the order to status "6", waiting for
                                    // inspection, and closes the code overlay.
                                    TextView textType = beansHelpOrder.getTextType();
                                    TextView textBtn = beansHelpOrder.getTextBtn();
                                    textType.setText("待验车");
                                    textBtn.setText("确认验车");
                                    beansHelpOrder.setType("6");
                                    memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                    root_wrong.setVisibility(View.GONE);
                                    root.setVisibility(View.GONE);
                                } else if ("6".equals(orderType)) {
                                    ToastAlone.showToast((Activity) context, "提车验证完成",
                                            Constants_utils.times.intValue());
                                    // Confirmed inspection moves the order back to status "3", in
                                    // progress, whose action is confirm completion.
                                    TextView textType = beansHelpOrder.getTextType();
                                    TextView textBtn = beansHelpOrder.getTextBtn();
                                    textType.setText("代办中");
                                    textBtn.setText("确认完成");
                                    beansHelpOrder.setType("3");
                                    memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                    root_wrong.setVisibility(View.GONE);
                                    root.setVisibility(View.GONE);
                                }
                            } else {
                                // A rejected pickup code is shown inside the overlay so the user
                                // can retype it; for other operations the overlay's error line is
                                // hidden, and in both cases the message is also toasted.
                                if ("4".equals(orderType)) {
                                    root_wrong.setVisibility(View.VISIBLE);
                                    root_wrong.setText(response.getString("resultMessage"));
                                } else {
                                    root_wrong.setVisibility(View.GONE);
                                }
                                Constants_utils.myToast(context, response.getString("resultMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }
                }
        );
    }

    //获取代办订单
    private void getHelpOrderList() {
        // Requests one page of agency orders; the page size is Constants_utils.strips and the
        // offset is the page index times it.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // For example, if strips were 10, page index 2 would send iDisplayStart "20" and
        // iDisplayLength "10".
        map.put("iDisplayStart", (iDisplayStart_helpOrder * Constants_utils.strips) + "");
        map.put("iDisplayLength", Constants_utils.strips + "");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("getHelpOrderList", true, false,
                HttpConstant.MyOrders_helpOrder, jsonObject, new RequestJsonListener() {

                    // On an expired token this list request is not replayed; only the spinners and
                    // progress dialog are stopped.
                    @Override
                    public void getSubmitToken(String message) {
                        //token失效，返回
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        // Both lists' refresh and load-more indicators are stopped, whichever list
                        // issued the request.
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                // The server total decides both the empty state and whether more
                                // pages exist.
                                iTotalRecords_helpOrder = result.getInt("iTotalRecords");
                                JSONArray list = result.getJSONArray("list");
                                ArrayList<BeansMyOrder> arraylist_integralshop = new ArrayList<>();
                                // A refresh empties the list before the new rows are added, so the
                                // first page replaces all old rows instead of joining them.
                                if (!isOnLoadMore_helpOrder) {
                                    //不是加载更多，清空数组
                                    memberAdapterMethod_helpOrder.getDataList().clear();
                                    memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                }
                                // A total of zero hides the list and its container and shows the
                                // empty panel; any other total brings the list back.
                                if (iTotalRecords_helpOrder == 0) {
                                    no_data_helpOrder.setVisibility(View.VISIBLE);
                                    listViewRefresh_helpOrder.setVisibility(View.GONE);
                                    listView_helpOrder.setVisibility(View.GONE);
                                } else {
                                    listViewRefresh_helpOrder.setVisibility(View.VISIBLE);
                                    listView_helpOrder.setVisibility(View.VISIBLE);
                                    no_data_helpOrder.setVisibility(View.GONE);
                                    // Rows are collected in a local list first; if any getString
                                    // throws, the outer catch skips the addAll, so none of that
                                    // page's rows are added.
                                    for (int i1 = 0; i1 < list.length(); i1++) {
                                        isSucc_helpOrder = true;
                                        BeansMyOrder beansM = new BeansMyOrder();
                                        JSONObject jb = list.getJSONObject(i1);
                                        // Agency JSON is mapped onto the shared bean:
                                        // agencyOrderId as order id, serviceCharge as price,
                                        // status as type, bizType as title.
                                        beansM.setOrderId(jb.getString("agencyOrderId"));
                                        beansM.setSuggestPrice(jb.getString("serviceCharge"));
                                        // Agency orders always show a count of one.
                                        beansM.setNum("1");
                                        beansM.setType(jb.getString("status"));
                                        beansM.setUrlimg(jb.getString("workPic"));
                                        beansM.setTitle(jb.getString("bizType"));
                                        arraylist_integralshop.add(beansM);
                                    }
                                }
                                memberAdapterMethod_helpOrder.getDataList().addAll(arraylist_integralshop);
                                memberAdapterMethod_helpOrder.notifyDataSetChanged();
                                // Load-more stays on while the rows requested so far are below the
                                // total: if strips were 10 and the total 25, page 1 gives 20 < 25
                                // (keep on) and page 2 gives 30 >= 25 (turn off).
                                if ((Constants_utils.strips + (iDisplayStart_helpOrder * Constants_utils.strips)) >= iTotalRecords_helpOrder) {
                                    listView_helpOrder.setCanLoadMore(false);
                                } else {
                                    listView_helpOrder.setCanLoadMore(true);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"), Constants_utils.times.intValue());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        // After a failed load-more the page index is stepped back, so the next
                        // load-more asks for the same page again; a refresh keeps page 0.
                        if (isOnLoadMore_helpOrder && iDisplayStart_helpOrder > 0) {
                            iDisplayStart_helpOrder = iDisplayStart_helpOrder - 1;
                        }
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }
                }
        );
    }

    /**
     * Points-exchange counterpart of getHelpOrderList, with the same paging, replace-or-append and
     * empty-state rules.
     */
    private void setHttpList() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("iDisplayStart", (iDisplayStart * Constants_utils.strips) + "");
        map.put("iDisplayLength", Constants_utils.strips + "");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList, true, false,
                HttpConstant.MyOrder, jsonObject, new RequestJsonListener() {

                    @Override
                    public void getSubmitToken(String message) {
                        //token失效，返回
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        // Here an expired token also undoes the load-more page step, since no rows
                        // arrived.
                        if (isOnLoadMore && iDisplayStart > 0) {
                            iDisplayStart = iDisplayStart - 1;
                        }
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                // iTotalRecords feeds the empty-state switch and the can-load-more
                                // check below.
                                iTotalRecords = result.getInt("iTotalRecords");
                                JSONArray list = result.getJSONArray("list");
                                ArrayList<BeansMyOrder> arraylist_integralshop = new ArrayList<BeansMyOrder>();
                                if (!isOnLoadMore) {
                                    //不是加载更多，清空数组
                                    memberAdapterMethod.getDataList().clear();
                                    memberAdapterMethod.notifyDataSetChanged();
                                }
                                if (iTotalRecords == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    fm_listViewRefresh.setVisibility(View.GONE);
                                    fm_listView.setVisibility(View.GONE);
                                } else {
                                    fm_listViewRefresh.setVisibility(View.VISIBLE);
                                    fm_listView.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                    // Each element becomes a bean with product name, unit points,
                                    // total points, count, status and list picture; a missing
                                    // required key aborts the whole page.
                                    for (int i1 = 0; i1 < list.length(); i1++) {
                                        isSucc_myConsume = true;
                                        BeansMyOrder beansM = new BeansMyOrder();
                                        JSONObject jb = list.getJSONObject(i1);
                                        beansM.setOrderId(jb.getString("orderId"));
                                        beansM.setTitle(jb.getString("productName"));
                                        beansM.setOneIntegral(jb.getString("productBonus"));
                                        beansM.setSumIntegral(jb.getString("totalBonus"));
                                        beansM.setNum(jb.getString("changeCount"));
                                        beansM.setType(jb.getString("orderStatus"));
                                        beansM.setUrlimg(jb.getString("productListPic"));
                                        arraylist_integralshop.add(beansM);
                                        // commentFlag and suggestPrice are optional: the bean is
                                        // already in the page list, so if either key is missing
                                        // the row stays, with whatever defaults the bean holds.
                                        try {
                                            beansM.setCommentFlag(jb.getInt("commentFlag"));
                                            beansM.setSuggestPrice(jb.getString("suggestPrice"));
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                                // Appends the parsed page, which after a refresh is the only
                                // content because the list was cleared above.
                                memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                                memberAdapterMethod.notifyDataSetChanged();
                                // Same rule as the agency list: load-more turns off once (page
                                // index + 1) × strips reaches the server total.
                                if ((Constants_utils.strips + (iDisplayStart * Constants_utils.strips)) >= iTotalRecords) {
                                    fm_listView.setCanLoadMore(false);
                                } else {
                                    fm_listView.setCanLoadMore(true);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"), Constants_utils.times.intValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        readyGo(Login_Activity.class);
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        // Steps the page index back after a failed load-more, so repeating the
                        // gesture asks for the same page.
                        if (isOnLoadMore && iDisplayStart > 0) {
                            iDisplayStart = iDisplayStart - 1;
                        }
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        listViewRefresh_helpOrder.setRefreshing(false);
                        listView_helpOrder.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }
                }
        );
    }

    //重置 Submit_token
    private void GetUserInfo(final String httptage, final String orderId, final String orderType, final String securityCode) {
        // Refreshes the submit token by posting an empty body to the user-info endpoint; any
        // earlier refresh still queued under the same tag is cancelled first, so at most one is
        // pending.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false,
                HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            // Closes the progress dialog opened by the request whose token
                            // expired, since that request's own callbacks never close it on this
                            // path.
                            CustomProgress.getInstance(context).closeprogress();
                            // The retry runs once: the flag set by the user's confirm is cleared
                            // here before replaying, so if the replay hits an expired token again,
                            // this branch is skipped and a server-down toast is shown.
                            if (Constants_utils.isfirstHttp) {
                                Constants_utils.isfirstHttp = false;
                                // The action name chosen in each caller's getSubmitToken selects
                                // which request to replay, with the same arguments it was first
                                // sent with.
                                if ("setHttpDelete".equals(httptage)) {
                                    setHttpDelete(orderId);
                                } else if ("setHttpAffirm".equals(httptage)) {
                                    setHttpAffirm(orderId);
                                } else if ("setHelpOrderType".equals(httptage)) {
                                    setHelpOrderType(orderId, orderType, securityCode);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context, getResources()
                                        .getString(R.string.generic_server_down), Constants_utils.times.intValue());
                            }
                        } catch (Exception e) {

                        }
                    }

                    // A failed token refresh only shows the message; the original action is not
                    // retried.
                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times.intValue());
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                    }

                    @Override
                    public void getSubmitToken(String message) {
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll(str_setHttpAffirm);
        requestQueue.cancelAll(str_setHttpDelete);
        requestQueue.cancelAll(str_setHttpList);
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(TAG_LOG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll("getHelpOrderList");
        requestQueue.cancelAll("setHelpOrderType");
        // The null check keeps this step from running when fm_listView is null.
        if (fm_listView != null) {
            fm_listView.destroyDrawingCache();
        }
    }

}
