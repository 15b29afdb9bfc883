/*
 * Shows a paged list of scan-to-pay consumption records, with pull-to-refresh and load-more.
 * initViewsAndEvents calls initView, which sets the title, builds the row adapter, registers the
 * refresh and load-more listeners and requests the first page. setHttpList_MoneyBox posts a page
 * request. The page index box_iDisplayStart and the flag box_isOnLoadMore, both shared with the
 * listeners, decide which offset is asked for and whether the rows replace the list or are
 * appended to it. Every response path closes the progress dialog and stops both loading
 * indicators, and the failure paths step the page index back.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansMyMessage;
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
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanPayInfor extends BaseActivity {

  /**
   * Filled in by ScanPayInfor_ViewBinding, which requires all three ids in the mymessage layout.
   */
  @BindView(R.id.listView)
  LoadMoreListView fm_listView;
  @BindView(R.id.listViewRefresh)
  XSwipeRefreshLayout fm_listViewRefresh;
  @BindView(R.id.no_data)
  LinearLayout no_data;
  List<BeansMyMessage> arrayList;
  private MultiItemRowListAdapter memberAdapter = null;
  private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
  private boolean ismoneybox = false;
  private boolean isgaspay = false;
  /**
   * This is a page index, not a record offset. The request multiplies it by
   * Constants_utils.strips; with 10 per page, index 2 asks to skip 20 records.
   */
  private int box_iDisplayStart = 0;
  /**
   * The total count from the last successful response. It is used to show no_data and to decide
   * whether more pages exist.
   */
  private int box_iTotalRecords = 0;
  /**
   * True for a load-more request, which appends its rows. False for the first load and for
   * refresh, which replace the list.
   */
  private boolean box_isOnLoadMore = false;
  private Context context = this;
  private String TAG_LOG = "MyPayInfo";
  /**
   * A name built from the log tag, passed as the first argument of every page request.
   */
  private String str_setHttpList_MoneyBox = TAG_LOG+"setHttpList_MoneyBox";

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.mymessage;
  }

  @Override
  protected void initViewsAndEvents() {
    initView();
  }

  /**
   * The screen reads no extras.
   */
  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  private void initView() {
    LinearLayout mymessage_backLayout = (LinearLayout)findViewById(R.id.title_back_btn);
    mymessage_backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Constants_utils.isFastClick is checked first, and if it reports a fast click the tap is
        // dropped without finishing the activity.
        if (Constants_utils.isFastClick()) {
          return;
        }
        finish();
      }
    });
    TextView mymessage_title = (TextView) findViewById(R.id.title_text);
    mymessage_title.setText("扫码消费");


    // The view holder creator makes a new holder for each row view. The holder inflates
    // myconsumeinfobox_item once in createView and keeps its TextViews, so showData only sets
    // text.
    memberAdapterMethod = new ListViewDataAdapter<>(new ViewHolderCreator<BeansMyMessage>() {
      @Override
      public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
        ViewHolderBase<BeansMyMessage> viewHolderBase = new ViewHolderBase<BeansMyMessage>() {

          private TextView payinfo_paytype = null;
          private TextView time = null;
          private TextView money = null;
          private TextView stationname = null;

          @Override
          public View createView(LayoutInflater layoutInflater) {
            View convertView = layoutInflater.inflate(R.layout.myconsumeinfobox_item, null);
            money = ButterKnife.findById(convertView, R.id.payinfo_money);
            payinfo_paytype = ButterKnife.findById(convertView, R.id.payinfo_paytype);
            time = ButterKnife.findById(convertView, R.id.payinfo_time);
            stationname = ButterKnife.findById(convertView, R.id.payinfo_stationname);
            return convertView;
          }

          @Override
          public void showData(int position, BeansMyMessage itemData) {
            // The bean fields are reused: content holds the formatted pay amount, title holds the
            // pay type code, and url holds the station name, all set in the response loop.
            money.setText(itemData.getContent());
            time.setText(itemData.getTime());
            String title1 = itemData.getTitle();
            // The code is compared as a string with "x".equals, so a null title does not throw and
            // falls through to the last branch. For example, "2" selects the second label, and "9"
            // or null selects the "other" label.
            if("1".equals(title1)){
              payinfo_paytype.setText("微信");
            }else if("2".equals(title1)){
              payinfo_paytype.setText("支付宝");
            }else if("3".equals(title1)){
              payinfo_paytype.setText("新易");
            }else if("4".equals(title1)){
              payinfo_paytype.setText("现金");
            }else if("5".equals(title1)){
              payinfo_paytype.setText("农行POS");
            }else if("6".equals(title1)){
              payinfo_paytype.setText("建行POS");
            }else if("7".equals(title1)){
              payinfo_paytype.setText("联动优势");
            }else if("8".equals(title1)){
              payinfo_paytype.setText("余额支付");
            }else {
              payinfo_paytype.setText("其它方式");
            }
            stationname.setText(itemData.getUrl());
          }
        };
        return viewHolderBase;
      }
    });
    // Wraps the per-item adapter and is attached to the list. The list only talks to this wrapper.
    memberAdapter = new MultiItemRowListAdapter(context, memberAdapterMethod, 1, DensityUtils.dip2px(context, 0));
    fm_listView.setAdapter(memberAdapter);
    //------------------------------------------------listview 滚动监听事件-----------------------------------------------------------
    fm_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Load-more stops any refresh spinner, advances to the next page and marks the request as
        // an append. The error callbacks undo the page step.
        fm_listViewRefresh.setRefreshing(false);
        box_iDisplayStart = box_iDisplayStart + 1;
        box_isOnLoadMore = true;
        setHttpList_MoneyBox();
      }
    });
    //------------------------------------------------listview 刷新事件-----------------------------------------------------------
    fm_listViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        //动画开始开始加载数据
        fm_listViewRefresh.setRefreshing(true);
        // Refresh turns load-more back on, because the previous last page may have turned it off.
        // It then restarts from page 0 and replaces the rows.
        fm_listView.setCanLoadMore(true);

        box_iDisplayStart = 0;//跳过多少条
        box_isOnLoadMore = false;
        setHttpList_MoneyBox();
      }
    });
    // The first load uses the initial state: page 0 and replace mode.
    setHttpList_MoneyBox();
  }

  /**
   * 消费记录接口
   */
  private void setHttpList_MoneyBox() {
    // Calls cancelAll with this activity before a new page is requested, and opens the progress
    // dialog that each callback closes.
    RequestJsonManager.getInstance().cancelAll(this);
    CustomProgress.getInstance(context).openprogress();
    Map<String, String> map = new HashMap<String, String>();
    // The offset is page index times page size. For example, with strips 10, load-more from page 0
    // to 1 sends iDisplayStart "10" and iDisplayLength "10".
    map.put("iDisplayStart", "" + box_iDisplayStart * Constants_utils.strips);//跳过多少条
    map.put("iDisplayLength", Constants_utils.strips + "");//返回数量
    JSONObject jsonObject = new JSONObject(map);
    RequestJsonManager.getInstance().post(str_setHttpList_MoneyBox, true, false, HttpConstant.ConsumeInfo_MoneyBox, jsonObject, new RequestJsonListener() {
      @Override
      public void getSubmitToken(String s) {
        CustomProgress.getInstance(context).closeprogress();
      }
      @Override
      public void requestSuccess(JSONObject response) {
        // The indicators are reset before parsing, so they stop even when the body fails to parse
        // and the JSONException is only printed.
        CustomProgress.getInstance(context).closeprogress();
        fm_listViewRefresh.setRefreshing(false);
        fm_listView.onLoadMoreComplete();
        try {
          String resultType = response.getString("resultType");//接口连接判断
          if ("SUCCESS".equals(resultType)) {
            ismoneybox = true;
            box_iTotalRecords = response.getInt("iTotalRecords");//获取总条数
            // An empty result shows the no_data view. Any total above zero hides it again after an
            // earlier empty load.
            if (box_iTotalRecords == 0) {
              no_data.setVisibility(View.VISIBLE);
            } else {
              no_data.setVisibility(View.GONE);
            }
            JSONObject result = response.getJSONObject("result");
            JSONArray list = result.getJSONArray("list");
            JSONObject jb;
            BeansMyMessage beansM;
            ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<>();
            // In replace mode the old rows are cleared only once a SUCCESS body arrives, so a
            // failed refresh keeps the rows already shown.
            if (!box_isOnLoadMore) {
              memberAdapterMethod.getDataList().clear();
              memberAdapterMethod.notifyDataSetChanged();
            }
            for (int i = 0; i < list.length(); i++) {
              jb = list.getJSONObject(i);
              beansM = new BeansMyMessage();
              beansM.setTitle(jb.getString("payType"));
              beansM.setTime(jb.getString("consumeTime"));//订单时间
              // Missing or non-numeric money values are swallowed here, so the row is still added
              // with only its type, time and station. A missing payType, consumeTime or
              // stationName instead throws to the outer catch, and then no row of this page is
              // added.
              try {
                double money =  jb.getDouble("money");
                beansM.setAllmoney("￥"+ Constants_utils.numberFormat2(money));//总金额
                double chargeMoney = jb.getDouble("payMoney");
                String s = Constants_utils.numberFormat2(chargeMoney);
                beansM.setContent("￥"+s);
                // The discount is the total minus the paid amount when positive, otherwise ￥0.00.
                // For example, money 100 and payMoney 95 store numberFormat2(5).
                if(money>chargeMoney){
                  beansM.setYouhuiamount("￥"+Constants_utils.numberFormat2(money-chargeMoney));//优惠金额
                }else {
                  beansM.setYouhuiamount("￥0.00");
                }
              } catch (Exception e) {
              }
              beansM.setUrl(jb.getString("stationName"));//站点名称
              arraylist_integralshop.add(beansM);
            }
            memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
            memberAdapterMethod.notifyDataSetChanged();
            // Load-more stays on only while the records up to the end of this page are fewer than
            // the total. For example, with strips 10, page 2 and total 25, the check 10+20=30 >=
            // 25 turns it off.
            if ((Constants_utils.strips + box_iDisplayStart * Constants_utils.strips) >= box_iTotalRecords) {
              fm_listView.setCanLoadMore(false);
            } else {
              fm_listView.setCanLoadMore(true);
            }
          } else {
            // Undoes the step made by onLoadMore, so the next load-more asks for the same page
            // again. The > 0 check keeps the index from going negative.
            if (box_isOnLoadMore && box_iDisplayStart > 0) box_iDisplayStart--;
            String resultMessage = response.getString("resultMessage");
            ToastAlone.showToast((Activity) context, resultMessage, Constants_utils.times);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      @Override
      public void requestFail(String code) {
        CustomProgress.getInstance(context).closeprogress();
        if (box_isOnLoadMore && box_iDisplayStart > 0) box_iDisplayStart--;
        readyGo(Login_Activity.class);
        fm_listViewRefresh.setRefreshing(false);
        fm_listView.onLoadMoreComplete();

        ToastAlone.showToast((Activity) context, code, Constants_utils.times);
        Constants_utils.clearUserInfo();
        BaseAppManager.getInstance().clear();
      }
      @Override
      public void requestError(String error) {
        CustomProgress.getInstance(context).closeprogress();
        fm_listViewRefresh.setRefreshing(false);
        fm_listView.onLoadMoreComplete();
        if (box_isOnLoadMore && box_iDisplayStart > 0) box_iDisplayStart--;
        ToastAlone.showToast((Activity) context, error, Constants_utils.times);
      }
    });
  }
}
