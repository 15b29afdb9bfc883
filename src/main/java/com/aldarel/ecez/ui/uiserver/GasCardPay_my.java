/*
 * Shows the user's gas cards as a paged list. From this list the user can open a top-up screen for
 * a card, refresh a card's balance, or switch into an edit mode that selects cards and unbinds
 * them. setHttpGasCard fills the static memberAdapterMethod with BeansMyMessage rows. Each row's
 * view holder reads the static is_Edit flag to decide which click handlers it attaches. Cards
 * picked in edit mode collect in gasCardNoList, which setHttpGasCardDelete sends to the server.
 * When the balance or unbind listener reports getSubmitToken, GetUserInfo replays that call once,
 * gated by Constants_utils.isfirstHttp.
 */
package com.aldarel.ecez.ui.uiserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.GasCardAffirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list view, the bind button, the data adapter and the edit flag are static, so they are
 * shared by every instance of this screen; onDestroy only nulls the first three when they still
 * belong to this instance.
 */
public class GasCardPay_my extends BaseActivity implements
		LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	 private Context context;
	 /**
	  * Static, so onDestroy checks this view's context before clearing it.
	  */
	 static LoadMoreListView fm_listView;

	 XSwipeRefreshLayout fm_listViewRefresh;

	/**
	 * Visible in normal mode and hidden while cards are being selected; gascard_unbind takes its
	 * place.
	 */
	static TextView gascard_gotobinding;
	/**
	 * Wraps memberAdapterMethod with one item per row and zero spacing, and is the adapter
	 * actually set on the list view.
	 */
	private MultiItemRowListAdapter memberAdapter = null;
	/**
	 * Holds the rows in its getDataList(); loading, unbinding and mode changes all mutate that
	 * list and then call notifyDataSetChanged.
	 */
	private static ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	/**
	 * Rebuilt for each successful list response and then appended to the adapter's list.
	 */
	private ArrayList<BeansMyMessage> arraylist_integralshop;
	/**
	 * Raw card numbers (bean titles) chosen for unbinding. A tap adds or removes a number; the
	 * list is cleared on init, on leaving edit mode and after a successful unbind.
	 */
	private ArrayList<String> gasCardNoList = new ArrayList<>();
	private PopupWindow popupWindow;
	private String TAG_LOG = "MyGasCard";
	/**
	 * These tag strings label the requests so onDestroy can cancel them by tag.
	 */
	private String str_setHttpBalance = TAG_LOG + "setHttpBalance";
	private TranslateAnimation animation = null;
	private String str_setHttpGasCardDelete = TAG_LOG + "setHttpGasCardDelete";
	private String str_setHttpGasCard = "mygascard_setHttpGasCard";
	/**
	 * Static and reset in initView; while true, rows act as selection toggles, top-up and balance
	 * taps are disabled, and paging and refresh are refused.
	 */
	private static boolean is_Edit = false;
	/**
	 * Stays 0 until the first successful list response, so that first response never triggers the
	 * empty-list toast below.
	 */
	private int numVis = 0;
	@BindView(R.id.gascard_unbind)
	TextView gascard_unbind;

	@BindView(R.id.title_right)
	ImageView title_right;

	@BindView(R.id.title_right_text)
	TextView title_right_text;
	@BindView(R.id.title_rightLayout)
	LinearLayout title_rightLayout;
	@BindView(R.id.title_text)
	TextView title_text;
	String gasCardId;

	@Override
	protected int getContentViewLayoutID() {
		return  R.layout.fragment_gascardmy;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected void initViewsAndEvents() {
		initView();
	}


	/**
	 * Binds views and builds the adapter before the first load, because the load's success handler
	 * writes into memberAdapterMethod. The static selection state is reset in case another
	 * instance left it set.
	 */
	public void initView() {

		context = this;
		this.title_text.setText("我的气卡");
		this.title_right.setVisibility(View.VISIBLE);
		title_right.setBackgroundResource(R.mipmap.icon_pay_r);
		gascard_gotobinding = (TextView) findViewById(R.id.gascard_gotobinding);
		fm_listView = (LoadMoreListView) findViewById(R.id.listView);
		fm_listViewRefresh = (XSwipeRefreshLayout) findViewById(R.id.listViewRefresh);
		gascard_gotobinding.setOnClickListener(this);
		gascard_unbind.setOnClickListener(this);
		// The creator is called per row; each view holder keeps its own view references between
		// createView and showData.
		memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(
				new ViewHolderCreator<BeansMyMessage>() {
					@Override
					public ViewHolderBase<BeansMyMessage> createViewHolder(
							int position) {
						return new ViewHolderBase<BeansMyMessage>() {
							private LinearLayout HDLyout;
							private TextView huodongzhanghu;

							// Looks up the row's child views once per inflated row; showData
							// reuses them each time the row is rebound.
							@Override
							public View createView(LayoutInflater layoutInflater) {
								View convertView = layoutInflater.inflate(
										R.layout.mygascard_item, null);
								gascarditem_Layout = (LinearLayout) ButterKnife
										.findById(convertView,
												R.id.gascarditem_Layout);

								HDLyout = (LinearLayout) ButterKnife.findById(convertView, R.id.gascarditem_huodongzhanghu_layout);
								huodongzhanghu = ButterKnife.findById(convertView,R.id.gascarditem_huodongzhanghu);

								unbindLayout = (LinearLayout) ButterKnife
										.findById(convertView,
												R.id.gasitem_unbindLayout);
								balance = (TextView) ButterKnife.findById(
										convertView,
										R.id.gascarditem_balance);
								cardnum = (TextView) ButterKnife.findById(
										convertView,
										R.id.gascarditem_cardnum);
								plantNumb = (TextView) ButterKnife.findById(
										convertView,
										R.id.gascarditem_plantNumb);
								unbind_normal = (TextView) ButterKnife
										.findById(
												convertView,
												R.id.gasitem_unbind_normal);
								unbind_press = (TextView) ButterKnife
										.findById(convertView,
												R.id.gasitem_unbind_press);
								checkbalance = (LinearLayout) ButterKnife
										.findById(
												convertView,
												R.id.gascarditem_checkbalance);
								gascarditem_quancunLayout = (LinearLayout) ButterKnife
										.findById(
												convertView,
												R.id.gascarditem_quancunLayout);
								gascarditem_quancunbalance = (TextView) ButterKnife
										.findById(
												convertView,
												R.id.gascarditem_quancunbalance);
								gascarditem_cardtype = (ImageView) ButterKnife
										.findById(
												convertView,
												R.id.gascarditem_cardtype);
								return convertView;
							}

							private LinearLayout unbindLayout = null;
							private TextView balance = null;
							private TextView cardnum = null;
							private TextView plantNumb = null;
							private TextView unbind_normal = null;
							private TextView unbind_press = null;

							private LinearLayout checkbalance = null;

							private LinearLayout gascarditem_quancunLayout = null;
							private TextView gascarditem_quancunbalance = null;
							private ImageView gascarditem_cardtype = null;
							private LinearLayout gascarditem_Layout = null;

							@Override
							public void showData(int position,
									BeansMyMessage itemData) {
								// Rebinding sets every visibility and listener explicitly, because
								// a recycled row may still carry the state of the bean it showed
								// before.
								String cardType = itemData.getCardType();

								String activityCardRefundBalanc =itemData.getActivityCardRefundBalanc();
								String  isActivityCard = itemData.getIsActivityCard();
								// The activity-account section appears only when isActivityCard
								// equals "0"; any other value, including null, hides it.
								if("0".equals(isActivityCard)){
									HDLyout.setVisibility(View.VISIBLE);
									huodongzhanghu.setText(activityCardRefundBalanc);
								}else{

									HDLyout.setVisibility(View.GONE);
								}



								// LNG cards at level "1" or "2" show the transferable section with
								// their own icons, and other LNG levels show the main icon with
								// the section hidden. Non-LNG cards get the CNG icon. The
								// transferable text is set for every LNG card, even when hidden.
								if ("LNG".equals(cardType)) {
									String cardLevel = itemData.getCardLevel();
									if ("1".equals(cardLevel)) {
										gascarditem_quancunLayout
												.setVisibility(View.VISIBLE);
										gascarditem_cardtype
												.setBackgroundResource(R.mipmap.icon_lngpu);

									} else if ("2".equals(cardLevel)) {
										gascarditem_quancunLayout
												.setVisibility(View.VISIBLE);
										gascarditem_cardtype
												.setBackgroundResource(R.mipmap.icon_lngzi);

									} else {
										gascarditem_cardtype
												.setBackgroundResource(R.mipmap.icon_lngmain);
										gascarditem_quancunLayout
												.setVisibility(View.GONE);
									}
									gascarditem_quancunbalance
											.setText(itemData.getTransferable());
								} else {
									gascarditem_cardtype
											.setBackgroundResource(R.mipmap.icon_cng);
									gascarditem_quancunLayout
											.setVisibility(View.GONE);
								}

								// The checkmark comes from the bean's isPress, so a row scrolled
								// back into view shows its saved selection.
								if (itemData.isPress()) {
									unbind_normal.setVisibility(View.GONE);
									unbind_press.setVisibility(View.VISIBLE);
								} else {
									unbind_normal.setVisibility(View.VISIBLE);
									unbind_press.setVisibility(View.GONE);
								}
								unbindLayout.setVisibility(View.GONE);
								// The bean keeps references to this row's two check views so the
								// click handler can flip them directly; rebinding re-points them
								// at whichever row now shows the bean.
								itemData.setCheck_normal(unbind_normal);
								itemData.setCheck_press(unbind_press);
								// In edit mode only unbindLayout reacts to taps; the top-up and
								// balance listeners are removed so a tap cannot leave the screen.
								if (is_Edit) {
									unbindLayout
											.setVisibility(View.VISIBLE);
									gascarditem_Layout
											.setOnClickListener(null);
									checkbalance
											.setOnClickListener(null);
									// The tag carries the bean, so the listener acts on the item
									// bound at click time rather than the one captured at
									// creation.
									unbindLayout
										.setTag(itemData);
									unbindLayout.setOnClickListener(new
											View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
										   // isFastClick is used throughout to drop a rapid second
										   // tap.
										   if (Constants_utils.isFastClick()) {
											   return;
										   }
										   BeansMyMessage item =  (BeansMyMessage) view.getTag();
										   TextView check_normal = item.getCheck_normal();
										   TextView check_press = item.getCheck_press();

										   // Toggles the selection. Deselecting removes the first
										   // equal card number from gasCardNoList and selecting
										   // appends it, so tapping card A twice leaves the list
										   // as it was.
										   if (item.isPress()) {
											   check_press.setVisibility(View.GONE);
											   check_normal.setVisibility(View.VISIBLE);
											   gasCardNoList.remove(item.getTitle());
											   item.setIsPress(false);

										   } else {
											   check_normal.setVisibility(View.GONE);
											   check_press.setVisibility(View.VISIBLE);
											   gasCardNoList.add(item.getTitle());
											   item.setIsPress(true);
										   }

                                       }
                                   });
								} else {
									// Normal mode: the selection handler is removed and the row
									// and balance area get their navigation handlers.
									unbindLayout
											.setOnClickListener(null);
									gascarditem_Layout
										.setTag(
												itemData);
									gascarditem_Layout.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                        if (Constants_utils.isFastClick()) {
                                               return;
                                        }

										BeansMyMessage item =  (BeansMyMessage) view.getTag();
										String cardLevel = item.getCardLevel();
										String cardType = item.getCardType();
										// LNG level-2 cards are refused with a toast. Other cards
										// open GasCardAffirm with plantnum set to the car number,
										// cardnum set to the raw card number and addsign set to
										// the dashed display number.
										if ("LNG".equals(cardType) && "2".equals(cardLevel)) {
											ToastAlone.showToast((Activity) context, "LNG 子卡不支持充值", Constants_utils.times.intValue());
										} else {
                                                            Bundle b = new Bundle();
                                                            b.putString("plantnum",
                                                                    item.getTime());
                                                            b.putString("cardnum",
                                                                    item.getTitle());
                                                            b.putString(
                                                                    "addsign",
                                                                    item.getUrl());
                                                            Intent intent = new Intent(
                                                                    context,
                                                                    GasCardAffirm.class);
                                                            intent.putExtras(b);
                                                            startActivity(intent);
                                                        }

                                     }
                                 });
									checkbalance
											.setTag(
													itemData);
									checkbalance.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {

                                   if (Constants_utils.isFastClick()) {
                                            return;
                                   }
                                  BeansMyMessage item = (BeansMyMessage) view.getTag();
                                    // Arms the single replay that GetUserInfo may perform if this
                                    // balance request answers with getSubmitToken.
                                    Constants_utils.isfirstHttp = true;

								String cardType = item.getCardType();
								// Only LNG cards pass the transferable view so it can be
								// refreshed; other cards pass null, which setHttpBalance skips.
								if("LNG".equals(cardType)){
									setHttpBalance(item.getTitle(),balance,gascarditem_quancunbalance,item);
								}else{
									setHttpBalance(
											item.getTitle()
                                               ,balance
                                               ,null, item);
								}
                                     }
                             });
								}
								// Content holds the formatted balance; an empty string or the
								// literal text "null" shows a dash placeholder. A null content
								// still reaches the first branch.
								String content = itemData.getContent();
								if (!"".equals(content)
										&& !"null".equals(content)) {
									balance.setText(content + "元");
								} else {
									balance.setText("- -");
								}
								// cardnum shows the dashed form from setUrl, and plantNumb shows
								// the car number.
								cardnum.setText(itemData.getUrl());
								plantNumb.setText(itemData.getTime());
							}
						};
					}
				});
		// One item per row and 0 dp spacing.
		memberAdapter = new MultiItemRowListAdapter(context,
				memberAdapterMethod, 1, DensityUtils.dip2px(context, 0));
		fm_listView.setAdapter(memberAdapter);
		fm_listView
				.setOnLoadMoreListener(this);
		fm_listViewRefresh
				.setOnRefreshListener(this);
		// Must run before the first load: is_Edit is static and could still be true from another
		// instance.
		gasCardNoList.clear();
		is_Edit = false;
		setHttpGasCard();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gascard_gotobinding:
			if (Constants_utils.isFastClick()) {
                            return;
                        }
			Bundle b1 = new Bundle();
			b1.putString("source", "GasCardPay_my");
			Intent intent1 = new Intent(context,
					MyGasCard_binding.class);
			intent1.putExtras(b1);
			// Request code 1 is matched in onActivityResult to reload the list after a bind.
			startActivityForResult(intent1, 1);

			break;
	

			// This id belongs to the popup built in filterGasStationshow, which is the only place
			// it gets this listener, so popupWindow is set whenever this branch runs.
			case R.id.consumeinfo:
                    if (Constants_utils.isFastClick()) {
                            return;
                        }
			// An empty list refuses edit mode, since there would be nothing to select.
			if (memberAdapterMethod.getDataList() == null
					|| memberAdapterMethod.getDataList().size() < 1) {
				ToastAlone.showToast((Activity) context, "暂无气卡", Constants_utils.times.intValue());
				popupWindow.dismiss();
				return;
			} else {
				popupWindow.dismiss();
				is_Edit = true;
				title_right_text.setText("取消");
				gascard_gotobinding
						.setVisibility(View.GONE);
				gascard_unbind.setVisibility(View.VISIBLE);
				title_right.setVisibility(View.GONE);
				title_right_text.setVisibility(View.VISIBLE);
				// Rebinds every visible row so each switches to its selection layout.
				memberAdapterMethod.notifyDataSetChanged();
			}
			break;

		case R.id.gascard_unbind:
		if (Constants_utils.isFastClick()) {
                            return;
                        }

			// Unbinding with nothing selected only shows a toast and sends no request.
			int size = gasCardNoList.size();
			if (size == 0) {
				ToastAlone.showToast((Activity) context,
						"请选择气卡", Constants_utils.times.intValue());
				return;
			}
			// Arms one replay in case the unbind request answers with getSubmitToken.
			Constants_utils.isfirstHttp = true;

			setHttpGasCardDelete();
			break;
		}
	}

	/**
	 * Posts the card number and, on SUCCESS, formats balance with numberFormat2 into the row view
	 * and into the bean's content so the value survives a rebind. The caller's view references are
	 * used directly, so they point at whatever row those views show by the time the answer
	 * arrives.
	 */
	private void setHttpBalance(final String gasCardNo,
			final TextView balance, final TextView quancunbalance,final BeansMyMessage item) {
		CustomProgress.getInstance(context).openprogress();
		Map<String, String> map = new HashMap<>();
		map.put("gasCardNo", gasCardNo);
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpBalance, true,
				true, HttpConstant.GetGascardBalance, jsonObject,
				new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject response) {
						CustomProgress.getInstance(context).closeprogress();
						try {
							String resultType = response
									.getString("resultType");

							if ("SUCCESS".equals(resultType)) {

								JSONObject result = response
										.getJSONObject("result");
								 // A missing or non-numeric balance throws JSONException to the
								 // outer catch, leaving the row unchanged with no toast.
								 Double bal = result.getDouble("balance");
								String s = Constants_utils.numberFormat2(  bal);

								balance.setText(s + "元");
								item.setContent(s);

								// The inner try keeps a missing transferable from undoing the
								// balance already shown; the view falls back to "0.00元".
								try {
									double transferable = result
											.getDouble("transferable");
										if (quancunbalance != null) {
											quancunbalance
													.setText(Constants_utils
                              .numberFormat2(  transferable) + "元");
										}

								} catch (Exception e) {
									e.printStackTrace();
									if (quancunbalance != null) {
										quancunbalance.setText("0.00元");
									}
								}

							} else {
								// On a non-SUCCESS answer, resultMessage is shown only if
								// non-empty; if the key is absent, getString throws into the outer
								// catch.
								if (!TextUtils.isEmpty(response
										.getString("resultMessage"))) {
									ToastAlone.showToast((Activity) context,response.getString("resultMessage"), Constants_utils.times.intValue());
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
                     }

					}

					@Override
					public void requestFail(String json) {
						CustomProgress.getInstance(context).closeprogress();
						startActivity(new Intent(
								context, Login_Activity.class));
						ToastAlone.showToast((Activity) context,json, Constants_utils.times.intValue());

						Constants_utils.clearUserInfo();
		BaseAppManager.getInstance().clear();

					}

					@Override
					public void requestError(String e) {
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context,e, Constants_utils.times.intValue());

    }
    @Override
    public void getSubmitToken(String e) {
      GetUserInfo("setHttpBalance",gasCardNo,balance,quancunbalance,item);

    }
});

				}
	/**
	 * Rebuilt from gasCardNoList on each unbind request.
	 */
	private  String[] gasCardNos = null;

	@OnClick(R.id.title_right)
	void right(){
		if (is_Edit) {
            title_right
                    .setVisibility(View.VISIBLE);
          title_right_text.setVisibility(View.GONE);
            is_Edit = false;
            gasCardNoList.clear();
            for (BeansMyMessage m : memberAdapterMethod.getDataList()) {
                m.setIsPress(false);
            }
			gascard_gotobinding
					.setVisibility(View.VISIBLE);
			gascard_unbind.setVisibility(View.GONE);
				memberAdapterMethod.notifyDataSetChanged();

        } else {
            // A second tap while the popup shows closes it instead of stacking a new one.
            if (popupWindow != null
                    && popupWindow.isShowing()) {
                popupWindow.dismiss();

            } else {
             filterGasStationshow();
            }
		}
		}

	@OnClick(R.id.title_text)
	void back(){
		finish();
	}


    /**
     * 解绑气卡
     */
	private void setHttpGasCardDelete() {
		CustomProgress.getInstance(context).openprogress();
		Map<String, String[]> map = new HashMap<>();

		// The array is sized from the current selection, so it matches gasCardNoList at send time.
		gasCardNos = new String[gasCardNoList.size()];

		for (int i = 0; i < gasCardNoList.size(); i++) {
			gasCardNos[i] = gasCardNoList.get(i);
		}

		map.put("gasCardNos", gasCardNos);

		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpGasCardDelete, true,
				true, HttpConstant.UnBinds, jsonObject,
				new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject response) {
						CustomProgress.getInstance(context).closeprogress();
						try {
							String resultType = response
									.getString("resultType");

							if ("SUCCESS".equals(resultType)) {
								// On success the returned token is stored under Submit_token in
								// shared preferences; a missing token key throws to the catch
								// before any row is removed.
								SharedPreferencesUtils.putShareData("Submit_token",response.getString("token"));
								// For each selected number, the first row with a matching title is
								// removed and the inner loop stops, so indexes never shift
								// mid-scan. Example: rows [A,B,C] with selection [A,C] become
								// [B,C], then [B].
								for (int i = 0; i < gasCardNoList.size(); i++) {
									for (int j = 0; j < memberAdapterMethod
											.getDataList().size(); j++) {
										if (memberAdapterMethod
												.getDataList().get(j)
												.getTitle().equals(
														gasCardNoList.get(i))) {
											memberAdapterMethod
													.getDataList().remove(j);

											break;
										}
									}
								}
								// Restores the normal-mode buttons and then rebinds the rows.
								gascard_gotobinding
										.setVisibility(View.VISIBLE);
								is_Edit = false;
								title_right
										.setVisibility(View.VISIBLE);
								title_right_text
										.setVisibility(View.GONE);
								gascard_gotobinding
										.setVisibility(View.VISIBLE);
								gascard_unbind
										.setVisibility(View.GONE);
								memberAdapterMethod.notifyDataSetChanged();

								ToastAlone.showToast((Activity) context,
										"解绑成功", Constants_utils.times.intValue());
								// Cleared only after the removal loop, which reads the selection.
								gasCardNoList.clear();
							} else {
								ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
                     }
					}

					@Override
					public void requestFail(String json) {
						CustomProgress.getInstance(context).closeprogress();
						startActivity(new Intent(
								context, Login_Activity.class));
						ToastAlone.showToast((Activity) context,json, Constants_utils.times.intValue());
						Constants_utils.clearUserInfo();
		BaseAppManager.getInstance().clear();
					}

					@Override
					public void requestError(String e) {
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context,e, Constants_utils.times.intValue());

    }
    @Override
    public void getSubmitToken(String e) {
      // The replay for unbind needs no row data; the selection is read again from gasCardNoList.
      GetUserInfo("setHttpGasCardDelete",null,null,null,null);
    }
});

	}

	/**
	 * A page index, not a record offset; setHttpGasCard multiplies it by Constants_utils.strips.
	 */
	private int iDisplayStart = 0;
	/**
	 * Total count reported by the server, used to decide whether another page exists.
	 */
	private int iTotalRecords = 0;

	/**
	 * Requests one page: the offset is the page index times strips and the length is strips. With
	 * strips 10 and page 2, it sends iDisplayStart "20" and iDisplayLength "10".
	 */
	private void setHttpGasCard() {

		CustomProgress.getInstance(context).openprogress();
		Map<String, String> map = new HashMap<>();
		map.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
		map.put("iDisplayLength", Constants_utils.strips + "");
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_setHttpGasCard, true, false,
				HttpConstant.GetGascardInfoList, jsonObject,
				new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject response) {
						try {
							// The spinner and refresh indicator are stopped and load-more is
							// re-enabled first, so the UI recovers even if parsing below throws.
							CustomProgress.getInstance(context).closeprogress();
							fm_listViewRefresh
									.setRefreshing(false);
							fm_listView
									.setCanLoadMore(true);
							String resultType = response
									.getString("resultType");

							if ("SUCCESS".equals(resultType)) {
								JSONObject result = response
										.getJSONObject("result");
								iTotalRecords = result
										.getInt("iTotalRecords");
								// The empty-list toast needs the refresh layout visible, zero
								// records and a previous successful response.
								if (fm_listViewRefresh
										.getVisibility() == View.VISIBLE) {
									if (iTotalRecords == 0
											&& numVis == 1) {

										ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());

									}
								}
								numVis = 1;
								JSONArray list = result
										.getJSONArray("list");
								arraylist_integralshop = new ArrayList<>();
								// A refresh or first load replaces the rows; a load-more response
								// appends to them.
								if (!isOnLoadMore) {
									memberAdapterMethod.getDataList()
											.clear();
									memberAdapterMethod
											.notifyDataSetChanged();

								}
								for (int i = 0; i < list.length(); i++) {
									BeansMyMessage beansM = new BeansMyMessage();
									JSONObject jb = list.getJSONObject(i);
									try {
										// Builds the display number by inserting '-' at index 6
										// and then at 11 of the already changed text:
										// "1234567890123456" becomes "123456-7890-123456". A
										// number shorter than 6 characters throws, and the bean is
										// left without a display number.
										beansM.setUrl(new StringBuffer(
												jb.getString("gasCardNo"))
												.insert(6, "-").insert(11, "-")
												.toString());
									} catch (Exception e) {
										e.printStackTrace();
									}
									beansM.setIsActivityCard(jb
                                      .getString("isActivityCard"));
									beansM.setActivityCardRefundBalanc(jb
											.getString("activityCardRefundBalanc"));
									// The raw card number is the key for selection, balance
									// lookups and unbind matching.
									beansM.setTitle(jb
											.getString("gasCardNo"));
									// The type field carries gasCardId.
									beansM.setType(jb
											.getString("gasCardId"));
									beansM.setTime(jb.getString("carNo"));

									 // Unlike transferable, balance has no fallback; an exception
									 // here goes to the outer catch, and none of this page's rows
									 // are added.
									 double balance = jb.getDouble("balance");
									 String s = Constants_utils.numberFormat2(  balance);
									 beansM.setContent(s);
									beansM.setCardType(jb
											.getString("cardType"));
									beansM.setCardLevel(jb
											.getString("cardLevel"));
									// A missing transferable becomes "0.00元" for this card only.
									try {
										double transferable = jb
												.getDouble("transferable");
										String s1 = Constants_utils.numberFormat2(  transferable);
										beansM.setTransferable(s1
												+ "元");

									} catch (Exception e) {
										e.printStackTrace();
										beansM.setTransferable("0.00元");
									}
									arraylist_integralshop.add(beansM);
								}
								memberAdapterMethod.getDataList().addAll(
										arraylist_integralshop);
								memberAdapterMethod.notifyDataSetChanged();
								// Turns off load-more once the pages fetched cover the total. With
								// strips 10 and 25 records, page 0 gives 10 < 25 so more pages are
								// allowed, and page 2 gives 30 >= 25 so paging stops.
								if ((iDisplayStart + 1)
										* Constants_utils.strips >= iTotalRecords) {
									fm_listView
											.setCanLoadMore(false);
								} else {
									fm_listView
											.setCanLoadMore(true);
								}
							}
							// Runs for every result type, so a non-empty message is shown even on
							// SUCCESS.
							if (!TextUtils.isEmpty(response
									.getString("resultMessage"))) {
								ToastAlone.showToast((Activity) context,response.getString("resultMessage"), Constants_utils.times.intValue());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void requestFail(String e) {
						fm_listViewRefresh
								.setRefreshing(false);
						fm_listView
								.setCanLoadMore(true);
						CustomProgress.getInstance(context).closeprogress();
						startActivity(new Intent(
								context, Login_Activity.class));
						ToastAlone.showToast((Activity) context,e, Constants_utils.times.intValue());
						Constants_utils.clearUserInfo();
		BaseAppManager.getInstance().clear();

					}

					@Override
					public void requestError(String e) {
						// A failed load-more steps the page index back so the next attempt asks
						// for the same page.
						if (isOnLoadMore) {
							iDisplayStart--;
						}
						fm_listViewRefresh
								.setRefreshing(false);
						fm_listView
								.setCanLoadMore(true);
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast((Activity) context,e, Constants_utils.times.intValue());

					}
    @Override
    public void getSubmitToken(String e) {
      fm_listViewRefresh.setRefreshing(false);
      fm_listView.setCanLoadMore(true);
      CustomProgress.getInstance(context).closeprogress();
    }
});
	}

		/**
		 * Cancels this screen's queued requests when the screen goes away, and drops the static
		 * references this instance set.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			RequestQueue requestQueue = RequestJsonManager
					.getVolley(context.getApplicationContext());
			// Cancels requests tagged with this activity and with each string tag used on this
			// screen.
			requestQueue.cancelAll(this);
			requestQueue.cancelAll(str_setHttpGasCard);
			requestQueue.cancelAll(str_setHttpBalance);
			requestQueue.cancelAll(str_setHttpGasCardDelete);
			requestQueue.cancelAll(str_GetUserInfo);
			// The statics are cleared only if they still belong to this instance, so a newer
			// instance's views are left alone.
			if (fm_listView != null && fm_listView.getContext() == this) {
				fm_listView = null;
				gascard_gotobinding = null;
				memberAdapterMethod = null;
			}
		}

    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    /**
     * Cancels any pending GetUserInfo, then posts an empty body. On success, when isfirstHttp is
     * set, it clears the flag and replays the request named by httptage. Example: an unbind
     * answers with getSubmitToken, runs here, and is sent again; if that answers the same way, the
     * flag is now false, so only the server-down toast is shown.
     */
    private void GetUserInfo(final String httptage,
                             final String data, final TextView  balance, final TextView quancunbalance, final BeansMyMessage item) {

		RequestQueue requestQueue = RequestJsonManager
				.getVolley(getApplicationContext());
		requestQueue.cancelAll(str_GetUserInfo);
		JSONObject jsonObject = new JSONObject();
		RequestJsonManager.getInstance().post(str_GetUserInfo, true, false,
				HttpConstant.GetUserInfo, jsonObject,
				new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject response) {
                        try {
                            CustomProgress.getInstance(context).closeprogress();
                            if (Constants_utils.isfirstHttp) {
                                Constants_utils.isfirstHttp = false;

                                if ("setHttpGasCardDelete".equals(httptage)) {
                                    setHttpGasCardDelete();
                                } else if ("setHttpBalance".equals(httptage)) {

                                    setHttpBalance(data, balance, quancunbalance, item);

                                } else {

                                    // An unknown tag gets the same server-down toast as the case
                                    // where no replay is allowed.
                                    ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times.intValue());
                                }
                            } else {

                                ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times.intValue());
                            }
                        }catch (Exception e){

                        }
					}

					@Override
					public void requestFail(String json) {
						CustomProgress.getInstance(context)
								.closeprogress();
						ToastAlone.showToast((Activity) context,json, Constants_utils.times.intValue());

                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());

                    }

                    @Override
                    public void getSubmitToken(String e) {
                        CustomProgress.getInstance(context).closeprogress();

                    }
                });

	}

	/**
	 * Paging is blocked while cards are being selected, so the rows stay fixed during edit mode.
	 * The page index is advanced before the request and is rolled back if the request errors.
	 */
	@Override
	public void onLoadMore() {
		// Only normal mode may page; the index is advanced before the request, which the error
		// callback relies on to roll back.
		if (!is_Edit) {

			fm_listViewRefresh
					.setRefreshing(false);
			iDisplayStart++;
			isOnLoadMore = true;
			setHttpGasCard();
        } else {
			fm_listViewRefresh
					.setRefreshing(false);
			// Tells the list that this load attempt is over, though no request was made.
			fm_listView.onLoadMoreComplete();
			ToastAlone.showToast((Activity) context, "处于解绑,禁止加载", Constants_utils.times.intValue());
		}
	}

	/**
	 * Chooses between appending and replacing rows in setHttpGasCard, and whether an error rolls
	 * back the page index.
	 */
	private boolean isOnLoadMore = false;

	@Override
	public void onRefresh() {

		if (is_Edit) {
			fm_listViewRefresh
					.setRefreshing(false);
			fm_listView.onLoadMoreComplete();
			ToastAlone.showToast((Activity) context, "处于解绑,禁止刷新", Constants_utils.times.intValue());
            return;
        } else {
			fm_listView.setCanLoadMore(true);
			iDisplayStart = 0;
			isOnLoadMore = false;
			fm_listViewRefresh.setRefreshing(true);
			setHttpGasCard();
		}

	}

	// 弹出添加/解绑菜单
	private void filterGasStationshow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View contentview = inflater.inflate(R.layout.filter_gas_station_pop,
				null);

		popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		 popupWindow.setOutsideTouchable(true);
		 popupWindow.setFocusable(true);

		popupWindow.showAsDropDown(title_rightLayout);
		popupWindow
				.setAnimationStyle(R.style.pop_top_style);
		contentview.findViewById(R.id.my_gascar).setVisibility(
				View.GONE);
		contentview.findViewById(R.id.consumeinfo).setOnClickListener(
				this);
		TextView g = (TextView) contentview.findViewById(R.id.gascar_tv);
		TextView i = (TextView) contentview.findViewById(R.id.inf0_tv);
		// The two items are relabelled to add and unbind.
		g.setText("添加");
		i.setText("解绑");
	}

	/**
	 * Request code 1 comes from the binding screen opened in onClick. A successful bind reloads
	 * the list from the first page, replacing it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					// The page is reset and isOnLoadMore is cleared so the success handler empties
					// the list before adding the first page.
					iDisplayStart = 0;
					isOnLoadMore = false;
					setHttpGasCard();
					break;

			}
		}
	}

}
