/*
 * Shows every review of one product as a paged list with pull-to-refresh and load-more. Both
 * gestures and the initial load go through `setHttpList`. That method posts the page index times
 * the page size, the page size, and `productId`, then turns each review in the reply into a
 * `BeansMyMessage` row. `iDisplayStart` and `isOnLoadMore` are shared between the gestures and the
 * response callbacks. Refresh resets to page 0 and replaces the rows, while load-more advances the
 * page and appends. Each reply stops both spinners and decides whether more pages remain.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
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
import com.aldarel.ecez.utils.ImageLoaderHelper;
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

public class AllEvaluate extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.listView)
	LoadMoreListView fm_listView;// 实现的自动加载的ListView
	@BindView(R.id.listViewRefresh)
	XSwipeRefreshLayout fm_listViewRefresh;// 实现的自动刷新的Layout

	private MultiItemRowListAdapter memberAdapter = null;// 业务Adapater
	private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
	String url = "mipmap://2131492874";

	private Context mContext = AllEvaluate.this;

	/**
	 * Page index, not a row offset; the request multiplies it by `Constants_utils.strips`. For
	 * example, with 10 per page, page 2 requests rows starting at 20.
	 */
	private int iDisplayStart = 0;
	/**
	 * Total review count reported by the server. It is compared against the rows requested so far
	 * to stop load-more.
	 */
	private int iTotalRecords = 0;
	/**
	 * True means the next successful reply is appended; false means it replaces the current rows.
	 */
	private boolean isOnLoadMore = false;

	private String TAG_LOG = AllEvaluate.class.getSimpleName();
	/**
	 * Request tag for the list query, used by `onStop` to cancel any request still pending.
	 */
	private String str_setHttpList = TAG_LOG + "setHttpList";
	private String productId;
	private Context context = this;

	@Override
	protected void getBundleExtras(Bundle extras) {
		Bundle b_source_activity = getIntent().getExtras();
		// Requires an extras bundle from the launching intent. A missing `productId` is sent as
		// null in the request.
		productId = b_source_activity.getString("productId");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.e_integralshop_evaluate;
	}

	@Override
	protected void initViewsAndEvents() {
		initView();
	}

	private void initView() {
		LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants_utils.isFastClick()) {
					return;
				}
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("全部评论");
		// ----------------------------------------------------------初始化listView
		memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
			@Override
			public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {

				// One holder per row: `createView` looks up the child views once, and `showData`
				// refills them for each item.
				return new ViewHolderBase<BeansMyMessage>() {

					private TextView title = null;
					private TextView time = null;
					private TextView content = null;
					private ImageView start5 = null, start4 = null, start3 = null, start2 = null, start1 = null,
							img = null;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View view = layoutInflater.inflate(R.layout.e_evaluate, null);
						img = (ImageView) view.findViewById(R.id.evaluate_userIcon);
						title = (TextView) view.findViewById(R.id.evaluate_userMobile);
						time = (TextView) view.findViewById(R.id.evaluate_time);
						content = (TextView) view.findViewById(R.id.evaluate_content);
						start1 = (ImageView) view.findViewById(R.id.evaluate_start1);
						start2 = (ImageView) view.findViewById(R.id.evaluate_start2);
						start3 = (ImageView) view.findViewById(R.id.evaluate_start3);
						start4 = (ImageView) view.findViewById(R.id.evaluate_start4);
						start5 = (ImageView) view.findViewById(R.id.evaluate_start5);
						return view;
					}

					@Override
					public void showData(int position, BeansMyMessage itemData) {
						title.setText(itemData.getTitle());
						time.setText(itemData.getTime());
						content.setText(itemData.getContent());
						ImageLoader.getInstance().displayImage(itemData.getUrl(), img,
								ImageLoaderHelper.getInstance(AllEvaluate.this).getDisplayOptions(90));
						try {

							// A non-numeric grade throws here, after the stars are reset. The
							// exception is swallowed, so the row is still shown.
							start1.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
							start2.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
							start3.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
							start4.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
							start5.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
							int type = Integer.parseInt(itemData.getType());

							// Cases fall through, so grade N lights stars N down to 1. For
							// example, 3 lights `start3`, `start2` and `start1`. Grades outside 1
							// to 5 leave all five stars unlit.
							switch (type) {
							case 5:
								start5.setBackgroundResource(R.mipmap.e_icon_startpress_small);
							case 4:
								start4.setBackgroundResource(R.mipmap.e_icon_startpress_small);
							case 3:
								start3.setBackgroundResource(R.mipmap.e_icon_startpress_small);
							case 2:
								start2.setBackgroundResource(R.mipmap.e_icon_startpress_small);
							case 1:
								start1.setBackgroundResource(R.mipmap.e_icon_startpress_small);
								break;
							default:
								break;
							}

						} catch (Exception e) {

						}
					}
				};
			}
		});

		memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1,
				DensityUtils.dip2px(mContext, 0));
		fm_listView.setAdapter(memberAdapter);
		fm_listView.setOnLoadMoreListener(this);
		fm_listViewRefresh.setOnRefreshListener(this);
		// Loads page 0 as soon as the list is set up, before any gesture.
		setHttpList();
	}

	@Override
	public void onLoadMore() {
		fm_listViewRefresh.setRefreshing(false);
		// 自动加载时停止下拉刷新动画
		iDisplayStart++;
		// The page counter is advanced before the request is sent, and `requestError` rolls it
		// back.
		isOnLoadMore = true;
		setHttpList();
	}

	@Override
	public void onRefresh() {
		// Page 0 with `isOnLoadMore` false makes the reply replace the rows instead of appending
		// to them.
		fm_listViewRefresh.setRefreshing(true);
		fm_listView.setCanLoadMore(true);
		// 刷新时重新开启自动加载
		iDisplayStart = 0;
		isOnLoadMore = false;
		setHttpList();
	}

	private void setHttpList() {
		// The progress dialog opened here is closed at the start of every callback below.
		CustomProgress.getInstance(context).openprogress();
		Map<String, String> map = new HashMap<>();
		// Sent as strings. With 10 per page, page 0 sends start 0 and page 3 sends start 30.
		map.put("iDisplayStart", "" + iDisplayStart * Constants_utils.strips);
		map.put("iDisplayLength", "" + Constants_utils.strips);
		map.put("productId", productId);
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpList, false, false, HttpConstant.AllEvaluate, jsonObject,
				new RequestJsonListener() {

					@Override
					public void getSubmitToken(String json) {
						CustomProgress.getInstance(context).closeprogress();
					}

					@Override
					public void requestSuccess(JSONObject json) {
						CustomProgress.getInstance(context).closeprogress();

						// Both spinners stop on every reply, including non-success results and
						// parse failures.
						fm_listViewRefresh.setRefreshing(false);
						fm_listView.onLoadMoreComplete();

						try {
							String resultType = json.getString("resultType");
							if ("SUCCESS".equals(resultType)) {
								JSONObject result = json.getJSONObject("result");
								// `iTotalRecords` is read from the top-level reply, while the list
								// comes from inside `result`.
								iTotalRecords = json.getInt("iTotalRecords");
								Log.e("===iTotalRecords=", "" + iTotalRecords);
								JSONArray list = result.getJSONArray("list");
								ArrayList<BeansMyMessage> arraylist_evaluate = new ArrayList<BeansMyMessage>();
								// On refresh and initial load the old rows are dropped before the
								// new page is added.
								if (!isOnLoadMore) {
									memberAdapterMethod.getDataList().clear();
									memberAdapterMethod.notifyDataSetChanged();
								}
								// A missing key in any review throws and abandons the whole page.
								// Rows parsed so far live only in the local list, which is added
								// to the adapter after the loop, so none of them are shown.
								for (int i = 0; i < list.length(); i++) {
									JSONObject jb = list.getJSONObject(i);
									BeansMyMessage beansIS = new BeansMyMessage();
									beansIS.setUrl(jb.getString("memberPic"));// memberPic
									beansIS.setTime(jb.getString("createDatetime"));// createDatetime
									beansIS.setTitle(jb.getString("mobileNo"));// mobileNo
									beansIS.setType(jb.getString("rateGrade"));// rateGrade
									beansIS.setContent(jb.getString("comment"));// comment
									arraylist_evaluate.add(beansIS);
								}
								memberAdapterMethod.getDataList().addAll(arraylist_evaluate);
								memberAdapterMethod.notifyDataSetChanged();

								// More pages remain only while the rows requested so far are fewer
								// than the total. For example, with 10 per page, page 1 and a
								// total of 18: 10 + 10 = 20 ≥ 18, so load-more is turned off.
								if ((iDisplayStart * Constants_utils.strips) + Constants_utils.strips >= iTotalRecords) {
									// 判断是否还有可以自动刷新的条目
									fm_listView.setCanLoadMore(false);
								} else {
									fm_listView.setCanLoadMore(true);
								}

							} else {
								// A non-success result leaves the current rows and the page
								// counter unchanged.
								ToastAlone.showToast((Activity) context, json.getString("resultMessage"),
										Constants_utils.times);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestFail(String json) {

						CustomProgress.getInstance(context).closeprogress();

						// Treated as an authentication failure: it opens the login screen, shows
						// the message, clears the stored user info and calls `BaseAppManager`
						// `clear`.
						readyGo(Login_Activity.class);
						fm_listViewRefresh.setRefreshing(false);
						fm_listView.onLoadMoreComplete();
						ToastAlone.showToast((Activity) context, json, Constants_utils.times);
						Constants_utils.clearUserInfo();
						BaseAppManager.getInstance().clear();

					}

					@Override
					public void requestError(String json) {
						CustomProgress.getInstance(context).closeprogress();
						// Undoes the increment made in `onLoadMore`, so the next load-more asks
						// for the same page again. Refresh and the initial load stay at 0.
						if (isOnLoadMore && iDisplayStart > 0) {
							iDisplayStart--;
						}

						fm_listViewRefresh.setRefreshing(false);
						fm_listView.onLoadMoreComplete();
						ToastAlone.showToast((Activity) context, json, Constants_utils.times);
					}
				});
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
		// Cancelled Volley requests deliver no callbacks, so a reply arriving after the screen
		// stops does not touch the list.
		requestQueue.cancelAll(str_setHttpList);
		requestQueue.cancelAll(TAG_LOG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fm_listView != null) {
			fm_listView.destroyDrawingCache();
		}
	}
}
