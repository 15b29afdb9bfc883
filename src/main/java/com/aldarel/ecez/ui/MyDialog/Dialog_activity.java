/*
 * Runs one dialog-styled screen whose content depends on the "source" extra. It can show a QR code
 * built from the "title" text, a pushed message with one or two buttons, a list of strings to pick
 * from, or a date picker. The list and date modes hand the choice back to the caller as a "result"
 * extra with RESULT_OK and then finish. The two-button message instead posts the user's choice
 * through FlowAccept and closes once any reply arrives. In message mode, when
 * AppManagerForcedUpdate holds no activity, the message is passed on to HomeActivity instead.
 */
package com.aldarel.ecez.ui.MyDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aldarel.ecez.HomeActivity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.utils.AppManagerForcedUpdate;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.zxing.encoding.EncodingHandler;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Dialog_activity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Mode selector read once in onCreate; onBackPressed checks it again to block the back key in
	 * message mode.
	 */
	String sources;

	private Context context = Dialog_activity.this;

	private LinearLayout dialog_time;//日历
	private LinearLayout dialog_1BtnLayout;//包含1个按钮的dialog
	private LinearLayout dialog_2BtnLayout;//包含2个按钮的dialog

	/**
	 * select is the caller's current value: list mode highlights the row equal to it, and date
	 * mode parses it as year.month.day with a 1-based month.
	 */
	private String select, name;
	private DatePicker datePicker;
	/**
	 * Rows for list mode; onItemClick indexes into it with the adapter id, which MyAdapter makes
	 * equal to the row position.
	 */
	private ArrayList<String> data;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口没有标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.e_dialog_listview);
		PushAgent.getInstance(Dialog_activity.this).onAppStart();
		Intent intent = getIntent();
		sources = intent.getStringExtra("source");
		name = intent.getStringExtra("title");
		listView = (ListView) findViewById(R.id.dialog_listView);
		dialog_time = (LinearLayout) findViewById(R.id.dialog_timeLayout);
		dialog_2BtnLayout = (LinearLayout) findViewById(R.id.dialog_2BtnLayout);
		dialog_1BtnLayout = (LinearLayout) findViewById(R.id.dialog_1BtnLayout);
		LinearLayout dialog_twoCodeLayout = (LinearLayout) findViewById(R.id.dialog_twoCodeLayout);
		// Every optional layout starts hidden so that each mode below only has to reveal its own.
		dialog_twoCodeLayout.setVisibility(View.GONE);
		dialog_1BtnLayout.setVisibility(View.GONE);
		dialog_2BtnLayout.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.dialog_title);
		title.setText(name);
		if ("MyTwoCode".equals(sources)) {
			dialog_time.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			ImageView dialog_twoCode = (ImageView) findViewById(R.id.dialog_twoCode);
			dialog_twoCodeLayout.setVisibility(View.VISIBLE);
			//创建二维码
			try {
				// Encodes the title extra as a QR bitmap at size 322; if encoding throws, a toast
				// is shown and the image view stays empty.
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(name, 322);
				dialog_twoCode.setImageBitmap(qrCodeBitmap);
			} catch (Exception e) {
				e.printStackTrace();
				ToastAlone.showToast((Activity) context, "订单编号异常", Constants_utils.times);
			}
		} else if ("MyApplmsg".equals(sources)) {
			Activity activity = AppManagerForcedUpdate.getInstance().getActivity();
			String msg = getIntent().getStringExtra("msg");
			// With no activity from AppManagerForcedUpdate, the same source and msg are forwarded
			// to HomeActivity and this screen closes without showing anything.
			if(activity == null) {
				Intent i = new Intent();
				i.setClass(Dialog_activity.this, HomeActivity.class);//点击通知栏跳转到系统消息列表
				i.putExtra("source", "MyApplmsg");
				i.putExtra("msg", msg);
				startActivity(i);
				finish();
			}else {
				// Combined with onBackPressed, this means the dialog can only be closed through
				// its own buttons or a failed parse.
				setFinishOnTouchOutside(false);//按dialog外不关闭dialog。默认为true
				dialog_time.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				// msg must be JSON with title, content and msgType; getString throws if any key is
				// missing, and the catch then closes this screen.
				try {
					JSONObject json = new JSONObject(msg);
					String str_title = json.getString("title");
					String content = json.getString("content");
					String type = json.getString("msgType");//type=-1时是显示1个按钮（确定）的dialog  type=1时是显示2个按钮（有忽略和领取）的dialog
					title.setVisibility(View.GONE);
					// Any msgType other than "-1" or "1" leaves both button layouts hidden, so
					// only the empty frame shows.
					if("-1".equals(type)) {
						dialog_1BtnLayout.setVisibility(View.VISIBLE);
						TextView show_1_btn_dialog_msg = (TextView) findViewById(R.id.show_1_btn_dialog_msg);
						TextView show_1_btn_dialog_ok = (TextView) findViewById(R.id.show_1_btn_dialog_ok);
						show_1_btn_dialog_msg.setText(content);
						show_1_btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();//此dialog只有一个确认按钮,所以结束该页面
							}
						});
					}else if("1".equals(type)) {
						dialog_2BtnLayout.setVisibility(View.VISIBLE);
						TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
						TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
						TextView show_2_btn_dialog_title_tv = (TextView) findViewById(R.id.show_2_btn_dialog_title_tv);
						TextView show_2_btn_dialog_msg_tv = (TextView) findViewById(R.id.show_2_btn_dialog_msg_tv);
						if(TextUtils.isEmpty(str_title)) {
							show_2_btn_dialog_title_tv.setVisibility(View.GONE);
						}else {
							show_2_btn_dialog_title_tv.setVisibility(View.VISIBLE);
							show_2_btn_dialog_title_tv.setText(str_title);
						}
						show_2_btn_dialog_msg_tv.setText(content);
						tv_cancel.setText("忽略");
						tv_confirm.setText("领取");
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both buttons set the shared isfirstHttp flag before posting;
								// they differ only in the value sent, "0" to ignore or "1" to
								// accept.
								Constants_utils.isfirstHttp = true;
								FlowAccept("0");//忽略领取流
							}
						});
						tv_confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Constants_utils.isfirstHttp = true;
								FlowAccept("1");//接受领取流
							}
						});

					}
				}catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}

		// This is a new if rather than an else-if, so it is tested after the branches above, which
		// use different source values and therefore never match here.
		if ("list".equals(sources)) {//需要选择一项来显示的listview页面
			dialog_time.setVisibility(View.GONE);
			// 显示listView
			data = getIntent().getStringArrayListExtra("data");
			select = getIntent().getStringExtra("select");
			MyAdapter adapter = new MyAdapter(context, data);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			dialog_time.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if ("taketheir_time".equals(sources)) {
			listView.setVisibility(View.GONE);
			dialog_time.setVisibility(View.VISIBLE);
			TextView showTime = (TextView) findViewById(R.id.dialog_timeok);
			showTime.setOnClickListener(this);
			select = getIntent().getStringExtra("select");
			// Splits on a literal dot, because split takes a regex. Three parts are expected, and
			// a middle part of 3 becomes month index 2 further down.
			String dates[] = select.split("\\.");
			try {
				datePicker = (DatePicker) findViewById(R.id.dialog_datePicker1);
				// If the layout lookup yields no DatePicker, a detached picker is used, so the
				// rest of the code still has a picker to configure and read.
				if (!(datePicker instanceof DatePicker)) {
					datePicker = new DatePicker(context);
				}
			} catch (Exception e) {
				datePicker = new DatePicker(context);
			}
			//最小日期为今天零点
			Calendar cal = Calendar.getInstance();
			// Resets the clock to midnight today so that today stays selectable while earlier days
			// are blocked.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
			long minDate = cal.getTimeInMillis();
			datePicker.setMinDate(minDate);

			// The picker is only set when exactly three parts exist; otherwise it keeps its
			// default date. The month is reduced by one because DatePicker months start at zero.
			if (dates.length == 3) {
				datePicker.init(Integer.parseInt(dates[0]),
						Integer.parseInt(dates[1]) - 1,
						Integer.parseInt(dates[2]), null);
			}

			// Assumes the picker's first child is a LinearLayout whose first child holds the
			// NumberPicker spinners. Each spinner gets its private mSelectionDivider field
			// replaced by reflection with a green drawable, and the field search stops at the
			// first match.
			LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
			LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
			for (int i = 0; i < mSpinners.getChildCount(); i++) {
				NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
				Field[] pickerFields = NumberPicker.class.getDeclaredFields();
				for (Field pf : pickerFields) {
					if (pf.getName().equals("mSelectionDivider")) {
						pf.setAccessible(true);
						try {
							pf.set(picker, new ColorDrawable(getResources().getColor(
									R.color.green)));
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In message mode the back key is swallowed; every other mode closes as usual.
		if (!"MyApplmsg".equals(sources)) {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id equals the position, so data.get returns the tapped string, which is returned as
		// "result".
		long purch = parent.getAdapter().getItemId(position);
		Intent mIntent = new Intent();
		mIntent.putExtra("result", data.get((int) purch));
		setResult(RESULT_OK, mIntent);//resultCode设置的返回码
		finish();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.dialog_timeok) {
			Intent idata = new Intent();
			// Adds one back to the zero-based month to match the input format, e.g. month index 2
			// is written as 3; the parts are not zero-padded.
			idata.putExtra("result", datePicker.getYear() + "." + (datePicker.getMonth() + 1) + "." + datePicker.getDayOfMonth());
			setResult(RESULT_OK, idata);
			finish();
		}
	}

	/**
	 * Name sent as the first argument of the FlowAccept post.
	 */
	private String str_FlowAccept = "FlowAccept";
	// 提交是否领取流量
	private void FlowAccept(String isAcceptFlow) {
		// Shows progress and posts {"isAcceptFlow": value}. Success, failure and error all close
		// the progress and then the screen, with failure and error showing a toast first; the
		// token callback only closes the screen.
		CustomProgress.getInstance(Dialog_activity.this).openprogress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("isAcceptFlow", isAcceptFlow);
		JSONObject jsonObject = new JSONObject(map);
		RequestJsonManager.getInstance().post(str_FlowAccept, true, true, HttpConstant.FlowAccept, jsonObject, new RequestJsonListener() {
			@Override
			public void requestSuccess(JSONObject result) {
				CustomProgress.getInstance(context).closeprogress();
				gobackToNext();
			}

			@Override
			public void requestFail(String Msg) {
				CustomProgress.getInstance(context).closeprogress();
				ToastAlone.showToast((Activity) context, Msg, Constants_utils.times);
				gobackToNext();
			}

			@Override
			public void requestError(String error) {
				CustomProgress.getInstance(context).closeprogress();
				ToastAlone.showToast((Activity) context, error, Constants_utils.times);
				gobackToNext();
			}

			@Override
			public void getSubmitToken(String submitToken) {
				gobackToNext();
			}
		});
	}

	/**
	 * Shared exit point for all four request callbacks.
	 */
	private void gobackToNext() {
		finish();
	}
	// ////////////////适配器 ///////////////////////
	private class MyAdapter extends BaseAdapter {
		/**
		 * Inflater is created once in the constructor and reused for each new row.
		 */
		private LayoutInflater inflater;
		private ArrayList<String> list;
		private Context context;// 运行上下文

		MyAdapter(Context context, ArrayList<String> list) {
			this.list = list;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returning the position as the id is what lets onItemClick use getItemId as an index
			// into data.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled view brings
			// back its holder through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.e_dialog_listview_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(list.get(position));
			// Both colours are set explicitly because a recycled row would otherwise keep the
			// green of an earlier selected item.
			if (list.get(position).equals(select))
				holder.text.setTextColor(getResources().getColor(R.color.green));
			else
				holder.text.setTextColor(getResources().getColor(R.color.black));
			return convertView;
		}

		/**
		 * Caches the row's TextView so findViewById runs only once per inflated view.
		 */
		class ViewHolder {
			TextView text;
		}
	}
}
