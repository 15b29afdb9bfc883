/*
 * Shows the result of an integral-shop order submission. The submission's JSON response and the
 * shop name arrive as intent extras. When `resultType` is SUCCESS, the screen stores the returned
 * token, reads the order id and total bonus, fills the name and integral text, and reveals the
 * content. On any other result only the token is stored, so the content stays hidden. The confirm
 * button opens the order detail for the parsed order id, and both buttons close this screen.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uimine.MyOrderDetail;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;

import org.json.JSONException;
import org.json.JSONObject;

public class Affirm_order_success extends BaseActivity {
	private Context context = Affirm_order_success.this;
	@BindView(R.id.inao_suc_name)
	TextView inao_suc_name;
	@BindView(R.id.scrollViewLayout)
	ScrollView scrollViewLayout;
	@BindView(R.id.inao_suc_integral)
	TextView inao_suc_integral;

	private String data;
	private String shopName, addr, stationName, pickupTime;
	private String orderNo;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Reads from the launching intent rather than the `extras` argument, so the intent must
		// carry an extras bundle.
		Bundle b_source_activity = getIntent().getExtras();
		data = b_source_activity.getString("data");
		shopName = b_source_activity.getString("shopName");
		addr = b_source_activity.getString("addr");
		stationName = b_source_activity.getString("stationName");
		pickupTime = b_source_activity.getString("pickupTime");

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.e_integralshop_affirmorder_suc;
	}

	@Override
	protected void initViewsAndEvents() {
		initView();
	}

	private void initView() {

		// Content starts hidden and is revealed only after a SUCCESS response parses fully. A
		// parse failure therefore leaves a blank status page.
		scrollViewLayout.setVisibility(View.GONE);
		LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
		// INVISIBLE rather than GONE, so the back button still takes up its place in the title
		// bar.
		goback.setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("交易状态");
		if (data != null) {
			try {
				JSONObject js = new JSONObject(data);
				String resultType = js.getString("resultType");
				if ("SUCCESS".equals(resultType)) {
					// The token is saved on both branches. A response without a `token` key throws
					// here and lands in the catch, which shows the parse-error toast.
					SharedPreferencesUtils.putShareData("Submit_token", js.getString("token"));
					JSONObject jb = js.getJSONObject("result");

					// `orderNo` stays null unless this SUCCESS branch runs. In that case `confirm`
					// passes a null `orderId` to the detail screen.
					orderNo = jb.getString("orderId");

					inao_suc_name.setText(shopName);
					// `getInt` accepts a number or a numeric string. Anything else throws before
					// the content is made visible.
					int totalBonus = jb.getInt("totalBonus");
					inao_suc_integral.setText("积分：" + totalBonus);
					scrollViewLayout.setVisibility(View.VISIBLE);
				} else {
					SharedPreferencesUtils.putShareData("Submit_token", js.getString("token"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
			}
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Only cancel checks `isFastClick`. Confirm relies solely on the binding's debouncing
	 * listener.
	 */
	@OnClick(R.id.tv_cancel) void cancle() {
		if (Constants_utils.isFastClick()) {
			return;
		}

		finish();
	}

	@OnClick(R.id.tv_confirm) void confirm() {
		Bundle b = new Bundle();
		b.putString("orderId", orderNo);
		readyGo(MyOrderDetail.class, b);
		// The detail screen is started first, then this screen finishes, so going back from the
		// detail skips the status page.
		finish();
	}
}
