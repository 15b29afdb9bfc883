/*
 * Runs the screen where the user sets or resets a six-digit payment password. On start it reads
 * the stored "tradepassword" flag to choose set mode (bizType 1) or reset mode (bizType 2), and
 * shows the masked mobile number, fetching user info first if no number is stored. Three text
 * watchers grey out and detach the am_goout button, or turn it green and attach this activity as
 * its listener, depending on whether the password, its confirmation and the SMS code are all six
 * characters. They also reject weak passwords. sendCode starts a countdown and requests an SMS
 * code. Submitting validates every field, MD5-hashes the password and posts it; on success it
 * stores the flag and closes the screen.
 */
package com.aldarel.ecez.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyCountUtil;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only for am_goout, which the text watchers attach and
 * detach; sendCode and the back button are wired by the ButterKnife binding instead.
 */
public class SettingPaymentPWD extends  BaseActivity implements View.OnClickListener {

	/** 倒计时时间*/
	public static final int TIME = 60 * 1000;
	/** 倒计时间隔*/
	public static final int INTERVAL = 1000;

	@BindView(R.id.pwd_setting) EditText pwd_setting;
	@BindView(R.id.pwd_quer) EditText pwd_quer;
	@BindView(R.id.inputCode) EditText inputCode;
	@BindView(R.id.sendCode) TextView sendCode;
	@BindView(R.id.friendly_reminder) LinearLayout friendly_reminder;

	@BindView(R.id.am_goout) TextView am_goout;
	@BindView(R.id.title_text) TextView title_text;
	@BindView(R.id.login_inputCode) TextView login_inputCode;
	@BindView(R.id.input_IdCard) EditText input_IdCard;

	private MyCountUtil myCountUtil;
	private String pws_s;
	private String phoneNum;
	private String pwdSetting;
	private String pwdQuer;
	private String codeNum;
	/**
	 * Static, so the mode chosen by the last initViewsAndEvents call is what setPwdSetting sends.
	 */
	private static int bizType;
	private String IdCard;
	/**
	 * Holds the MD5 digest of the password, set in onClick just before setPwdSetting; the plain
	 * password is never put in a request.
	 */
	private  String recordPwd;

