/*
 * Shows a city picker. On start it asks for the fine-location permission, fetches the city list
 * from the server and fills an alphabetically sectioned list with a letter side bar, while a
 * polling loop waits for a located city name in Constants_utils.MyCity. setPosition and
 * setIsOpenGasStation share the flags isSucPosition and isHttpSuc, and the located city becomes
 * tappable only once both are true and its name matches a fetched entry. A successful response is
 * cached under "CitySelect", so setPosition can re-check the located city without a new request.
 * Picking a city stores its id and name in shared preferences and returns the name as the "result"
 * extra.
 */
package com.aldarel.ecez.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.sortchineselibe.BeansCity;
import com.aldarel.ecez.sortchineselibe.CharacterParser;
import com.aldarel.ecez.sortchineselibe.PinyinComparator;
import com.aldarel.ecez.sortchineselibe.SideBar;
import com.aldarel.ecez.sortchineselibe.SortModel;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 *
 */

public class CitySelect extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private Context context = this;

	private SideBar sideBar;
	private SortAdapter adapter;
	private ListView sortListView;
	XSwipeRefreshLayout fm_listViewRefresh;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * 当前城市
	 */
	private static TextView positionCity;
	private LinearLayout positionCityLayout;
	private TextView positionCity_nostation;
	private static ProgressBar progressbar;
	public static boolean ismine = false;
	/**
	 * Posts message 1 instead of calling setPosition directly, so each check runs through the
	 * handler on the main thread.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);

		}
	};
	/**
	 * Message 1 reruns setPosition, which reposts the runnable after 3 seconds while MyCity is
	 * empty, forming a polling loop that stops once a name arrives.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				setPosition();

			}
		};
	};

	/**
	 * Set true only after a "SUCCESS" response and false after a failure or error; isSucPosition
	 * becomes true once MyCity is non-empty and is not reset in this class.
	 */
	boolean isHttpSuc = false;
	boolean isSucPosition = false;
	private String positionCityName = "";
	/**
	 * Filled only when the located name equals a fetched cityName; the located-row click returns
	 * these values.
	 */
	private String Postion_cityid = "";// 当前城市id
	private String Postion_cityname = "";// 当前城市名称

	private ArrayList<BeansCity> arrayList;

	private String TAG_LOG = "CitySelect";
	/** 网络请求tag标识 请求xVoller框请求传的参数需要用到 */
	private String str_setHttp = TAG_LOG + "setHttp";
	private String source;
	/**
	 * Time of the last Back press, used for the two-second double-press exit when opened from
	 * WelcomeActivity.
	 */
	private long DOUBLE_CLICK_TIME = 0;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// The source decides how Back behaves and whether picking a city closes the screen; an
		// unknown or absent value takes the default branches.
		source = extras.getString("source");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.e_cityselect;
	}

	@Override
	protected void initViewsAndEvents() {

		SortChinese();

	}

	@SuppressWarnings("deprecation")
	private void SortChinese() {

		LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Constants_utils.isFastClick()) {
					return;
				}
				finish();
			}
		});
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("选择城市");

		fm_listViewRefresh = (XSwipeRefreshLayout) findViewById(R.id.alistViewRefresh);
		fm_listViewRefresh.setOnRefreshListener(this);// 刷新监听

		positionCity = (TextView) findViewById(R.id.positionCity);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		positionCityLayout = (LinearLayout) findViewById(R.id.positionCityLayout);
		positionCity_nostation = (TextView) findViewById(R.id.positionCity_nostation);

		// The outcome arrives in onRequestPermissionsResult, which checks request code 3.
		Constants_utils.isPermissionACCESS_FINE_LOCATION(Constants_utils.currentapiVersion, this);

		// First fetch of the list; onRefresh and onRestart call it again.
		setHttp();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 3) {// 定位权限请求
			// An empty result array or a denial shows the explanatory dialog; a grant needs no
			// action here because polling is driven by setPosition from onResume.
			if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {// 被禁止
				Constants_utils.dialog(this, "定位权限被禁止", "请打开定位权限,才能正常使用该功能");
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending poll so the handler does not run setPosition after the screen is
		// gone.
		handler.removeCallbacks(runnable);
		MyApplication.getInstance().getLocationClient().stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Public static flag that is true only while this screen is in the foreground, cleared
		// again in onPause.
		ismine = true;
		// Every resume re-checks the location; if MyCity is still empty this starts locating and
		// the 3-second loop.
		setPosition();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ismine = false;
	}

	/** 定位城市 */
	private void setPosition() {
		String MyCity = Constants_utils.MyCity;
		if (!"".equals(MyCity) && MyCity != null) {
			// A name has arrived, so both the polling loop and the location client are stopped.
			handler.removeCallbacks(runnable);
			MyApplication.getInstance().getLocationClient().stopLocation();
			progressbar.setVisibility(View.GONE);
			positionCity.setText(MyCity);

			isSucPosition = true;
			positionCityName = MyCity;

			positionCity_nostation.setVisibility(View.GONE);// 当前没有开通加油站

			// Re-checks the located name against the last cached list with ComeJson false, so the
			// visible list is not rebuilt; if the cached text can't be parsed, the exception is
			// swallowed and the located row keeps its previous listener.
			String citySelect = SharedPreferencesUtils.getShareData("CitySelect");
			try {
				JSONObject response = new JSONObject(citySelect);
				setIsOpenGasStation(response, false);
			} catch (Exception e) {

			}

		} else {
			positionCity.setText("定位中...");
			positionCity_nostation.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
			// Not located yet: shows the spinner, starts the location client and schedules the
			// next check.
			MyApplication.getInstance().getLocationClient().startLocation();
			// 3秒后再次检查定位结果
			handler.postDelayed(runnable, 3000);

		}

	}

	/**
	 * 
	 * @param response
	 *            后台请求成功城市数据
	 * @param ComeJson
	 *            是否是从后台过来 ture
	 */
	@SuppressWarnings("deprecation")
	private void setIsOpenGasStation(JSONObject response, boolean ComeJson) {
		// Records whether the located name matched any fetched cityName.
		boolean isSame = false;
		try {
			// Replaced on every call, so it always holds only the latest parsed result.
			arrayList = new ArrayList<BeansCity>();
			JSONArray result = response.getJSONArray("result");

			for (int i = 0; i < result.length(); i++) {
				final JSONObject jb = result.getJSONObject(i);
				BeansCity beansC = new BeansCity();
				beansC.setCityId(jb.getString("cityId"));
				beansC.setValidFlag(jb.getString("validFlag"));
				// Keeps just the first character of cityInitialLetter; an empty value throws, the
				// catch below ends parsing and the located row is left as it was.
				beansC.setCityInitialLetter(jb.getString("cityInitialLetter").substring(0, 1));
				String cityName = jb.getString("cityName");
				beansC.setCityName(cityName);
				// Exact string match; if several entries share a name, the last one supplies the
				// id.
				if (isSucPosition && positionCityName.equals(cityName)) {
					isSame = true;
					Postion_cityid = beansC.getCityId();
					Postion_cityname = beansC.getCityName();
				}
				arrayList.add(beansC);
			}
			// Cache-driven calls skip the rebuild, and an empty result keeps whatever list is
			// already shown.
			if (result.length() > 0) {// 有城市数据且来自后台时刷新列表
				if (ComeJson) {
					setChinese(arrayList);
				}

			}

			// Three outcomes: matched with a successful fetch makes the row clickable; located
			// without a match shows the no-station note and removes the click; anything else,
			// including a match found only in the cache before any successful fetch, just removes
			// the click.
			if (isSame && isSucPosition && isHttpSuc) {// 判断定位城市是否开通加油站
				positionCity.setText(positionCityName);
				positionCity_nostation.setVisibility(View.GONE);
				positionCityLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Constants_utils.isFastClick()) {
							return;
						}
						// The choice is also saved for later reads; from
						// FindHome_Fragment the screen stays open.
						CitySelect.this.setResult(RESULT_OK, new Intent().putExtra("result", Postion_cityname));
						SharedPreferencesUtils.publicputShareData("city_currentId", Postion_cityid);
						SharedPreferencesUtils.publicputShareData("city_current", Postion_cityname);
						if ("FindHome_Fragment".equals(source)) {

						} else if ("NearGasStation".equals(source)) {
							finish();
						} else {
							finish();
						}

					}
				});
			} else if (!isSame && isSucPosition) {// 判断定位城市是否开通加油站
				positionCity.setText(positionCityName);
				positionCity_nostation.setVisibility(View.VISIBLE);
				positionCityLayout.setOnClickListener(null);

			} else {// 没有定位成功
				positionCityLayout.setOnClickListener(null);

			}

		} catch (Exception e1) {

		}
	}

	/**
	 * 、排序
	 * 
	 * @param data
	 */
	private void setChinese(ArrayList<BeansCity> data) {
		// Runs on every successful fetch, recreating the comparator, side-bar listener and adapter
		// over the new data.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		TextView sidebar_text = (TextView) findViewById(R.id.sidebar_text);
		sideBar.setTextView(sidebar_text);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// 根据a-z进行排序源数据
		SourceDateList = filledData(data);
		// getView shows a header only on the first row of each letter, so rows sharing a sort
		// letter must be adjacent after this sort.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(CitySelect.this, SourceDateList);
		sortListView.setAdapter(adapter);

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param data
	 */
	private List<SortModel> filledData(ArrayList<BeansCity> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			BeansCity beansCity = data.get(i);
			sortModel.setName(beansCity.getCityName());
			sortModel.setCityId(beansCity.getCityId());
			String sortString = data.get(i).getCityInitialLetter();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("热门城市");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	class SortAdapter extends BaseAdapter implements SectionIndexer {
		private List<SortModel> list = null;
		private Context mContext;

		public SortAdapter(Context mContext, List<SortModel> list) {
			this.mContext = mContext;
			this.list = list;
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<SortModel> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the view's tag, so listeners and tags
		 * are rebound on every call.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			final SortModel mContent = list.get(position);
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.e_cityselect_item, null);

				viewHolder.line10px = view.findViewById(R.id.line10px);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.line1px = view.findViewById(R.id.line1px);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// 根据position获取分类的首字母的char ascii值
			int section = getSectionForPosition(position);

			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.line10px.setVisibility(View.VISIBLE);

				viewHolder.tvLetter.setText(mContent.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.line10px.setVisibility(View.GONE);

			}

			// Names containing "热" lose their first character on screen, while the tag keeps the
			// full name, which is what a click returns.
			if (list.get(position).getName().contains("热")) {
				viewHolder.tvTitle.setText(list.get(position).getName().substring(1));
			} else {
				viewHolder.tvTitle.setText(list.get(position).getName());
			}

			SortModel sortModel = list.get(position);
			// The tag holds the currently bound model, so the click listener reads the right row
			// even after the view is recycled.
			viewHolder.tvTitle.setTag(sortModel);

			/**
			 * 点击选中该城市并返回
			 */
			viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Constants_utils.isFastClick()) {
						return;
					}
					SortModel so = (SortModel) v.getTag();
					CitySelect.this.setResult(RESULT_OK, new Intent().putExtra("result", so.getName()));
					SharedPreferencesUtils.publicputShareData("city_currentId", so.getCityId());
					SharedPreferencesUtils.publicputShareData("city_current", so.getName());
					if ("FindHome_Fragment".equals(source)) {

					} else if ("NearGasStation".equals(source)) {
						finish();
					} else {
						finish();
					}

				}
			});

			return view;

		}

		final class ViewHolder {
			View line10px;
			TextView tvLetter;
			View line1px;
			TextView tvTitle;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// Returns the character code of the first sort letter, e.g. "A" gives 65 and "热门城市"
			// gives the code of '热'.
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan from the top, run for every bound row and every side-bar touch, so it
			// returns the lowest matching position.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				// Only this side upper-cases; stored letters are already uppercase or '热', so it
				// agrees with getSectionForPosition.
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		/**
		 * 提取英文的首字母，非英文字母用#代替。
		 * 
		 * @param str
		 * @return
		 */
		private String getAlpha(String str) {
			// Takes the first character after trimming and maps anything outside A–Z to "#"; an
			// empty or blank string throws here.
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		@Override
		public Object[] getSections() {
			// No section labels are offered; only the two position and section lookups are used,
			// by getView and the side bar.
			return null;
		}
	}

	@Override
	public void onRefresh() {
		// The refresh spinner stays on until one of the request callbacks clears it.
		fm_listViewRefresh.setRefreshing(true);// 刷新一开始因该滚动刷新不需要滚动到最top
		setHttp();
	}

	private void setHttp() {
		// 开启自定义进度条
		CustomProgress.getInstance(context).openprogress();

		final JSONObject jsonObject = new JSONObject();
		// Posts an empty JSON body; the str_setHttp tag lets onStop cancel this request through
		// the shared queue.
		RequestJsonManager.getInstance().post(str_setHttp, false, false, HttpConstant.City_list, jsonObject, new RequestJsonListener() {

			@Override
			public void getSubmitToken(String tokenModel) {
				// 关闭自定义进度条
				CustomProgress.getInstance(context).closeprogress();
			}

			@Override
			public void requestSuccess(JSONObject response) {
				// 关闭自定义进度条
				CustomProgress.getInstance(context).closeprogress();
				fm_listViewRefresh.setRefreshing(false);
				try {
					String resultType = response.getString("resultType");
					if ("SUCCESS".equals(resultType)) {
						// Caches the raw response for setPosition; isHttpSuc must be set before
						// setIsOpenGasStation, since the located row is enabled only when it is
						// true.
						SharedPreferencesUtils.putShareData("CitySelect", response.toString());
						isHttpSuc = true;
						setIsOpenGasStation(response, true);

					} else {
						// A non-SUCCESS reply shows the server message and leaves isHttpSuc and
						// the current list unchanged.
						ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestFail(String statusCode) {
				CustomProgress.getInstance(context).closeprogress();
				isHttpSuc = false;
				// A failure status opens the login screen and clears stored user info, with the
				// status shown as a toast.
				readyGo(Login_Activity.class);
				fm_listViewRefresh.setRefreshing(false);
				ToastAlone.showToast((Activity) context, statusCode, Constants_utils.times);
				Constants_utils.clearUserInfo();
			}

			@Override
			public void requestError(String error) {
				// 关闭自定义进度条
				CustomProgress.getInstance(context).closeprogress();
				// An error keeps the user here; because isHttpSuc is false, the next onRestart
				// fetches again.
				isHttpSuc = false;
				fm_listViewRefresh.setRefreshing(false);
				ToastAlone.showToast((Activity) context, error, Constants_utils.times);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ("WelcomeActivity".equals(source)) {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				// First Back shows a toast and the second within 2000 ms finishes, e.g. presses at
				// 0 and 1500 ms exit, while 0 and 2500 ms just show the toast again.
				if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
					ToastAlone.showToast((Activity) context, getString(R.string.double_click_exit), Constants_utils.times);
					DOUBLE_CLICK_TIME = System.currentTimeMillis();
				} else {
					finish();
				}
				// Both presses are consumed, so the default Back handling never runs for this
				// source.
				return true;
			} else
				return super.onKeyDown(keyCode, event);
		} else {
			// For any other source, Back closes the screen.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches after returning to the screen only if no fetch has succeeded yet.
		if (!isHttpSuc) {
			setHttp();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
		// Volley delivers no response for a cancelled request, so the callbacks cannot touch the
		// screen after it stops.
		requestQueue.cancelAll(str_setHttp);
		CustomProgress.getInstance(context).closeprogress();
		fm_listViewRefresh.setRefreshing(false);
		// The location client is stopped here only when a city is known; otherwise it keeps
		// running until setPosition gets a name or onDestroy stops it.
		if (!"".equals(Constants_utils.MyCity) && Constants_utils.MyCity != null) {
			// 停止定位
			MyApplication.getInstance().getLocationClient().stopLocation();
		}
	}
}
