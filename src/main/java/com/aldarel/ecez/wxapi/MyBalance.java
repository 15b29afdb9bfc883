/*
 * Lets the user pick a top-up amount and a payment channel (WeChat Pay or Alipay), create a
 * recharge order on the server, hand it to the matching payment SDK, and then ask the server to
 * confirm the payment. The order number is kept in the static billNo between order creation and
 * either confirmation call. Alipay results arrive through a background thread that posts to
 * mHandler, which calls ZFB_CheckOrder. WeChat results arrive as a broadcast that calls
 * WX_CheckOrder. When a request reports that its token needs renewing, GetUserInfo refreshes user
 * data and re-issues the original request by its string tag.
 */
package com.aldarel.ecez.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.WebViewOne;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uimine.MyPayInfo;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**充值中心**/
public class MyBalance extends BaseActivity implements View.OnClickListener{
	private Context context=this;
	TextView text_300,text_500,text_1000,text_2000,balance_payalbb,
									 text_5000,text_10000,balance_payweixin,balance_amount,text_8000,text_3000,text_100,text_ok;
	/**
	 * Recharge-agreement checkbox; the Confirm button only creates an order while it is checked,
	 * and its state is restored from and saved to the "checkbox" preference.
	 */
	@BindView(R.id.checkbox)
	CheckBox checkbox;
	/**
	 * WeChat API handle, created and registered in initViewsAndEvents before any PayReq can be
	 * sent through it.
	 */
	private IWXAPI msgApi;

	LinearLayout text_100Layout,balance_payalbbLayout,balance_payweixinLayout,
									text_300Layout,text_500Layout,text_1000Layout,text_2000Layout,
									text_3000Layout,text_5000Layout,text_10000Layout,text_8000Layout;

	@BindView(R.id.pay_alibb)
	ImageView pay_alibb;
	@BindView(R.id.pay_weixin)
	ImageView pay_weixin;

