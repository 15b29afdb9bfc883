/*
 * Shows the user's saved delivery addresses as a list, marks the one whose id was passed in, and
 * lets the user pick an address, add one, or open a manager screen. setHttp posts to the address
 * endpoint and fills the adapter; when the server asks for a new submit token, GetUserInfo runs
 * and calls setHttp again only while the static Constants_utils.isfirstHttp flag is still true,
 * which allows one retry per load. Picking a row returns the bean to the caller through setResult.
 * If the user opened the manager screen, finish() instead posts the selected or default address to
 * Affirm_order.handler.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerAddAddr;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddress extends BaseActivity implements OnClickListener {

	@BindView(R.id.listView)
	ListView fm_listView;
	@BindView(R.id.isca_item_addAddr)
	LinearLayout isca_item_addAddr;
	private LinearLayout rightLayout;

	private MultiItemRowListAdapter memberAdapter = null;
	private ListViewDataAdapter<BeansChangeAddress> memberAdapterMethod = null;

	/**
	 * Rebuilt from scratch on each response and then copied into the adapter's list, so it never
	 * carries rows over from an earlier load.
	 */
	ArrayList<BeansChangeAddress> arrayList;
	/**
	 * Id of the address the caller has chosen, read from the "source" extra; while it is null,
	 * finish() sends nothing to Affirm_order.
	 */
	String addressId = null;

	private Context mContext = this;
	/**
	 * Set to true only when the manager screen is opened and reset to false when a row is picked
	 * or the add button is tapped, so finish() messages Affirm_order only if the manager was the
	 * user's last step.
	 */
	private boolean isGoToManager = false;
	private Context context = this;
	/**
	 * Serves as the request tag and also as the marker handed to GetUserInfo so it knows which
	 * request to retry.
	 */
	private String str_setHttp = "ChangeAddresssetHttp";
	private String str_GetUserInfo = "GetUserInfo";

	@Override
	protected void getBundleExtras(Bundle extras) {
		addressId = extras.getString("source");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.e_integralshop_changeaddr;
	}

	@Override
	protected void initViewsAndEvents() {
		initView();
	}

	private void initView() {
		// Registers with AppManagerAddAddr; the row click handler removes this activity from it
		// again before finishing.
		AppManagerAddAddr.getInstance().addActivity(this);
		LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Debounces quick repeated taps so finish() isn't run twice.
				if (Constants_utils.isFastClick())
					return;
				finish();
			}
		});

		((TextView) findViewById(R.id.title_text)).setText("更换地址");
		rightLayout = ((LinearLayout) findViewById(R.id.title_rightLayout));
		memberAdapterMethod = new ListViewDataAdapter<>(new ViewHolderCreator<BeansChangeAddress>() {
			@Override
			public ViewHolderBase<BeansChangeAddress> createViewHolder(int position) {
				return new ViewHolderBase<BeansChangeAddress>() {

					private TextView name = null;
					private TextView mobile = null;
					private TextView addr = null;
					private ImageView img = null;
					private LinearLayout layout = null;
					private TextView defaultaddr = null;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.e_integralshop_changeaddr_item,
								null);
						name = ButterKnife.findById(convertView, R.id.isca_item_name);
						mobile = ButterKnife.findById(convertView, R.id.isca_item_mobile);
						addr = ButterKnife.findById(convertView, R.id.isca_item_addr);
						img = ButterKnife.findById(convertView, R.id.isca_item_img);
						layout = ButterKnife.findById(convertView, R.id.isca_item_layout);
						defaultaddr = ButterKnife.findById(convertView, R.id.isca_item_defaultaddr);

						return convertView;
					}

					@Override
					public void showData(int position, BeansChangeAddress itemData) {
						name.setText(itemData.getReceiver());
						mobile.setText(itemData.getMobile());
						// An empty zip code drops the parenthesised part: province "A", city "B"
						// and address "C" give "A B C" with zip "", and "A B C(100)" with zip
						// "100".
						if ("".equals(itemData.getZipCode()))// 没有邮编
						{
							addr.setText(itemData.getProvince() + " " + itemData.getCity() + " "
									+ itemData.getMailAddress());
						} else {// 有邮编
							addr.setText(itemData.getProvince() + " " + itemData.getCity() + " "
									+ itemData.getMailAddress() + "(" + itemData.getZipCode() + ")");
						}
						if ("0".equals(itemData.getIsDefault()))// 是0，有默认标志，不是0，没有
						{
							defaultaddr.setVisibility(View.VISIBLE);
						} else {
							defaultaddr.setVisibility(View.INVISIBLE);
						}

						// setHttp gives "0" only to the address whose id matches addressId, so at
						// most that one row shows the check image.
						if ("0".equals(itemData.getSelect())) {
							img.setVisibility(View.VISIBLE);
						} else {
							img.setVisibility(View.INVISIBLE);
						}

						// The bean travels in the view tag so the click reads the data bound to
						// that row at click time, even though list views are reused for other
						// positions.
						layout.setTag(itemData);
						layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (Constants_utils.isFastClick())
									return;
								// Cleared so that the finish() below returns the pick through
								// setResult instead of also posting it to Affirm_order.
								isGoToManager = false;
								BeansChangeAddress beans = (BeansChangeAddress) view.getTag();
								Intent intent = new Intent();
								intent.putExtra("success", "success");
								intent.putExtra("data", beans);
								// The caller receives "success" and the
								// chosen bean under "data".
								setResult(RESULT_OK, intent);
								AppManagerAddAddr.getInstance().removeActivity(ChangeAddress.this);
								finish();
							}
						});

					}
				};
			}
		});

		memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1,
				DensityUtils.dip2px(mContext, 0));
		fm_listView.setAdapter(memberAdapter);

		isca_item_addAddr.setOnClickListener(ChangeAddress.this);

		// Re-arms the single retry that GetUserInfo may trigger during this load.
		Constants_utils.isfirstHttp = true;
		setHttp();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the manager screen opened from the title bar; when it reports
		// success the list is emptied and loaded again from the server.
		if (resultCode == RESULT_OK && requestCode == 1) {
			String success = data.getStringExtra("success");
			if ("success".equals(success)) {
				memberAdapterMethod.getDataList().clear();
				arrayList = new ArrayList<BeansChangeAddress>();
				memberAdapterMethod.notifyDataSetChanged();

				Constants_utils.isfirstHttp = true;
				setHttp();

			}
		}
	}

	@Override
	public void onClick(View view) {
		if (Constants_utils.isFastClick())
			return;
		switch (view.getId()) {
		case R.id.isca_item_addAddr:
			isGoToManager = false;
			Bundle b = new Bundle();
			b.putString("source", "ChangeAddress");
			// Opened without a result request, so returning from the add screen doesn't reach
			// onActivityResult.
			readyGo(AddAddress.class, b);
			break;
		}
	}

	private void setHttp() {
		CustomProgress.getInstance(context).openprogress();
		final Map<String, String> map = new HashMap<String, String>();
		// The map is empty, so the request body is an empty JSON object.
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttp, true, true, HttpConstant.ChangeAddress,
				jsonObject, new RequestJsonListener() {
					@Override
					public void getSubmitToken(String response) {
						GetUserInfo(str_setHttp);
					}

					@Override
					public void requestSuccess(JSONObject response) {
						CustomProgress.getInstance(context).closeprogress();

						// Clearing before parsing means an error or a non-SUCCESS reply leaves the
						// list empty instead of showing stale rows.
						memberAdapterMethod.getDataList().clear();
						memberAdapterMethod.notifyDataSetChanged();
						arrayList = new ArrayList<BeansChangeAddress>();
						try {
							// The token is stored before resultType is checked, so it is kept even
							// when the server reports a failure.
							SharedPreferencesUtils.putShareData("Submit_token",
									response.getString("token"));
							String resultType = response.getString("resultType");
							if ("SUCCESS".equals(resultType)) {
								JSONArray result = response.getJSONArray("result");

								// The manager button gets its listener only after a successful
								// load; until then tapping it does nothing here.
								rightLayout.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										if (Constants_utils.isFastClick())
											return;
										isGoToManager = true;
										readyGoForResult(ManagerAddress.class, 1);
									}
								});

								((ImageView) findViewById(R.id.title_right)).setVisibility(View.GONE);
								TextView title_right_text = (TextView) findViewById(R.id.title_right_text);
								title_right_text.setText("管理");
								title_right_text.setVisibility(View.VISIBLE);

								// A JSONException on any row jumps past the addAll below, so a
								// partly parsed reply adds no rows.
								for (int i = 0; i < result.length(); i++) {
									JSONObject jb = result.getJSONObject(i);
									BeansChangeAddress beansCA = new BeansChangeAddress();
									beansCA.setProvince(jb.getString("province"));
									beansCA.setCity(jb.getString("city"));
									beansCA.setReceiver(jb.getString("receiver"));
									beansCA.setMobile(jb.getString("mobile"));
									beansCA.setMailAddress(jb.getString("mailAddress"));
									beansCA.setZipCode(jb.getString("zipCode"));
									beansCA.setAddressId(jb.getString("addressId"));
									beansCA.setIsDefault(jb.getString("isDefault"));
									String addrId = jb.getString("addressId");
									// "0" marks the address that was passed in as currently chosen
									if (addrId.equals(addressId))
									{
										beansCA.setSelect("0");
									} else {
										beansCA.setSelect("1");
									}
									arrayList.add(beansCA);
								}
								memberAdapterMethod.getDataList().addAll(arrayList);
								memberAdapterMethod.notifyDataSetChanged();

							} else {
								// Any resultType other than SUCCESS shows the server's message and
								// leaves the list empty.
								ToastAlone.showToast((Activity) context,
										response.getString("resultMessage"), Constants_utils.times);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
						}
					}

					@Override
					public void requestFail(String response) {
						// A failed request is handled as a lost session: the login screen opens,
						// stored user info is cleared and the activity stack is emptied.
						CustomProgress.getInstance(context).closeprogress();
						readyGo(Login_Activity.class);
						ToastAlone.showToast((Activity) context, response, Constants_utils.times);
						Constants_utils.clearUserInfo();
						BaseAppManager.getInstance().clear();
					}

					@Override
					public void requestError(String e) {
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context, e, Constants_utils.times);
					}
				});
	}

	private void GetUserInfo(final String httptage) {
		RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
		// Drops any GetUserInfo request still pending under the same tag before sending a new one.
		requestQueue.cancelAll(str_GetUserInfo);
		JSONObject jsonObject = new JSONObject();
		RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo,
				jsonObject, new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject response) {
						try {
							CustomProgress.getInstance(context).closeprogress();
							// The flag is cleared before the retry, so a second token request in
							// the same load ends in the server-down toast: setHttp, token request,
							// GetUserInfo with flag true, setHttp again, token request again,
							// GetUserInfo with flag false, toast.
							if (Constants_utils.isfirstHttp == true) {
								Constants_utils.isfirstHttp = false;

								// Only the address load is retried; any other tag gets the
								// server-down message.
								if (str_setHttp.equals(httptage)) {
									setHttp();
								} else {
									ToastAlone
											.showToast((Activity) context,
													getResources().getString(R.string.generic_server_down),
													Constants_utils.times);
								}
							} else {
								ToastAlone.showToast((Activity) context,
										getResources().getString(R.string.generic_server_down),
										Constants_utils.times);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void requestFail(String response) {
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context, response, Constants_utils.times);
					}

					@Override
					public void requestError(String e) {
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context, e, Constants_utils.times);
					}

					@Override
					public void getSubmitToken(String response) {
						CustomProgress.getInstance(context).closeprogress();
					}

				});

	}

	@Override
	public void finish() {
		// Runs on every way of leaving, the back button included, after the base finish has been
		// called.
		super.finish();
		if (null != addressId && isGoToManager) {
			ArrayList<BeansChangeAddress> dataList = memberAdapterMethod.getDataList();
			if (dataList.size() > 0) {
				// -1 means no row carries the "0" select mark.
				int selected = -1;
				for (int i = 0; i < dataList.size(); i++) {
					if ("0".equals(dataList.get(i).getSelect())) {
						selected = i;
						break;
					}
				}
				// With no marked row, the first address whose isDefault is "0" is sent; if there
				// is no such address, no message goes out.
				if (selected == -1) {
					for (int i = 0; i < dataList.size(); i++) {
						if ("0".equals(dataList.get(i).getIsDefault())) {
							Message msg = new Message();
							msg.what = 1;
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", dataList.get(i));
							msg.setData(bundle);
							Affirm_order.handler.sendMessage(msg);
							break;
						}
					}
				} else {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", dataList.get(selected));
					msg.setData(bundle);
					Affirm_order.handler.sendMessage(msg);
				}
			} else {
				// An empty address list is reported to Affirm_order as message 2 with no data.
				Affirm_order.handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
		// Cancels queued requests whose tag is this activity once it is no longer visible.
		requestQueue.cancelAll(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list may be null if binding never took place.
		if (this.fm_listView != null) {
			this.fm_listView.destroyDrawingCache();
		}
	}
}
