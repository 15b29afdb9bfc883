/*
 * Shows a signed-in user's gas card transactions in two paged lists, switched by two title tabs:
 * gas card payments and 燃气宝 consumption. Each list has its own adapter, page index, total count
 * and load-more flag. A refresh sets the page index to 0 and replaces the rows, while load-more
 * increments the index and appends rows. setHttpList posts to HttpConstant.PayInfo and
 * setHttpList_MoneyBox posts to HttpConstant.ConsumeInfo, and each first calls cancelAll(this) on
 * the request manager. The gas list is fetched when the view is built; the 燃气宝 list is fetched
 * only when its tab is first chosen.
 */
package com.aldarel.ecez.ui.uiserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/**
 * 我的消费记录
 */
public class GasCardPay_ConsumeInfo extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

	@BindView(R.id.title_text)
	TextView title_text;
	/**
	 * Underline of the gas card tab; the tab handlers make it VISIBLE when that tab is active and
	 * INVISIBLE otherwise, so it keeps its layout space.
	 */
	@BindView(R.id.line_o)
	TextView line_o;
	/**
	 * Underline of the 燃气宝 tab, toggled opposite to line_o.
	 */
	@BindView(R.id.line_t)
	TextView line_t;
	/**
	 * Looked up with findViewById in initView rather than bound by annotation.
	 */
	TextView titlegaspay, titlemoneyboxpay;
	LoadMoreListView fm_listView;
	LoadMoreListView box_listView;

	/**
	 * Each refresh layout wraps one list, and toggling its visibility is what switches tabs.
	 */
	XSwipeRefreshLayout fm_listViewRefresh;
	XSwipeRefreshLayout box_listViewRefresh;

	List<BeansMyMessage> arrayList;

	/**
	 * Display wrapper around memberAdapterMethod; the rows themselves live in
	 * memberAdapterMethod.getDataList().
	 */
	private MultiItemRowListAdapter memberAdapter = null;
	private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;

	private MultiItemRowListAdapter box_memberAdapter = null;
	private ListViewDataAdapter<BeansMyMessage> box_memberAdapterMethod = null;
	List<BeansMyMessage> arrayList_box;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_gascard_comsumeinfo;
	}
	@Override
	protected void getBundleExtras(Bundle extras) {
	}
	@Override
	protected void initViewsAndEvents() {
		initView();
	}
	private Context context;
	/**
	 * Each flag becomes true after its list's first SUCCESS response; a tab click fetches only
	 * while its flag is false.
	 */
	private boolean ismoneybox = false,isgaspay=false;
	public void initView() {
		titlegaspay = findViewById(R.id.mypayinfo_titlegaspay);
		title_text.setText("气卡交易");
		context = this;

		ismoneybox = false;
		isgaspay=false;
		// The gas card tab starts highlighted, matching the list that is fetched below.
		titlegaspay.setTextColor(getResources().getColor(R.color.green));

		fm_listView = (LoadMoreListView) findViewById(R.id.listView);
		fm_listViewRefresh = (XSwipeRefreshLayout) findViewById(R.id.listViewRefresh);

		//燃气宝
		box_listView = (LoadMoreListView) findViewById(R.id.box_listView);
		box_listViewRefresh = (XSwipeRefreshLayout) findViewById(R.id.box_listViewRefresh);

		titlemoneyboxpay = findViewById(R.id.mypayinfo_titlemoneyboxpay);
		titlemoneyboxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early when isFastClick reports a rapid repeat click, so nothing changes.
				if (Constants_utils.isFastClick()) {
					return;
				}
				fm_listViewRefresh.setVisibility(View.GONE);
				box_listViewRefresh.setVisibility(View.VISIBLE);

				titlemoneyboxpay.setTextColor(getResources().getColor(R.color.green));
				titlegaspay.setTextColor(getResources().getColor(R.color.gray_text));
				line_o.setVisibility(View.INVISIBLE);
				line_t.setVisibility(View.VISIBLE);
				// Lazy first load of the 燃气宝 list; later clicks only switch visibility.
				if (!ismoneybox) {
					setHttpList_MoneyBox();
				}
			}
		});
		titlegaspay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants_utils.isFastClick()) {
					return;
				}
				fm_listViewRefresh.setVisibility(View.VISIBLE);
				box_listViewRefresh.setVisibility(View.GONE);

				titlegaspay.setTextColor(getResources().getColor(R.color.green));

				line_o.setVisibility(View.VISIBLE);
				line_t.setVisibility(View.INVISIBLE);
				titlemoneyboxpay.setTextColor(getResources().getColor(R.color.gray_text));
				// isgaspay stays false only if no SUCCESS response has arrived yet, so the click
				// retries the load.
				if (!isgaspay) {
					setHttpList();
				}
			}
		});


		// Builds gas card rows: title, time, amount and pay type come straight from the item, and
		// othermoney shows a bonus line chosen by cardRang.
		memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
			@Override
			public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
				return new ViewHolderBase<BeansMyMessage>() {
					private TextView cardnum, time, money, paytype,othermoney;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.mypayinfo_item, null);
						cardnum = ButterKnife.findById(convertView, R.id.payinfo_cardnum);
						time = ButterKnife.findById(convertView, R.id.payinfo_time);
						money = ButterKnife.findById(convertView, R.id.payinfo_money);
						paytype = ButterKnife.findById(convertView, R.id.payinfo_paytype);
						othermoney = ButterKnife.findById(convertView, R.id.payinfo_othermoney);
						return convertView;
					}

					@Override
					public void showData(int position, BeansMyMessage itemData) {
						cardnum.setText(itemData.getTitle());
						time.setText(itemData.getTime());
						money.setText(itemData.getContent());
						paytype.setText(itemData.getType());
						// Every branch sets othermoney's visibility, so the bonus line depends
						// only on the current item. With cardRang "1" it shows the "+amount" text
						// stored in url, but only when isPress is true. With "2" or "3" it shows
						// giveMoney when that is present and nonzero. Any other value, empty, or
						// the text "null" hides it.
						if (!TextUtils.isEmpty(itemData.getCardRang())&&!"null".equals(itemData.getCardRang())) {
							String cardRang=itemData.getCardRang();
							if("1".equals(cardRang)){
								if (itemData.isPress()) {
									othermoney.setVisibility(View.VISIBLE);
									othermoney.setText(itemData.getUrl());
								}else{
									othermoney.setVisibility(View.GONE);
								}
							}else if("2".equals(cardRang)||"3".equals(cardRang)){
								if (!TextUtils.isEmpty(itemData.getGiveMoney())&&!"null".equals(itemData.getGiveMoney())) {

									String giveMoney=itemData.getGiveMoney();
									// parseDouble throws NumberFormatException on non-numeric
									// text, and nothing here catches it.
									double giveMoney_d=Double.parseDouble(giveMoney);
									if(giveMoney_d!=0.0) {
										// For example, giveMoney "5" parses to 5.0 and displays as
										// "返 ￥" followed by numberFormat2(5.0).
										String money = Constants_utils.numberFormat2(giveMoney_d);
										othermoney.setVisibility(View.VISIBLE);
										othermoney.setText("返 ￥" + money);
									}else{
										othermoney.setVisibility(View.GONE);
									}
								}else{
									othermoney.setVisibility(View.GONE);
								}
							}else{
								othermoney.setVisibility(View.GONE);
							}

						}else{
							othermoney.setVisibility(View.GONE);
						}



					}
				};
			}
		});
		// The gas list sends its paging and pull-to-refresh events to this activity's own
		// onLoadMore and onRefresh.
		memberAdapter = new MultiItemRowListAdapter(context, memberAdapterMethod, 1, DensityUtils.dip2px(context, 0));
		fm_listView.setAdapter(memberAdapter);
		fm_listView.setOnLoadMoreListener(this);
		fm_listViewRefresh.setOnRefreshListener(this);

		// Only the gas list is fetched at startup.
		setHttpList();

		// Builds 燃气宝 rows; stationName shows the value stored in type.
		box_memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
			@Override
			public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
				return new ViewHolderBase<BeansMyMessage>() {
					private TextView cardnum, time, money, stationName,matchingCouponMoney;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.myconsumeinfo_item, null);
						cardnum = ButterKnife.findById(convertView, R.id.payinfo_cardnum);
						time = ButterKnife.findById(convertView, R.id.payinfo_time);
						money = ButterKnife.findById(convertView, R.id.payinfo_money);
						stationName = ButterKnife.findById(convertView, R.id.payinfo_stationName);

						matchingCouponMoney = ButterKnife.findById(convertView, R.id.matchingCouponMoney);

						return convertView;
					}

					@Override
					public void showData(int position, BeansMyMessage itemData) {
						cardnum.setText(itemData.getTitle());
						time.setText(itemData.getTime());
						money.setText(itemData.getContent());
						stationName.setText(itemData.getType());
						// TextUtils.isEmpty also covers null, which is the case for rows where
						// setHttpList_MoneyBox never set a coupon amount.
						if (TextUtils.isEmpty(itemData.getMatchingCouponMoney())) {
							matchingCouponMoney.setText("");
							matchingCouponMoney.setVisibility(View.GONE);
						}else{
							matchingCouponMoney.setVisibility(View.VISIBLE);
							matchingCouponMoney.setText(itemData.getMatchingCouponMoney());
						}
					}
				};
			}
		});
		box_memberAdapter = new MultiItemRowListAdapter(context, box_memberAdapterMethod, 1, DensityUtils.dip2px(context, 0));
		box_listView.setAdapter(box_memberAdapter);
		// The 燃气宝 list uses inline listeners that do the same steps as onLoadMore and onRefresh,
		// but on the box_ state.
		box_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				box_listViewRefresh.setRefreshing(false);
				box_iDisplayStart++;
				box_isOnLoadMore = true;
				setHttpList_MoneyBox();
			}
		});
		box_listViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				box_listViewRefresh.setRefreshing(true);
				box_listView.setCanLoadMore(true);
				box_iDisplayStart = 0;
				box_isOnLoadMore = false;
				setHttpList_MoneyBox();
			}
		});
	}


	@Override
	public void onLoadMore() {
		fm_listViewRefresh.setRefreshing(false);
		// Undone in requestError if the request fails.
		iDisplayStart++;
		isOnLoadMore = true;
		setHttpList();
	}

	@Override
	public void onRefresh() {
		fm_listViewRefresh.setRefreshing(true);
		fm_listView.setCanLoadMore(true);
		iDisplayStart = 0;
		// Leaving isOnLoadMore false makes requestSuccess clear the old rows before adding the new
		// ones.
		isOnLoadMore = false;
		setHttpList();
	}

	/**
	 * Page indexes count pages, not rows. The request offset is index × Constants_utils.strips.
	 */
	private int box_iDisplayStart = 0, box_iTotalRecords = 0;
	private boolean box_isOnLoadMore = false;
	private int iDisplayStart = 0, iTotalRecords = 0;
	private boolean isOnLoadMore = false;
	private String TAG_LOG="MyPayInfo";
	private String str_setHttpList=TAG_LOG+"setHttpList";
	//网络加载
	private int numVis=0;
	private void setHttpList() {
		RequestJsonManager.getInstance().cancelAll(this);
		CustomProgress.getInstance(context).openprogress();
		Map<String, String> map = new HashMap<String, String>();
		// For example, if strips were 10 and iDisplayStart 2, the request would send iDisplayStart
		// "20" and iDisplayLength "10".
		map.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
		map.put("iDisplayLength", "" + Constants_utils.strips);
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpList, true, false, HttpConstant.PayInfo, jsonObject, new RequestJsonListener() {
			@Override
			public void getSubmitToken(String submitToken) {
				// Closes the progress dialog and also marks that a callback has arrived.
				CustomProgress.getInstance(context).closeprogress();
				numVis=1;
			}
			@Override
			public void requestSuccess(JSONObject json) {
				CustomProgress.getInstance(context).closeprogress();
				// Both indicators are stopped whatever the result, before the body is parsed.
				fm_listViewRefresh.setRefreshing(false);
				fm_listView.onLoadMoreComplete();

				JSONObject backJson;
				try {
					String resultType = json.getString("resultType");
					if ("SUCCESS".equals(resultType)) {
						isgaspay = true;
						iTotalRecords = json.getInt("iTotalRecords");
						// Shows the server message only when the gas tab is visible, the total is
						// 0 and an earlier callback has set numVis.
						if (fm_listViewRefresh.getVisibility() == View.VISIBLE && iTotalRecords == 0&&numVis==1) {
							ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
						}
						numVis=1;
						backJson = json.getJSONObject("result");
						JSONArray list = backJson.getJSONArray("list");
						ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
						// On a refresh or first load the old rows are dropped; on load-more the
						// new page is appended.
						if (!isOnLoadMore) {
							memberAdapterMethod.getDataList().clear();
							memberAdapterMethod.notifyDataSetChanged();
						}
						for (int i = 0; i < list.length(); i++) {
							JSONObject jb = list.getJSONObject(i);
							BeansMyMessage beansM = new BeansMyMessage();
							beansM.setTitle("卡号：" + jb.getString("gasCardNo"));
							beansM.setTime("时间：" + jb.getString("chargeTime"));
							beansM.setCardRang(jb.getString("cardRange"));
							beansM.setGiveMoney(jb.getString("giveMoney"));//赠送金额
							// If gainMoney or chargeMoney is missing or not a number, the
							// exception is swallowed and the row keeps no amount text and no
							// isPress value.
							try {
								double gainMoney = jb.getDouble("gainMoney");//应收
								double chargeMoney = jb.getDouble("chargeMoney");//实收
								// For example, gainMoney 105 and chargeMoney 100 give a difference
								// of 5, stored in url as "+" plus numberFormat2(5.0) and shown
								// when cardRang is "1".
								if (gainMoney>chargeMoney) {
									double money = (gainMoney - chargeMoney);//赠送金额money
									String money_g = Constants_utils.numberFormat2(money);
									beansM.setUrl("+" + money_g);
									beansM.setIsPress(true);
								}else{
									beansM.setIsPress(false);
								}
								String money_t = Constants_utils.numberFormat2(chargeMoney);
								beansM.setContent("￥" + money_t);

							} catch (Exception e) {
							}
							beansM.setType(jb.getString("payTypeName"));
							arraylist_integralshop.add(beansM);
						}
						memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
						memberAdapterMethod.notifyDataSetChanged();
						// Turns paging off once the rows up to this page cover the total. For
						// example, with strips 10, page index 2 covers 30 rows, which is at least
						// a total of 25.
						if (Constants_utils.strips + iDisplayStart * Constants_utils.strips >= iTotalRecords) {
							fm_listView.setCanLoadMore(false);
						} else {
							fm_listView.setCanLoadMore(true);
						}
					} else {
						// getString throws JSONException when resultMessage is absent, and the
						// catch below only prints it.
						if(!TextUtils.isEmpty(json.getString("resultMessage"))) {
							ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void requestFail(String json) {
				numVis=1;
				CustomProgress.getInstance(context).closeprogress();
				startActivity(new Intent(context, Login_Activity.class));
				fm_listViewRefresh.setRefreshing(false);
				fm_listView.onLoadMoreComplete();
				ToastAlone.showToast((Activity) context, json, Constants_utils.times);
				Constants_utils.clearUserInfo();
				BaseAppManager.getInstance().clear();

			}
			@Override
			public void requestError(String error) {
				numVis=1;
				CustomProgress.getInstance(context).closeprogress();
				fm_listViewRefresh.setRefreshing(false);
				fm_listView.onLoadMoreComplete();
				// Rolls back the page increment made by onLoadMore, so the next load-more asks for
				// the same page again.
				if (isOnLoadMore) {
					iDisplayStart--;
					isOnLoadMore = false;
				}
				ToastAlone.showToast((Activity) context, error, Constants_utils.times);
			}
		});
	}

	/**
	 * Tag string passed to post for the 燃气宝 request.
	 */
	private String str_setHttpList_MoneyBox=TAG_LOG+"setHttpList_MoneyBox";
	//燃气宝交易
	private void setHttpList_MoneyBox() {
		RequestJsonManager.getInstance().cancelAll(this);
		CustomProgress.getInstance(context).openprogress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("iDisplayStart", box_iDisplayStart * Constants_utils.strips + "");
		map.put("iDisplayLength", "" + Constants_utils.strips);
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpList_MoneyBox, true, false, HttpConstant.ConsumeInfo, jsonObject, new RequestJsonListener() {
			@Override
			public void getSubmitToken(String submitToken) {
				CustomProgress.getInstance(context).closeprogress();
			}
			@Override
			public void requestSuccess(JSONObject json) {
				CustomProgress.getInstance(context).closeprogress();
				box_listViewRefresh.setRefreshing(false);
				box_listView.onLoadMoreComplete();
				JSONObject backJson;
				try {
					String resultType = json.getString("resultType");
					if ("SUCCESS".equals(resultType)) {
						ismoneybox = true;
						box_iTotalRecords = json.getInt("iTotalRecords");
						// Unlike the gas list, the empty-list toast here does not wait on numVis.
						if (box_listViewRefresh.getVisibility() == View.VISIBLE && box_iTotalRecords == 0) {
							ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
						}
						backJson = json.getJSONObject("result");
						JSONArray list = backJson.getJSONArray("list");
						ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
						if (!box_isOnLoadMore) {
							box_memberAdapterMethod.getDataList().clear();
							box_memberAdapterMethod.notifyDataSetChanged();
						}
						for (int i = 0; i < list.length(); i++) {
							JSONObject jb = list.getJSONObject(i);
							BeansMyMessage beansM = new BeansMyMessage();
							beansM.setTitle(jb.getString("cardNo"));
							beansM.setTime(jb.getString("consumerTime"));
							double consumerMoney = jb.getDouble("consumerMoney");
							String money = Constants_utils.numberFormat2(consumerMoney);
							beansM.setContent("￥" + money);
							String matchingCouponMoney = jb.getString("matchingCouponMoney");
							// Skips empty values and the literal text "null", so those rows get no
							// coupon line.
							if (matchingCouponMoney!=null&&!TextUtils.isEmpty(matchingCouponMoney)&&!matchingCouponMoney.equals("null")) {
								beansM.setMatchingCouponMoney("气券抵扣：￥"+matchingCouponMoney);
							}
							beansM.setType(jb.getString("stationName"));
							arraylist_integralshop.add(beansM);
						}
						box_memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
						box_memberAdapterMethod.notifyDataSetChanged();
						// Same end-of-data test as the gas list, using box_iDisplayStart and
						// box_iTotalRecords.
						if (Constants_utils.strips + box_iDisplayStart * Constants_utils.strips >= box_iTotalRecords) {
							box_listView.setCanLoadMore(false);
						} else {
							box_listView.setCanLoadMore(true);
						}
					} else {
						// Shows the message even when it is empty, unlike the gas list.
						ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
					}
				} catch (JSONException e) {
					// A parse error clears ismoneybox, so the next tab click fetches again.
					ismoneybox = false;
					e.printStackTrace();
				}

			}
			@Override
			public void requestFail(String json) {
				CustomProgress.getInstance(context).closeprogress();
				startActivity(new Intent(context, Login_Activity.class));
				box_listViewRefresh.setRefreshing(false);
				box_listView.onLoadMoreComplete();
				ToastAlone.showToast((Activity) context, json, Constants_utils.times);
				Constants_utils.clearUserInfo();
				BaseAppManager.getInstance().clear();

			}
			@Override
			public void requestError(String error) {
				CustomProgress.getInstance(context).closeprogress();
				box_listViewRefresh.setRefreshing(false);
				box_listView.onLoadMoreComplete();
				// Undoes the page increment made by the 燃气宝 load-more listener.
				if (box_isOnLoadMore) {
					box_iDisplayStart--;
					box_isOnLoadMore = false;
				}
				ToastAlone.showToast((Activity) context, error, Constants_utils.times);
			}
		});
	}

	@OnClick(R.id.public_back_id)
	void back() {
		finish();
	}

}