	/**
	 * Amount sent as orderMoney; the 5000 set here is replaced by 10000 in initViewsAndEvents, so
	 * the tile for 10000 starts selected.
	 */
	private int selectMoney=5000;
	int activityType=0;//活动类型 0无 1返现 2返积分
	double activeRuleValue=0;//活动比例
	/**
	 * Set to false by each create-order callback except requestFail, and by onPause and
	 * onBackPressed.
	 */
	private boolean isCreateOrder=false;//是否创建订单
	private int balance_payment=1; //1微信充值 2支付宝充值
	/**
	 * Alipay order string from the create-order response; it is kept in a field so the background
	 * payment thread can read it.
	 */
	String packagevalue;
	/**
	 * Request tag for order creation; its text must stay equal to the literal "balanceCreateorder"
	 * that GetUserInfo compares against, or the retry after a token refresh is skipped.
	 */
	private String str_ba="balanceCreateorder";
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.mybalance;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected void initViewsAndEvents() {
		//未设置支付密码时先去设置
		if("false".equals(SharedPreferencesUtils.getShareData("tradepassword"))){
			readyGoForResult(SettingPaymentPWD.class,1);
		}
		LinearLayout title_back_btn=(LinearLayout)findViewById(R.id.title_back_btn);
		title_back_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(Constants_utils.isFastClick()){
					return;
				}
				finish();
			} 
		});
		// The notice is shown whenever the isShowBalance preference is empty; both callbacks only
		// run the fast-click check and take no other action.
		if(TextUtils.isEmpty(SharedPreferencesUtils.getShareData("isShowBalance"))){
			MyDialog.getInstance().dialog11Btn(
					context,
					"余额仅限于在线购气和扫码消费使用",
					"我知道了",
					new MyDialog.Dialog1Listener() {
						@Override
						public void centerOnclick() {
							if(Constants_utils.isFastClick()){
								return;
							}
						}

						@Override
						public void dismiss() {
							if(Constants_utils.isFastClick()){
								return;
							}
						}
					});
		}

		LinearLayout rightLayout=(LinearLayout) findViewById(R.id.title_rightLayout);
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readyGo(MyPayInfo.class);
			}
		});
		TextView title_right_text=(TextView) findViewById(R.id.title_right_text);
		title_right_text.setText("明细");

		text_ok=(TextView) findViewById(R.id.text_ok);
		TextView title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("余额充值");
		// The same app id is used to create the API object and to register it, and WeChat payment
		// requests are sent through it later.
		msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		msgApi.registerApp("YOUR_WX_APP_ID");
		// Defaults to unchecked when the preference has never been written.
		boolean isChecked = SharedPreferencesUtils.getBooleanShareData("checkbox",false);
		checkbox.setChecked(isChecked);

		//金额View
		text_10000Layout=(LinearLayout) findViewById(R.id.text_10000Layout);
		text_8000Layout=(LinearLayout) findViewById(R.id.text_8000Layout);
		text_5000Layout=(LinearLayout) findViewById(R.id.text_5000Layout);
		text_3000Layout=(LinearLayout) findViewById(R.id.text_3000Layout);
		text_2000Layout=(LinearLayout) findViewById(R.id.text_2000Layout);
		text_1000Layout=(LinearLayout) findViewById(R.id.text_1000Layout);
		text_500Layout=(LinearLayout) findViewById(R.id.text_500Layout);
		text_300Layout=(LinearLayout) findViewById(R.id.text_300Layout);
		text_100Layout=(LinearLayout) findViewById(R.id.text_100Layout);
		//支付View
		balance_payweixinLayout=(LinearLayout) findViewById(R.id.balance_payweixinLayout);
		balance_payalbbLayout=(LinearLayout) findViewById(R.id.balance_payalbbLayout);
		//金额Text
		text_10000=(TextView) findViewById(R.id.text_10000);
		text_8000=(TextView) findViewById(R.id.text_8000);
		text_5000=(TextView) findViewById(R.id.text_5000);
		text_3000=(TextView) findViewById(R.id.text_3000);
		text_2000=(TextView) findViewById(R.id.text_2000);
		text_1000=(TextView) findViewById(R.id.text_1000);
		text_500=(TextView) findViewById(R.id.text_500);
		text_300=(TextView) findViewById(R.id.text_300);
		text_100=(TextView) findViewById(R.id.text_100);
		//余额、支付
		balance_amount=(TextView) findViewById(R.id.balance_amount);
		balance_payweixin=(TextView) findViewById(R.id.balance_payweixin);
		balance_payalbb=(TextView) findViewById(R.id.balance_payalbb);
		// Shows the cached balance from the "blance" preference; it is refreshed after a confirmed
		// payment.
		balance_amount.setText(SharedPreferencesUtils.getShareData("blance"));
		//金额Onclick
		text_10000Layout.setOnClickListener(this);
		text_3000Layout.setOnClickListener(this);
		text_5000Layout.setOnClickListener(this);
		text_8000Layout.setOnClickListener(this);
		text_2000Layout.setOnClickListener(this);
		text_1000Layout.setOnClickListener(this);
		text_500Layout.setOnClickListener(this);
		text_300Layout.setOnClickListener(this);
		text_100Layout.setOnClickListener(this);
		//其他Onclick
		text_ok.setOnClickListener(this);
		balance_payweixinLayout.setOnClickListener(this);
		balance_payalbbLayout.setOnClickListener(this);


		// Selects the 10000 tile on entry. The payment channel keeps the field default of 1
		// (WeChat), and setBalance_payment is not called here.
		selectMoney=10000;
		setTextViewbg(text_10000,text_10000Layout);
		text_ok.setVisibility(View.VISIBLE);
		
		// 注册广播
	       balReceiver = new BalancepayReceiver();
	       registerReceiver(balReceiver, new IntentFilter("com.aldarel.ecez.balancepay"));
	       // billNo is static, so it is cleared here so that an order number left from an earlier
	       // instance is not confirmed.
	       billNo=null;
	
	}
	//微信支付结果监听
	   BalancepayReceiver balReceiver;
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// 注销广播接收者
			unregisterReceiver(balReceiver);
			billNo=null;
		}
		/**
		 * Receives the WeChat payment-result broadcast and asks the server for the order status
		 * using the stored billNo.
		 */
		private class BalancepayReceiver extends BroadcastReceiver {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		       WX_CheckOrder();
		    	}
		    }
	//设置支付密码页面返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			if(requestCode == 1){
				finish();
			}
			break;
		default:	
			finish();
		}
	}
	/**
	 * Resets all nine amount tiles to green text on an outlined background, then fills the chosen
	 * tile and whitens its text. The reset must come first, or the chosen tile would be
	 * overwritten.
	 */
	private void setTextViewbg(TextView textView,LinearLayout linearLayout){
		text_100.setTextColor(this.getResources().getColor(R.color.green));
		text_300.setTextColor(this.getResources().getColor(R.color.green));
		text_500.setTextColor(this.getResources().getColor(R.color.green));
		text_1000.setTextColor(this.getResources().getColor(R.color.green));
		text_2000.setTextColor(this.getResources().getColor(R.color.green));
		text_5000.setTextColor(this.getResources().getColor(R.color.green));
		text_10000.setTextColor(this.getResources().getColor(R.color.green));
		text_8000.setTextColor(this.getResources().getColor(R.color.green));
		text_3000.setTextColor(this.getResources().getColor(R.color.green));
		
		text_100Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_300Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_500Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_1000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_2000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_5000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_3000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_8000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		text_10000Layout.setBackgroundResource(R.drawable.e_linegreen_corner6px);
		
		linearLayout.setBackgroundResource(R.drawable.e_green_corner6px);
		textView.setTextColor(this.getResources().getColor(R.color.white));
	}
	@Override
	public void onClick(View v) {
		if(Constants_utils.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.text_10000Layout:
			selectMoney=10000;
			setTextViewbg(text_10000,text_10000Layout);
			break;
		case R.id.text_8000Layout:
			selectMoney=8000;
			setTextViewbg(text_8000,text_8000Layout);
			break;
		case R.id.text_5000Layout:
			selectMoney=5000;
			setTextViewbg(text_5000,text_5000Layout);
			break;
		case R.id.text_3000Layout:
			selectMoney=3000;
			setTextViewbg(text_3000,text_3000Layout);
			break;
		case R.id.text_2000Layout:
			selectMoney=2000;
			setTextViewbg(text_2000,text_2000Layout);
			break;
		case R.id.text_1000Layout:
			selectMoney=1000;
			setTextViewbg(text_1000,text_1000Layout);
			break;
		case R.id.text_500Layout:
			selectMoney=500;
			setTextViewbg(text_500,text_500Layout);
			break;
		case R.id.text_300Layout:
			selectMoney=300;
			setTextViewbg(text_300,text_300Layout);
			break;
		case R.id.text_100Layout:
			selectMoney=100;
			setTextViewbg(text_100,text_100Layout);
			break;
		case R.id.balance_payweixinLayout:
			balance_payment=1;
			setBalance_payment(balance_payment);
			break;
		case R.id.balance_payalbbLayout:
			balance_payment=2;
			setBalance_payment(balance_payment);
			break;
		case R.id.text_ok:
			if (checkbox.isChecked()) {//在已读的前提下可以充值
				//微信支付识别是否安装微信
				if(balance_payment==1){
					boolean isWxPackage=Constants_utils.isPackageHave(context, Constants_utils.wxPackage);
					if(!isWxPackage){
						Constants_utils.myToast(context, "请先安装微信");
						CustomProgress.getInstance(context).closeprogress();
						return;
					}
				}
				//创建订单
				Constants_utils.isfirstHttp=true;
				balanceCreateorder();
			}else{
				ToastAlone.showToast(MyBalance.this, "请勾选已阅读充值协议", Constants_utils.times);

			}
			break;
		default:
			break;
		}
	}
	/**
	 * Draws the selected channel: 1 highlights WeChat and 2 highlights Alipay through the checkbox
	 * images, logos and row backgrounds.
	 */
	private void setBalance_payment(int balance_payment) {
		switch (balance_payment) {
		case 1:
			balance_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
			balance_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
			pay_alibb.setBackgroundResource(R.mipmap.e_icon_payalbb);
			pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin_ok);
			
			balance_payweixinLayout.setBackgroundResource(R.color.white);
			balance_payalbbLayout.setBackgroundResource(R.color.transition);
			break;
		case 2:
			balance_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
			balance_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
			pay_alibb.setBackgroundResource(R.mipmap.e_icon_payalbb_ok);
			pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin);
			balance_payweixinLayout.setBackgroundResource(R.color.transition);
			balance_payalbbLayout.setBackgroundResource(R.color.white);
			break;
		// Reached only for values other than 1 and 2 (onClick passes only those two). It falls
		// back to WeChat in the field, but leaves both checkbox images unticked.
		default:
			this.balance_payment=1;
			balance_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
			balance_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
			pay_alibb.setBackgroundResource(R.mipmap.e_icon_payalbb);
			pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin_ok);
			balance_payweixinLayout.setBackgroundResource(R.color.white);
			balance_payalbbLayout.setBackgroundResource(R.color.transition);
			break;
		}        
	} 
	// 下单请求
	private void balanceCreateorder() {
		Constants_utils.isfirstHttp=true;
		CustomProgress.getInstance(context).openprogress();
		// 调用接口传递参数
		Map<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("operationType", "0");
		map.put("payType", balance_payment);
		map.put("orderMoney", selectMoney);
		map.put("activityType", activityType);// 活动类型
		// In the cash-back branch the cast binds to activeRuleValue before the multiplication, so
		// rebateMoney is the whole-number part of the ratio times the amount. In the bonus-points
		// branch the product stays a double.
		if(activityType == 1){//返现活动
			map.put("rebateMoney", (int)activeRuleValue * selectMoney);//返现金额
			map.put("rebateBonus", 0);//返送积分
		}else if(activityType == 2){//充值积分
			map.put("rebateMoney", 0);//返现金额
			map.put("rebateBonus", activeRuleValue * selectMoney);//返送积分
		}else{//无活动
			map.put("rebateMoney", 0);//返现金额
			map.put("rebateBonus", 0);//返送积分
		}
		String ip=Constants_utils.getPhoneIp();
		map.put("ip",ip);// 用户ip
		// Converts the map to a JSONObject; the Integer and double values are placed in the
		// request body as JSON numbers.
		JSONObject jsonObject = new JSONObject(map);
		// Tagged with str_ba so a token renewal can route back to this method through GetUserInfo.
		RequestJsonManager.getInstance().post(str_ba, true, true,
				HttpConstant.PayCreateorder, jsonObject,
				new RequestJsonListener() {

					@Override
					public void requestSuccess(JSONObject response) {
						isCreateOrder=false;
						// 关闭进度条
						CustomProgress.getInstance(context).closeprogress();
						// 解析异常
						try {
							String resultType = response
									.getString("resultType");
							// Any resultType other than "SUCCESS" shows the server's
							// resultMessage, and no payment SDK is started.
							if ("SUCCESS".equals(resultType)) {
								JSONObject result = response.getJSONObject("result");
								// Stored in the static field so that ZFB_CheckOrder or
								// WX_CheckOrder can send it later.
								billNo=result.getString("billNo");//订单号
								// The channel is read from balance_payment when the response
								// arrives, not when the request was built, so changing the channel
								// while waiting changes which branch runs.
								if(balance_payment==2){//支付宝充值
									packagevalue=result.getString("packagevalue");
									Runnable payRunnable = new Runnable() {  
								        @Override  
								        public void run() {  
								            //调支付接口  
								            PayTask alipay = new PayTask(MyBalance.this);  
								            String result = alipay.pay(packagevalue, true);  
								              
								            Message msg = new Message();  
								            msg.what = 1;  
								            msg.obj = result;  
								            // The raw Alipay result string goes to mHandler as
								            // message 1, so it is handled on the main thread.
								            mHandler.sendMessage(msg);  
								        }  
								    };  
								    // 必须异步调用  
								    Thread payThread = new Thread(payRunnable);  
								    payThread.start();  
								}else{//微信充值
									// Every PayReq field except extData is copied from the
									// server's result; getString throws JSONException if a key is
									// missing, which the catch below turns into the parse-error
									// toast.
									PayReq request = new PayReq();
									request.appId = result.getString("appid");
									request.partnerId =result.getString("partnerid");
									request.prepayId= result.getString("prepayid");
									request.packageValue = result.getString("packagevalue");
									request.nonceStr= result.getString("noncestr");
									request.timeStamp= result.getString("timestamp");
									request.sign= result.getString("sign");
									request.extData	= "app data"; // optional
									msgApi.sendReq(request);
									// Saves "balancepay" under paySource after the WeChat request
									// has been sent.
									SharedPreferencesUtils.putShareData("paySource","balancepay");
								}
								}else{
									ToastAlone.showToast(MyBalance.this, response.getString("resultMessage"), Constants_utils.times);
								}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastAlone.showToast(MyBalance.this, "解析异常", Constants_utils.times);
						}
					}
					@Override
					public void requestFail(String json) {
						// 关闭进度条
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast(MyBalance.this, json, Constants_utils.times);
						Constants_utils.clearUserInfo();
						startActivity(new Intent(context,Login_Activity.class));
						BaseAppManager.getInstance().clear();
					}

					@Override
					public void requestError(String e) {
						isCreateOrder=false;
						// 关闭进度条
						CustomProgress.getInstance(context).closeprogress();
						ToastAlone.showToast(MyBalance.this, e, Constants_utils.times);


					}
					@Override
					public void getSubmitToken(String e) {
						isCreateOrder=false;
						GetUserInfo(str_ba, null, null, null);

					}

				});
	}
	//支付宝支付结果处理
	private static String billNo=null;
	private String str_ZFB_CheckOrder="ZFB_CheckOrder";
	/**
	 * Created with no looper argument during activity construction, so it runs on the main thread
	 * and can show toasts and start ZFB_CheckOrder safely.
	 */
	private Handler mHandler = new Handler() {  
	    @Override  
		public void handleMessage(Message msg) {  
	        switch (msg.what) {    
	        case 1: {  
	            PayResult payResult = new PayResult((String) msg.obj); 
	            payResult.getResult();// 同步返回需要验证的信息  
	            //resultStatus: 订单支付结果
	            //9000--正常
	            //8000--确认中
	            String resultStatus = payResult.getResultStatus(); 
	            Log.d("rWEIX",resultStatus);
	            // Only status 9000 leads to server confirmation; 8000 just informs the user, and
	            // any other status, including an empty one, is reported as failure.
	            if(TextUtils.equals(resultStatus, "9000")){//订单支付成功
	            	Constants_utils.isfirstHttp=true;
	            	ZFB_CheckOrder();
	            }else if(TextUtils.equals(resultStatus, "8000")){//订单支付成功结果确认中
	            	Toast.makeText(MyBalance.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
	            }else{
	            		Toast.makeText(MyBalance.this, "支付失败", Toast.LENGTH_SHORT).show();
	        		}
	            break;  
	        }  
	       }
	      }
	      };  
		/**
		 * Posts the stored billNo to the Alipay order-check endpoint. On resultCode 1 it saves the
		 * new balance, coupon count and bonus points to preferences, then closes the screen.
		 */
		private void ZFB_CheckOrder() {
				 Constants_utils.isfirstHttp = true;
				 CustomProgress.getInstance(context).openprogress();
				 JSONObject jsonObject = new JSONObject();
						try {
							// If billNo is null, org.json drops the key, so the request body is an
							// empty object.
							jsonObject.put("billNo", billNo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
				 RequestJsonManager.getInstance().post(str_ZFB_CheckOrder, true,
				 true, HttpConstant.ZFB_checkOrder, jsonObject,
				 new RequestJsonListener() {
				
				 @Override
				 public void requestSuccess(JSONObject response) {
					 // 关闭进度条
					 CustomProgress.getInstance(context).closeprogress();
					 try {
					 String resultType = response.getString("resultType");
					 if ("SUCCESS".equals(resultType)) {
					 JSONObject result = response
					 .getJSONObject("result");
					 int resultCode = result.getInt("resultCode");
					 // Only resultCode 1 updates preferences and finishes the activity; any other
					 // code just shows resultMsg and keeps the screen open.
					 if (resultCode == 1) {
						 billNo=null;
					 JSONObject member = result.getJSONObject("member");
					 SharedPreferencesUtils.putShareData("blance",
					 Constants_utils.numberFormat2(Double.parseDouble((member
					 .getString("blance")))));
					 SharedPreferencesUtils.putShareData("enableCoupon",
					 member.getString("enableCoupon"));
					 SharedPreferencesUtils.putIntShareData("userIntegral",
					 member.getInt("bonus"));
					 balance_amount.setText(SharedPreferencesUtils.getShareData("blance"));
					 finish();
					 }
					 // Shown for every code, including after finish has been called for a
					 // confirmed payment.
					 ToastAlone.showToast(MyBalance.this, result.getString("resultMsg"), Constants_utils.times);
					 } else {
						 ToastAlone.showToast(MyBalance.this, response
									.getString("resultMessage"), Constants_utils.times);
					 }
					 } catch (JSONException e) {
						 e.printStackTrace();
						 ToastAlone.showToast(MyBalance.this, "解析异常", Constants_utils.times);
					 }
					 }
				
				 @Override
				 public void requestFail(String json) {
					 // 关闭进度条
					 CustomProgress.getInstance(context).closeprogress();
					 ToastAlone.showToast(MyBalance.this, json, Constants_utils.times);
					 Constants_utils.clearUserInfo();
					 startActivity(new Intent(context,Login_Activity.class));
					 BaseAppManager.getInstance().clear();
				 }
				
				 @Override
				 public void requestError(String e) {
					 // 关闭进度条
					 CustomProgress.getInstance(context).closeprogress();
					 ToastAlone.showToast(MyBalance.this, e, Constants_utils.times);
				 }
				
				 @Override
				 public void getSubmitToken(String e) {
					 // Re-runs this check after the user refresh, because str_ZFB_CheckOrder
					 // equals "ZFB_CheckOrder".
					 GetUserInfo(str_ZFB_CheckOrder, null, null, null);
				 }
				
				 });
				 }
	//微信支付结果查询
	private String str_WX_CheckOrder="WX_CheckOrder";
	/**
	 * Same request and response handling as ZFB_CheckOrder but against the WeChat check endpoint;
	 * it is started by BalancepayReceiver.
	 */
	private void WX_CheckOrder() {
		Constants_utils.isfirstHttp = true;
		 CustomProgress.getInstance(context).openprogress();
		 JSONObject jsonObject = new JSONObject();
		 try {
		 jsonObject.put("billNo", billNo);
		} catch (JSONException e) {
		 e.printStackTrace();
		}
		 RequestJsonManager.getInstance().post(str_WX_CheckOrder, true,
		 true, HttpConstant.WX_checkOrder, jsonObject,
		 new RequestJsonListener() {
		 @Override
		 public void requestSuccess(JSONObject response) {
		 // 关闭进度条
		 CustomProgress.getInstance(context).closeprogress();
		 try {
		 String resultType = response.getString("resultType");
		 if ("SUCCESS".equals(resultType)) {
		 JSONObject result = response
		 .getJSONObject("result");
		 int resultCode = result.getInt("resultCode");
		 if (resultCode == 1) {
			 billNo=null;
		 JSONObject member = result.getJSONObject("member");
		 SharedPreferencesUtils.putShareData("blance",
		 Constants_utils.numberFormat2(Double.parseDouble((member
		 .getString("blance")))));
		 SharedPreferencesUtils.putShareData("enableCoupon",
		 member.getString("enableCoupon"));
		 SharedPreferencesUtils.putIntShareData("userIntegral",
		 member.getInt("bonus"));
		 balance_amount.setText(SharedPreferencesUtils.getShareData("blance"));
		 finish();
		 }
		 // Shown for every code, including after finish has been called for a confirmed payment.
		 ToastAlone.showToast(MyBalance.this, result.getString("resultMsg"), Constants_utils.times);
		 } else {
			 ToastAlone.showToast(MyBalance.this, response
					.getString("resultMessage"), Constants_utils.times);
		 }
		 } catch (JSONException e) {
			 ToastAlone.showToast(MyBalance.this, "解析异常", Constants_utils.times);
		 }
		 }
		
		 @Override
		 public void requestFail(String json) {
			 // 关闭进度条
			 CustomProgress.getInstance(context).closeprogress();
			 ToastAlone.showToast(MyBalance.this, json, Constants_utils.times);
			 Constants_utils.clearUserInfo();
			 startActivity(new Intent(context,Login_Activity.class));
			 BaseAppManager.getInstance().clear();
		 }
		
		 @Override
		 public void requestError(String e) {
			 // 关闭进度条
			 CustomProgress.getInstance(context).closeprogress();
			 ToastAlone.showToast(MyBalance.this, e, Constants_utils.times);
		 }
		
		 @Override
		 public void getSubmitToken(String e) {
			 // Re-runs this check after the user refresh, because str_WX_CheckOrder equals
			 // "WX_CheckOrder".
			 GetUserInfo(str_WX_CheckOrder, null, null, null);
		 }
		
		 });
	}
		 //刷新用户信息后重试原请求
		 private void GetUserInfo(final String httptage, final String recordId,
		 final String cardType, final byte[] encodedData){
		 RequestQueue requestQueue = RequestJsonManager
				 .getVolley(getApplicationContext());
		 requestQueue.cancelAll(true);
		 JSONObject jsonObject = new JSONObject();
		 RequestJsonManager.getInstance().post("str_GetUserInfo", true, false,
		 HttpConstant.GetUserInfo, jsonObject,
		 new RequestJsonListener() {
		 @Override
		 public void requestSuccess(JSONObject response) {
		 try {
		 CustomProgress.getInstance(context).closeprogress();
		 // The retry happens only when isfirstHttp is true; otherwise the generic server-down
		 // message is shown.
		 if (Constants_utils.isfirstHttp == true) {
		 Constants_utils.isfirstHttp = false;
		 if ("balanceCreateorder".equals(httptage)) {
			 balanceCreateorder();
		 }else if("ZFB_CheckOrder".equals(httptage)){
			 ZFB_CheckOrder();
		 } else if ("WX_CheckOrder".equals(httptage)) {
			 WX_CheckOrder();
		 } else if("getbalance".equals(httptage)) {
			 JSONObject result = response.getJSONObject("result");
			 SharedPreferencesUtils.putShareData("blance",
			 Constants_utils.numberFormat2(Double.parseDouble((result
			 .getString("blance")))));
			 SharedPreferencesUtils.putShareData("enableCoupon",
			 result.getString("enableCoupon"));
			 finish();
		 }
		 // Cleared again after the retried method, which sets the flag back to true at its own
		 // start.
		 Constants_utils.isfirstHttp = false;
		 } else {
			ToastAlone.showToast(MyBalance.this, getResources().getString(R.string.generic_server_down), Constants_utils.times);
		 }
		 } catch (Exception e) {
		 }
		 }

			 @Override
			 public void requestFail(String json) {
			 // 关闭进度条
			 CustomProgress.getInstance(context).closeprogress();
			 ToastAlone.showToast(MyBalance.this, json, Constants_utils.times);
			 Constants_utils.clearUserInfo();
			 startActivity(new Intent(context,Login_Activity.class));
			 BaseAppManager.getInstance().clear();
			 }
			
			 @Override
			 public void requestError(String e) {
			 // 关闭进度条
			 CustomProgress.getInstance(context).closeprogress();
			 ToastAlone.showToast(MyBalance.this, e, Constants_utils.times);
			 }
			
			 @Override
			 public void getSubmitToken(String e) {
			 // 关闭进度条
			 CustomProgress.getInstance(context).closeprogress();
			 }
		 });
	}
	 @Override
	    protected void onPause() {
	        super.onPause();
	        isCreateOrder=false;
	    }

	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        isCreateOrder=false;
	    }

	    //文字点击，切换勾选状态
	    @OnClick({R.id.checkbox1})
	    void checkTv() {
	        if (checkbox.isChecked()) {
	            checkbox.setChecked(false);
	            SharedPreferencesUtils.putBooleanShareData("checkbox",false);

	        } else {
	            checkbox.setChecked(true);
	            SharedPreferencesUtils.putBooleanShareData("checkbox",true);
	        }
	    }

	    //复选框本身点击，保存勾选状态
	    @OnClick(R.id.checkbox)
	    void check() {
	        if (checkbox.isChecked()) {
	            checkbox.setChecked(true);
	            SharedPreferencesUtils.putBooleanShareData("checkbox",true);
	        } else {
	            checkbox.setChecked(false);
	            SharedPreferencesUtils.putBooleanShareData("checkbox",false);
	        }
	    }
	    @OnClick(R.id.text_check1)
	    void protocol() {
				Bundle bundle=new Bundle();
				bundle.putString("source","payagreement");
				readyGo(WebViewOne.class,bundle);
	    }
}