	/**
	 * Weak passwords refused by the pwd_setting and pwd_quer watchers; a value is compared only
	 * once the field holds exactly six characters.
	 */
	private String strArray[] = {"000000","111111","222222","333333","444444","555555",
			"666666","777777","888888","999999","012345","123456","234567","345678","456789",
			"654321","543210","654321","765432","876543","987654"};

	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.setting_pay_pwd;
	}

	@Override
	protected void initViewsAndEvents() {
		// Only the exact string "true", which setPwdSetting writes on success, selects reset mode;
		// a missing or other value means set mode.
		String pws_s = SharedPreferencesUtils.getShareData("tradepassword");
		if("true".equals(pws_s)) {
			title_text.setText("忘记支付密码");
			friendly_reminder.setVisibility(View.GONE);
			bizType = 2;
		} else {
			title_text.setText("设置支付密码");
			friendly_reminder.setVisibility(View.VISIBLE);
			bizType = 1;
		}

		phoneNum = SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile");
		if(!TextUtils.isEmpty(phoneNum)) {
			// Masks the 1-based positions 4 to 7, so 12345678901 becomes 123****8901; a number of
			// any other length leaves the label unchanged.
			if (phoneNum.length() == 11) {
				String a = "";
				for (int i = 1; i < phoneNum.length() + 1; i++) {
					if (i == 7 || i == 4 || i == 5 || i == 6) {
						a += "*";
					} else {
						a += phoneNum.substring(i - 1, i);
					}
				}
				login_inputCode.setText(a);
			}
		} else {
			// phoneNum stays empty until the user-info response arrives and fills it.
			GetUserInfo();
		}

		pwd_setting.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// All three fields are reread because the button state depends on every one of
				// them, not just the one that changed.
				pwdSetting = pwd_setting.getText().toString().trim();
				codeNum = inputCode.getText().toString().trim();
				pwdQuer = pwd_quer.getText().toString().trim();
				// The button state is reevaluated only when this field reaches exactly six
				// characters; at other lengths it keeps its current state.
				if(pwdSetting.length() == 6) {
					for (int i = 0; i < strArray.length; i++) {
						if (pwdSetting.equals(strArray[i])) {
							// Clearing the field fires this watcher again with empty text, which
							// is below six characters and so does nothing.
							pwd_setting.setText("");
							ToastAlone.showToast(SettingPaymentPWD.this, "密码过于简单请重新输入", Constants_utils.times);
							return;
						}
					}
					if (TextUtils.isEmpty(codeNum) ||
							TextUtils.isEmpty(pwdQuer) ||
							TextUtils.isEmpty(pwdSetting) ||
							pwdQuer.length() != 6 || codeNum.length() != 6) {

						// The button is disabled by detaching its listener, so clicks do nothing;
						// the grey background is only visual.
						am_goout.setBackgroundResource(R.color.dividing_line);
						am_goout.setOnClickListener(null);
					} else {
						am_goout.setBackgroundResource(R.color.green);
						am_goout.setOnClickListener(SettingPaymentPWD.this);
					}
				}
			}
		});
		pwd_quer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				pwdQuer = pwd_quer.getText().toString().trim();
				codeNum = inputCode.getText().toString().trim();
				pwdSetting = pwd_setting.getText().toString().trim();
				// Mirrors the pwd_setting watcher, with the roles of the two password fields
				// swapped.
				if(pwdQuer.length() == 6) {
					for (int i = 0; i < strArray.length; i++) {
						if (pwdQuer.equals(strArray[i])) {
							pwd_quer.setText("");
							ToastAlone.showToast(SettingPaymentPWD.this, "密码过于简单请重新输入", Constants_utils.times);
							return;
						}
					}

					if (TextUtils.isEmpty(codeNum) ||
							TextUtils.isEmpty(pwdQuer) ||
							TextUtils.isEmpty(pwdSetting) ||
							codeNum.length() != 6 || pwdSetting.length() != 6) {
						am_goout.setBackgroundResource(R.color.dividing_line);
						am_goout.setOnClickListener(null);
					} else {
						am_goout.setBackgroundResource(R.color.green);
						am_goout.setOnClickListener(SettingPaymentPWD.this);
					}
				}
			}
		});
		inputCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				codeNum = inputCode.getText().toString().trim();
				pwdQuer = pwd_quer.getText().toString().trim();
				pwdSetting = pwd_setting.getText().toString().trim();
				// The SMS code is not checked against the weak list; only the six-character
				// completeness of all three fields matters here.
				if(codeNum.length() == 6) {
					if (TextUtils.isEmpty(codeNum) ||
							TextUtils.isEmpty(pwdQuer) ||
							TextUtils.isEmpty(pwdSetting) ||
							pwdQuer.length() != 6 || pwdSetting.length() != 6) {
						am_goout.setBackgroundResource(R.color.dividing_line);
						am_goout.setOnClickListener(null);
					} else {
						am_goout.setBackgroundResource(R.color.green);
						am_goout.setOnClickListener(SettingPaymentPWD.this);
					}
				}
			}
		});


	}
	//获取验证码
	@OnClick(R.id.sendCode) void getCode() {
		// Created once and reused; start is called on every tap, and the countdown starts before
		// the request result is known.
		if(myCountUtil == null) {
			myCountUtil = new MyCountUtil(TIME, INTERVAL, sendCode);
		}
		myCountUtil.start();
		getSendCode(phoneNum);
	}

	/*
	* 发送验证码
	* */
	private void getSendCode(String num) {
		CustomProgress.getInstance(this).openprogress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("receiveMobileNo", num);
		// The same codeType 3 is also sent with the password request in setPwdSetting.
		params.put("codeType", 3);

		JSONObject jsonObject = new JSONObject(params);
		RequestJsonManager.getInstance().post("str_setHttpSendCode",
				true,
				true,
				HttpConstant.SendCode,
				jsonObject,
				new RequestJsonListener() {
					@Override
					public void getSubmitToken(String tokenString) {

					}
					@Override
					public void requestSuccess(JSONObject result) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						try{
							String resultType = result.getString("resultType");
							// Only an exact "SUCCESS" counts; any other type shows the server's
							// resultMessage. JSON errors are logged after the progress dialog has
							// already closed.
							if("SUCCESS".equals(resultType)){
								ToastAlone.showToast(SettingPaymentPWD.this, "发送成功,请稍候", Constants_utils.times);
							}else{
								String resultMessage = result.getString("resultMessage");
								ToastAlone.showToast(SettingPaymentPWD.this, resultMessage, Constants_utils.times);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void requestFail(String result) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, result, Constants_utils.times);
						// A failed send also clears the stored user info after showing the
						// message.
						Constants_utils.clearUserInfo();
					}
					@Override
					public void requestError(String error) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, error, Constants_utils.times);
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.am_goout:
			codeNum = inputCode.getText().toString().trim();
			pwdQuer = pwd_quer.getText().toString().trim();
			pwdSetting = pwd_setting.getText().toString().trim();
			IdCard = input_IdCard.getText().toString().trim();

			if(TextUtils.isEmpty(pwdSetting)) {
				ToastAlone.showToast(SettingPaymentPWD.this, "支付密码不能为空，请输入", Constants_utils.times);
				return;
			}
			if(TextUtils.isEmpty(pwdQuer)) {
				ToastAlone.showToast(SettingPaymentPWD.this, "确认支付密码不能为空，请输入", Constants_utils.times);
				return;
			}
			if(TextUtils.isEmpty(codeNum)) {
				ToastAlone.showToast(SettingPaymentPWD.this, "验证码不能为空，请输入", Constants_utils.times);
				return;
			}
			if(TextUtils.isEmpty(IdCard)) {
				ToastAlone.showToast(SettingPaymentPWD.this, "身份证号码不能为空，请输入", Constants_utils.times);
				return;
			}
			if(IdCard.length() < 15) {
				input_IdCard.setText("");
				ToastAlone.showToast(SettingPaymentPWD.this, "身份证号码输入错误，请重新输入", Constants_utils.times);
				return;
			}
			if(IdCard.length() > 18) {
				input_IdCard.setText("");
				ToastAlone.showToast(SettingPaymentPWD.this, "身份证号码输入错误，请重新输入", Constants_utils.times);
				return;
			}

			if(codeNum.length() != 6) {
				inputCode.setText("");
				ToastAlone.showToast(SettingPaymentPWD.this, "验证码为6位数字，请重新输入", Constants_utils.times);
				return;
			}
			if(pwdQuer.length() != 6) {
				pwd_quer.setText("");
				ToastAlone.showToast(SettingPaymentPWD.this, "确认支付密码为6位数字，请重新输入", Constants_utils.times);
				return;
			}
			if(pwdSetting.length() != 6) {
				pwd_setting.setText("");
				ToastAlone.showToast(SettingPaymentPWD.this, "支付密码为6位数字，请重新输入", Constants_utils.times);
				return;
			}
			// On a mismatch, both password fields are cleared so the user retypes them together.
			if(pwdSetting.equals(pwdQuer)) {
				// md5加密
				recordPwd = BinaryUtil.md5(pwdSetting);
				setPwdSetting();
			} else {
				ToastAlone.showToast(SettingPaymentPWD.this, "密码两次不一致请重新输入", Constants_utils.times);
				pwd_setting.setText("");
				pwd_quer.setText("");
			}
			break;
		}
	}

	/**
	 * Reports RESULT_OK to the caller whether or not a password was set.
	 */
	@OnClick(R.id.title_back_btn) void back() {
		setResult(RESULT_OK);
		finish();
	}

	/*
	* 设置支付密码
	* */
	private void setPwdSetting() {
		// Sends the hashed password, SMS code, ID number, mode and codeType in one request; it
		// relies on onClick having set recordPwd, codeNum and IdCard.
		CustomProgress.getInstance(this).openprogress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tradePassword", recordPwd);
		params.put("smsCode", codeNum);
		params.put("idNo", IdCard);
		params.put("bizType", bizType);
		params.put("codeType", 3);
		JSONObject jsonObject = new JSONObject(params);

		RequestJsonManager.getInstance().post("str_setHttpSendCode",
				true,
				true,
				HttpConstant.SettingPwd,
				jsonObject,
				new RequestJsonListener() {
					@Override
					public void getSubmitToken(String tokenString) {
						// A submit-token callback is treated as a busy server: the progress dialog
						// closes, a retry message shows, and user info is refreshed.
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, "网络繁忙,请稍后再试", Constants_utils.times);
						GetUserInfo();
					}
					@Override
					public void requestSuccess(JSONObject result) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						try{
							String resultType = result.getString("resultType");

							if("SUCCESS".equals(resultType)){
								// Storing "true" makes the next visit open in reset mode with
								// bizType 2.
								SharedPreferencesUtils.putShareData("tradepassword","true");
								finish();
								String resultMessage = result.getString("resultMessage");
								ToastAlone.showToast(SettingPaymentPWD.this, resultMessage, Constants_utils.times);
							}else{
								String resultMessage = result.getString("resultMessage");
								ToastAlone.showToast(SettingPaymentPWD.this, resultMessage, Constants_utils.times);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void requestFail(String result) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, result, Constants_utils.times);
						Constants_utils.clearUserInfo();
					}
					@Override
					public void requestError(String error) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, error, Constants_utils.times);
					}
				});
	}

	/**
	 * 获取用户基本信息
	 */
	private void GetUserInfo() {
		// Posts an empty JSON body; the response supplies balance, points and phoneNo, which are
		// saved to shared preferences.
		CustomProgress.getInstance(this).openprogress();
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject(params);
		RequestJsonManager.getInstance().post("GetUserInfo",
				true,
				false,
				HttpConstant.GetUserInfo,
				jsonObject,
				new RequestJsonListener() {
					@Override
					public void requestSuccess(JSONObject result) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						try {
							String resultType = result.getString("resultType");
							if("SUCCESS".equals(resultType)){
								JSONObject o = result.getJSONObject("result");
								SharedPreferencesUtils.putShareData("balance",o.getString("balance"));
								SharedPreferencesUtils.putShareData("points",o.getString("points"));
								SharedPreferencesUtils.putShareData("phoneNo",o.getString("phoneNo"));

								// The number is read back from preferences rather than from the
								// response object, then masked the same way as in
								// initViewsAndEvents.
								phoneNum = SharedPreferencesUtils.getShareData("phoneNo");
								if(phoneNum != null) {
									if (phoneNum.length() == 11) {
										String a = "";
										for (int i = 1; i < phoneNum.length() + 1; i++) {
											if (i == 7 || i == 4 || i == 5 || i == 6) {
												a += "*";
											} else {
												a += phoneNum.substring(i - 1, i);
											}
										}
										login_inputCode.setText(a);
									}
								} else {
									// A null stored number triggers the same request again.
									GetUserInfo();
								}


							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void requestFail(String result) {
						// Clears the stored user info, opens Login_Activity and calls
						// BaseAppManager's clear.
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
						ToastAlone.showToast(SettingPaymentPWD.this, result, Constants_utils.times);
						Constants_utils.clearUserInfo();
						readyGo(Login_Activity.class);
						BaseAppManager.getInstance().clear();
					}
					@Override
					public void requestError(String error) {
						// Errors only close the progress dialog; no message is shown.
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
					}
					@Override
					public void getSubmitToken(String tokenString) {
						CustomProgress.getInstance(SettingPaymentPWD.this).closeprogress();
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the same RESULT_OK as the title back button.
		setResult(RESULT_OK);
		finish();
	}

}
