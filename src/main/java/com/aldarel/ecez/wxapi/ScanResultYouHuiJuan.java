/*
 * Lists the coupons that the server says can be used for a given amount, pages through them with
 * pull-to-refresh and load-more, and returns the chosen coupon to the calling activity as a
 * result. getBundleExtras stores the amount. initViewsAndEvents wires the title buttons, the row
 * adapter and both list listeners, then requests the first page. onRefresh and onLoadMore set the
 * shared page index iDisplayStart and the isOnLoadMore flag before calling setHttpList again. Its
 * callbacks replace or extend the adapter's data list, record iTotalRecords and decide whether
 * load-more stays enabled. Tapping a row or the right title button sets RESULT_OK with amount, id
 * and type extras and finishes.
 */
package com.aldarel.ecez.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ScanResultYouHuiJuan extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    List<BeansMyMessage> arrayList;
    @BindView(R.id.listView)
    LoadMoreListView fm_listView;
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    /**
     * Wraps memberAdapterMethod and is the adapter the list view actually shows; rows change
     * through memberAdapterMethod's data list, not through this object.
     */
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Holds the coupon rows. Its data list is cleared on a first page or refresh and appended to
     * on load-more.
     */
    private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
    private Context mContext =this;

    /**
     * Zero-based page number, not a row offset; setHttpList multiplies it by
     * Constants_utils.strips. For example, if strips were 10, page 2 would ask for rows starting
     * at 20.
     */
    private int iDisplayStart = 0;
    /**
     * Total count reported by the last SUCCESS response, 0 until one arrives; it is also returned
     * in the iTotalRecords extra when the user picks no coupon.
     */
    private int iTotalRecords = 0;
    /**
     * True while the pending request is a load-more. It decides whether a success appends or
     * replaces, and whether an error rolls iDisplayStart back.
     */
    private boolean isOnLoadMore = false;

    /**
     * Same activity as mContext; the callbacks cast it to Activity for toasts, which holds only
     * because it is this activity.
     */
    private Context context =ScanResultYouHuiJuan.this;

    private String TAG_LOG = "scan";
    /**
     * Tag handed to RequestJsonManager.post with each list request.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";
    /**
     * Sent unchanged as the amount parameter of every page request.
     */
    private String amount;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString returns null when the launching intent has no "amount" extra.
        amount = extras.getString("amount");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.scanresult_youhuijuan;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback= (LinearLayout)findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returning true means a tap came too soon after the last one, so it
                // is ignored.
                if (Constants_utils.isFastClick()) {
                    return ;
                }
                ScanResultYouHuiJuan.this.finish();
            }
        });
        (( TextView)findViewById(R.id.title_text)).setText("可用优惠券");
        LinearLayout title_rightLayout=(LinearLayout)findViewById(R.id.title_rightLayout);
        title_rightLayout.setVisibility(View.VISIBLE);
        title_rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return ;
                }
                // A no-coupon result uses "0" strings for amount, id and type, while iTotalRecords
                // goes as an int extra.
                Intent intent=new Intent();
                intent.putExtra("amount", "0");
                intent.putExtra("id", "0");
                intent.putExtra("type","0");
                intent.putExtra("iTotalRecords",iTotalRecords);
                ScanResultYouHuiJuan.this.setResult(RESULT_OK,intent);
                ScanResultYouHuiJuan.this.finish();
            }
        });
        (( TextView)findViewById(R.id.title_right_text)).setText("不使用");

        // One holder per row: createView inflates the item layout and caches its views, then
        // showData fills them for a coupon and binds the row tap.
        memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
            // 先执行createViewHolder
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                return new ViewHolderBase<BeansMyMessage>() {

                    // Cached once in createView so that showData only sets text, visibility and
                    // the click listener.
                    private TextView viewamount = null;
                    private TextView overtime = null;
                    private TextView useRule = null;
                    private TextView useType = null;
                    private TextView amountunit = null;
                    private TextView discountunit = null;
                    private RelativeLayout viewlayout = null;

                    // 接着执行后showData------------------------------------------------------------------------------

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // 你可以从一个layout xml中inflate视图,也可以直接new一个view.
                        View convertView = layoutInflater.inflate(R.layout.scanresult_youhuijuan_item, null);
                        viewamount = (TextView)  ButterKnife.findById(convertView, R.id.amount);
                        useRule= (TextView)  ButterKnife.findById(convertView, R.id.useRule);
                        overtime= (TextView)  ButterKnife.findById(convertView, R.id.overtime);
                        viewlayout= (RelativeLayout)  ButterKnife.findById(convertView, R.id.layout);
                        useType= (TextView)  ButterKnife.findById(convertView, R.id.useType);
                        amountunit= (TextView)  ButterKnife.findById(convertView, R.id.amountunit);
                        discountunit= (TextView)  ButterKnife.findById(convertView, R.id.discountunit);
                        return convertView;

                    }

                    @Override
                    public void showData(int position, final BeansMyMessage itemData) {
                        // 显示数据
                        useRule.setText(itemData.getTitle());
                        overtime.setText(itemData.getTime());
                        String url=itemData.getUrl();//1满抵券，2现金券,3折扣券,4体验券
                        // Both unit labels are hidden first, so a url outside 1 to 4 leaves them
                        // hidden; each branch then shows the one it needs.
                        amountunit.setVisibility(View.GONE);
                        discountunit.setVisibility(View.GONE);
                        String content=itemData.getContent();
                        // content holds the discount for type 3 and the amount otherwise, as
                        // chosen in requestSuccess; parseDouble throws NumberFormatException on
                        // text that is not a number.
                        Double amount=Double.parseDouble(content);
                        if("1".equals(url)){//1满抵券
                            useType.setText("e车e站满抵券");
                            amountunit.setText("￥");
                            amountunit.setVisibility(View.VISIBLE);
                            discountunit.setVisibility(View.GONE);
                            viewamount.setText(""+Constants_utils.numberFormat1(amount));
                        }else  if("2".equals(url)){//2现金券
                            useType.setText("e车e站现金券");
                            amountunit.setText("￥");
                            amountunit.setVisibility(View.VISIBLE);
                            discountunit.setVisibility(View.GONE);
                            viewamount.setText(""+Constants_utils.numberFormat1(amount) );
                        }  else  if("3".equals(url)){//3折扣券
                            useType.setText("e车e站折扣券");
                            amountunit.setVisibility(View.GONE);
                            discountunit.setVisibility(View.VISIBLE);
                            double discount=Double.parseDouble(content);
                            // The discount is scaled to hundredths. 0.5 gives dis 50, which
                            // divides by 10, so "5" is shown; 0.75 gives dis 75, so the else
                            // branch formats 0.75*10 = 7.5 with numberFormat1.
                            int dis=(int)(100*discount);
                            if(dis%10==0) {
                                viewamount.setText("" + (int) (dis * 0.1));
                            }else{
                                viewamount.setText("" + Constants_utils.numberFormat1(discount*10));
                            }
                        }else  if("4".equals(url)){//4体验券
                            useType.setText("e车e站体验券");
                            amountunit.setText("￥");
                            amountunit.setVisibility(View.VISIBLE);
                            discountunit.setVisibility(View.GONE);
                            // Type 4 uses Double's own toString, so a whole amount such as 5 shows
                            // as "5.0", unlike types 1 and 2, which go through numberFormat1.
                            viewamount.setText("" + amount.toString());
                        }
                        // The bean is stored as the row's tag, and the click listener reads the
                        // item back from the tapped view.
                        viewlayout.setTag(itemData);
                        viewlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Constants_utils.isFastClick()) {
                                    return ;
                                }

                                BeansMyMessage ite = (BeansMyMessage) v.getTag();
                                String url=ite.getUrl();
                                String content=ite.getContent();

                                // Maps the bean back to the server fields set in requestSuccess:
                                // content is the amount or discount, url is the useType code, and
                                // getType holds the coupon id.
                                Intent intent=new Intent();
                                intent.putExtra("amount", content);
                                intent.putExtra("type", url);
                                intent.putExtra("id", ite.getType());
                                ScanResultYouHuiJuan.this.setResult(RESULT_OK,intent);
                                ScanResultYouHuiJuan.this.finish();
                            }
                        });
                    }
                };
            }
        });

        // The last argument is 0 dp converted to pixels.
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1, DensityUtils.dip2px(mContext, 0f));
        fm_listView.setAdapter(memberAdapter);

        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        // The first page goes out at once with iDisplayStart 0 and isOnLoadMore false, so its
        // response fills the empty list.
        setHttpList();
    }

    @Override
    public void onLoadMore() {
        // A load-more stops any refresh spinner, moves to the next page and marks the request as
        // an append; the non-SUCCESS branch and requestError undo the increment.
        fm_listViewRefresh.setRefreshing(false);
        iDisplayStart++;
        isOnLoadMore = true;
        setHttpList();
    }
    @Override
    public void onRefresh() {
        // Load-more is turned back on because the last page of the previous pass may have disabled
        // it. Paging restarts at 0, so the response replaces the list.
        fm_listView.setCanLoadMore(true);
        iDisplayStart = 0;
        isOnLoadMore = false;
        fm_listViewRefresh.setRefreshing(true);
        setHttpList();
    }

    private void setHttpList() {
        // Opens the shared progress dialog; each of the four callbacks below closes it.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        // The server gets a row offset and a page length: page n starts at n times
        // Constants_utils.strips.
        map.put("iDisplayStart", (iDisplayStart * Constants_utils.strips) + "");
        map.put("iDisplayLength", Constants_utils.strips+"");
        map.put("amount", amount);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList, true, false, HttpConstant.ScanGetMyYouHuiJuanr, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {
                // getSubmitToken only closes the progress dialog and leaves the list and spinners
                // as they are.
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject jobBase) {
                CustomProgress.getInstance(context).closeprogress();
                // Spinners are reset before parsing, so they stop even when the result is not
                // SUCCESS or parsing throws.
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                try {
                    String res = jobBase.getString("resultType");
                    if ("SUCCESS".equals(res)) {
                        JSONObject result = jobBase.getJSONObject("result");
                        // Taken from every successful page, so the load-more check below uses the
                        // newest total.
                        iTotalRecords = result.getInt("iTotalRecords");
                        JSONArray list = result.getJSONArray("list");

                        ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
                        // Each item maps useRule to title, validDate (with a prefix) to time, id
                        // to type, useType to url, and either discount or amount to content.
                        for (int y = 0; y < list.length(); y++) {
                            BeansMyMessage beansM = new BeansMyMessage();
                            JSONObject jb = list.getJSONObject(y);
                            beansM.setTitle(jb.getString("useRule"));
                            beansM.setTime("有效期" + jb.getString("validDate"));
                            beansM.setType(jb.getString("id"));
                            beansM.setUrl(jb.getString("useType"));
                            // useType is read a second time, here as an int; a non-numeric value
                            // throws JSONException and ends the whole parse.
                            if(jb.getInt("useType")==3){//3折扣券
                                beansM.setContent(jb.getString("discount"));
                            }else{
                                beansM.setContent(jb.getString("amount"));
                            }

                            arraylist_integralshop.add(beansM);

                        }
                        // Only a first page or refresh clears old rows, and it does so after
                        // parsing. If parsing fails, the old rows stay.
                        if (!isOnLoadMore) {
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();
                        }
                        memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                        memberAdapterMethod.notifyDataSetChanged();

                        // Load-more stays on only while the rows fetched so far fall short of the
                        // total. If strips were 10, page 1 covers 20 rows, so a total of 20 turns
                        // it off and 21 keeps it on.
                        if (Constants_utils.strips + iDisplayStart * Constants_utils.strips >= iTotalRecords) {
                            // 关掉加载更多功能
                            fm_listView.setCanLoadMore(false);
                        } else {
                            // 开启加载更多功能
                            fm_listView.setCanLoadMore(true);
                        }
                    } else {
                        // On a non-SUCCESS result the message is shown and a load-more page index
                        // is rolled back. The list and load-more state stay as they were.
                        if (isOnLoadMore) {
                            iDisplayStart--;
                        }
                        ToastAlone.showToast((Activity) context, jobBase.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or mistyped field anywhere in the response ends here with a
                    // generic message, and none of the rows parsed from this response are added.
                    ToastAlone.showToast((Activity) context, "数据解析失败", Constants_utils.times);
                }
            }
            @Override
            public void requestFail(String what) {
                CustomProgress.getInstance(context).closeprogress();
                // Before resetting the spinners, requestFail opens Login_Activity; afterwards it
                // clears stored user info through Constants_utils and clears BaseAppManager.
                readyGo(Login_Activity.class);

                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, what, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String what) {
                // requestError resets the spinners and shows the message. The page index
                // already advanced by onLoadMore is rolled back.
                if (isOnLoadMore) {
                    iDisplayStart--;
                }
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, what, Constants_utils.times);
            }
        });
    }

}
