/*
 * Lets the user pick or type a gas card number, looks up the card holder, and takes a top-up
 * amount before handing everything to GasCardPay. It runs in one of two modes, chosen by whether
 * the launching extras carry a plate number. With no plate, it loads the user's cards from the
 * server and merges them with a locally stored history of used cards. A watcher also formats typed
 * numbers and looks up the holder once a number is complete. With a plate, it shows only the card
 * it was given, locks the number field and looks up that card at once. The holder lookup fills the
 * name, phone, plate and balance views and sets chargeType, and the confirm click reads all of
 * them.
 */
package com.aldarel.ecez.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansMyMessage;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerOnceGascardpay;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气卡充值确认界面
 */
public class GasCardAffirm extends BaseActivity implements View.OnClickListener, LoadMoreListView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.gas_inputCardnum)
    EditText gas_inputCardnum;//卡号
    @BindView(R.id.gas_info)
    LinearLayout gas_info;//卡信息
    @BindView(R.id.gas_name)
    TextView gas_name;//名字
    @BindView(R.id.gas_phone)
    TextView gas_phone;//电话
    @BindView(R.id.gas_platnum)
    TextView gas_platnum;//车牌号
    @BindView(R.id.gas_balance)
    TextView gas_balance;//余额
    @BindView(R.id.gas_money)
    EditText gas_money;//输入金额
    @BindView(R.id.gas_payOk)
    TextView gas_payOk;//确认完成
    @BindView(R.id.gas_payOkno)
    TextView gas_payOkno;//确认完成

    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    @BindView(R.id.listView)
    LoadMoreListView fm_listView;

    @BindView(R.id.gas_quancunbLayout)
    LinearLayout gas_quancunbLayout;//权存布局
    @BindView(R.id.gas_quancunbalance)
    TextView gas_quancunbalance;//权存余额

    /**
     * Hidden in initViewsAndEvents; it is shown when the card list request returns, or at once in
     * the preset-card mode.
     */
    @BindView(R.id.gascardpayLayout)
    LinearLayout gascardpayLayout;
    /**
     * Null selects list mode: the server card list, the deletable history and the
     * number-formatting watcher are all used only when this is null.
     */
    private String plantnum = null;
    private String cardnum = null;
    private String addsign = null;
    /**
     * Stays empty until GetNamePhone succeeds and copies allowChargeType into it. onClick forwards
     * whatever it holds at that moment.
     */
    private String chargeType = "";// 允许的支付方式, 同 GasCardPay_input
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Holds the row data (BeansMyMessage) that both the server list and the history restore write
     * into. Title is the raw card number, Url the dashed display number, Time the plate, and
     * isDelete marks a history row.
     */
    private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;

    /**
     * When the extras carry no "plantnum", getString returns null and the activity runs in list
     * mode. cardnum is the raw number sent to the holder lookup, and addsign is the form shown in
     * the locked input field.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        plantnum = extras.getString("plantnum");//车牌号
        cardnum = extras.getString("cardnum");//卡号
        addsign = extras.getString("addsign");//显示用卡号
    }

    /**
     * Length of the card number text after the previous watcher call. A smaller new length means
     * the user deleted, and formatting is skipped so a dash can be erased without being
     * re-inserted.
     */
    private int oldLenghts = 0;
    /**
     * Both fields refer to this activity and are used interchangeably for dialogs, toasts and the
     * progress view.
     */
    private Context mContext = GasCardAffirm.this;
    private Context context = GasCardAffirm.this;

    private String TAG_LOG = "GasCardAffirm";
    /**
     * Request tags used when posting; onStop cancels pending requests by these same strings.
     * GetNamePhone and GetUserInfo share str_GetUserInfo.
     */
    private String str_setHttpGasCard = TAG_LOG + "setHttpGasCard";
    private String str_setHttpOrder = "setHttpOrder";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.gascardaffirm;
    }

    @Override
    protected void onDestroy() {
        // Calls exit on the same manager that initViewsAndEvents registered this activity with.
        super.onDestroy();
        AppManagerOnceGascardpay.getInstance().exit();
    }

    @Override
    protected void initViewsAndEvents() {
        // Builds the row adapter and both text watchers. It then branches on plantnum: list mode
        // starts the card list request, and preset mode builds a single row and looks up its
        // holder directly.
        AppManagerOnceGascardpay.getInstance().addActivity(this);
        // Kept hidden until there is content to show, so an empty panel does not flash before the
        // list request answers.
        gascardpayLayout.setVisibility(View.GONE);
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick guards against double taps here and in every other click handler.
                if (Constants_utils.isFastClick())
                    return;
                finish();
            }
        });

        TextView gas_title = (TextView) findViewById(R.id.title_text);
        gas_title.setText("气卡充值");

        gas_payOk.setOnClickListener(this);
        // Each row shows its display number and plate. Click and long-click handlers are attached
        // only in list mode, so in preset mode the single row is inert.
        memberAdapterMethod = new ListViewDataAdapter<>(new ViewHolderCreator<BeansMyMessage>() {
            @Override
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                return new ViewHolderBase<BeansMyMessage>() {

                    private LinearLayout gascarditem_Layout;
                    private TextView cardnum = null;//卡号
                    private TextView plantNumb = null;//车牌

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.e_gascardpay_item, null);
                        gascarditem_Layout = ButterKnife.findById(convertView, R.id.gascard_item_Layout);
                        cardnum = ButterKnife.findById(convertView, R.id.gascard_item_cardnum);//卡号
                        plantNumb = ButterKnife.findById(convertView, R.id.gascard_item_plantNumb);//车牌
                        return convertView;
                    }

                    @Override
                    public void showData(int position, final BeansMyMessage itemData) {

                        if (plantnum == null) {

                            // The row's data is stored as the view tag, so the listeners read
                            // whatever item is bound to the recycled view at click time, not the
                            // item captured when the listener was created.
                            gascarditem_Layout.setTag(itemData);
                            gascarditem_Layout.setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    final BeansMyMessage itemDa = (BeansMyMessage) v.getTag();
                                    // Only history rows (isDelete true) can be deleted. Rows that
                                    // came from the server get an explanatory dialog instead.
                                    if (itemDa.isDelete()) {
                                        MyDialog.getInstance().dialog2Btn(context, "是否删除本条历史记录？", "", new MyDialog.Dialog2Listener() {
                                            @Override
                                            public void leftOnclick() {

                                            }

                                            @Override
                                            public void rightOnclick() {
                                                if (Constants_utils.isFastClick())
                                                    return;
                                                // Removes the chosen row from the adapter's own list
                                                // before rewriting the stored history, so the
                                                // rebuilt string excludes it.
                                                ArrayList<BeansMyMessage> dataList = memberAdapterMethod.getDataList();
                                                if (dataList.contains(itemDa)) {
                                                    dataList.remove(itemDa);
                                                    // Rebuilds the stored history from the history rows left, in
                                                    // list order. Each row is title + "plantnum" +
                                                    // plate, and rows are joined by "cardnum". Rows A/P1
                                                    // and B/P2 give "AplantnumP1cardnumBplantnumP2". An
                                                    // empty list stores "". The loop walks backwards and
                                                    // prepends, so the first row ends up first.
                                                    String paycardnumhistory = "";
                                                    for (int i = dataList.size(); i > 0; i--) {
                                                        if (!dataList.get(i - 1).isDelete()) {
                                                            continue;
                                                        }

                                                        if ("".equals(paycardnumhistory)) {
                                                            paycardnumhistory = dataList.get(i - 1).getTitle()
                                                                    + "plantnum" + dataList.get(i - 1).getTime();

                                                        } else {
                                                            paycardnumhistory = dataList.get(i - 1).getTitle()
                                                                    + "plantnum" + dataList.get(i - 1).getTime()
                                                                    + "cardnum" + paycardnumhistory;
                                                        }

                                                    }
                                                    SharedPreferencesUtils.putShareData("paycardnumhistory",
                                                            paycardnumhistory);
                                                    memberAdapterMethod.getDataList().remove(itemDa);
                                                    memberAdapterMethod.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void dismiss() {

                                            }
                                        });
                                    } else {
                                        MyDialog.getInstance().dialog1Btn(context, "非历史记录不能删除", "", new MyDialog.Dialog1Listener() {
                                            @Override
                                            public void centerOnclick() {

                                            }

                                            @Override
                                            public void dismiss() {


                                            }
                                        });
                                    }
                                    return true;
                                }
                            });
                            gascarditem_Layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (Constants_utils.isFastClick())
                                        return;
                                    // Copies the dashed display number into the input. For an
                                    // 18-character number the card watcher then sees length 18 and
                                    // starts the holder lookup, as long as the previous length was
                                    // not larger.
                                    BeansMyMessage it = (BeansMyMessage) v.getTag();
                                    gas_inputCardnum.setText(it.getUrl());
                                    // Hides the old holder details until the lookup for the newly
                                    // chosen card fills them in again.
                                    gas_info.setVisibility(View.GONE);
                                }
                            });
                        }

                        // Url and Time can be unset for history rows whose number could not be
                        // dashed or that stored no plate.
                        cardnum.setText("卡号：" + itemData.getUrl());
                        plantNumb.setText("车牌：" + itemData.getTime());
                    }
                };
            }
        });
        // The ListView holds this wrapper around memberAdapterMethod. Rows are changed through
        // memberAdapterMethod's data list and then notifyDataSetChanged.
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1,
                DensityUtils.dip2px(mContext, 0));
        fm_listView.setAdapter(memberAdapter);

        // Limits the amount to at most two decimals and six integer digits. It rewrites the text
        // after every edit and switches between the active and inactive confirm buttons.
        gas_money.addTextChangedListener(new TextWatcher() {
            private boolean isChanged = false;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again. The flag makes that nested call return
                // at once instead of recursing.
                if (isChanged) {
                    return;
                }
                String str = s.toString();
                boolean hasPoint = false;
                isChanged = true;
                // The length cap is 10 characters once a dot is present and 7 without one, and it
                // is applied for the next edit.
                if (str.contains(".")) {
                    hasPoint = true;
                    gas_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    gas_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                }

                if (hasPoint) {
                    String[] split = str.split("\\.");
                    // Drops the last character when more than two decimals are typed, e.g.
                    // "12.345" becomes "12.34". This assumes the extra digit was typed at the end,
                    // since the cursor is always moved there.
                    if (split.length == 2 && split[1].length() > 2) {
                        str = str.substring(0, str.length() - 1);
                    }

                    // The only one-character text containing a dot is "." itself, so typing "."
                    // first becomes "0.".
                    if (gas_money.length() == 1) {
                        str = "0.";
                    }
                } else {
                    // Without a dot, a seventh digit is removed, so "1234567" becomes "123456".
                    if (str.length() > 6) {
                        str = str.substring(0, str.length() - 1);
                    }
                }
                // Button choice uses the field length before the trimmed text is written back. An
                // empty field shows the inactive button.
                if (gas_money.length() > 0) {
                    gas_payOkno.setVisibility(View.GONE);
                    gas_payOk.setVisibility(View.VISIBLE);
                } else {
                    gas_payOk.setVisibility(View.GONE);
                    gas_payOkno.setVisibility(View.VISIBLE);
                }
                // The cursor goes to the end after the rewrite, so the next typed character is
                // appended, which the trimming above relies on.
                gas_money.setText(str);
                gas_money.setSelection(gas_money.getText().length());
                isChanged = false;
            }

        });
        // Arms the single re-login retry: GetUserInfo re-runs the card list only while this flag
        // is true.
        Constants_utils.isfirstHttp = true;
        fm_listView.setOnLoadMoreListener(this);// 加载更多
        fm_listViewRefresh.setOnRefreshListener(this);

        if (plantnum == null) {
            // The list request runs once at start-up. After that, pull-to-refresh and load-more
            // reissue it.
            setHttpGasCard();
            gas_inputCardnum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any edit invalidates the shown holder details. They reappear only after a
                    // full 18-character number is looked up again.
                    gas_info.setVisibility(View.GONE);

                    int length = s.length();
                    String str = s.toString();
                    // On deletion only the stored length is updated, so no dashes are inserted
                    // while the user backspaces.
                    if (oldLenghts > length) {
                        oldLenghts = length;
                    } else {
                        oldLenghts = length;
                        // 卡号格式：下标6和下标11处为-
                        if (length > 6) {
                            // The target format is 6 digits, a dash, 4 digits, a dash and 6
                            // digits, e.g. "1234567890123456" becomes "123456-7890-123456". At
                            // length 7 a dash is inserted at index 6, so "1234567" becomes
                            // "123456-7". The setText re-enters this watcher at length 8, where
                            // the dash is already in place.
                            if (length == 7) {// 第7位不为-
                                if (str.indexOf("-") != 6) {
                                    StringBuffer SBin = new StringBuffer(str);
                                    SBin.insert(6, "-");
                                    String temp = SBin.toString();
                                    gas_inputCardnum.setText(temp);
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }

                            } else if (length > 7 && length < 11) {// 第7位不为-
                                // For lengths 8 to 10 (e.g. pasted text) with the first dash
                                // missing or misplaced, all dashes are removed and one is put back
                                // at index 6.
                                if (str.indexOf("-") != 6) {
                                    str = str.replace("-", "");
                                    StringBuffer SBin = new StringBuffer(str);
                                    SBin.insert(6, "-");
                                    String temp = SBin.toString();
                                    gas_inputCardnum.setText(temp);
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }

                            } else if (length == 12) {// 在下标11处插入-
                                // Typing the 12th character after "123456-7890" gives
                                // "123456-78901", which becomes "123456-7890-1".
                                if (str.indexOf("-") == 6) {
                                    StringBuffer SBin = new StringBuffer(str);
                                    SBin.insert(11, "-");
                                    String temp = SBin.toString();
                                    gas_inputCardnum.setText(temp);
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }

                            } else if (length > 12 && length < 18) {// 下标11处应为-
                                //还没有初始化-的情况
                                if (str.indexOf("-") != 6) {
                                    // For lengths 13 to 17 without the first dash, all dashes are
                                    // stripped and both are reinserted. Index 11 is counted after
                                    // the first insert, so it lands after the next four digits.
                                    str = str.replace("-", "");
                                    StringBuffer SBin = new StringBuffer(str);
                                    SBin.insert(6, "-").insert(11, "-");
                                    String tempInsert = SBin.toString();
                                    gas_inputCardnum.setText(tempInsert);
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                } else if (str.indexOf("-") == 6) {
                                    //删除-后多余的-情况
                                    StringBuffer tempAfter = new StringBuffer(str);
                                    // With the first dash removed, a correct second dash sits at
                                    // index 10. If it is not there, dashes are stripped and both
                                    // are rebuilt.
                                    StringBuffer tempDelete = tempAfter.delete(6, 7);
                                    String temp1 = tempDelete.toString();
                                    if (temp1.indexOf("-") != 10) {
                                        str = str.replace("-", "");
                                        StringBuffer resetAfter = new StringBuffer(str);
                                        resetAfter.insert(6, "-").insert(11, "-");
                                        String temp2 = resetAfter.toString();
                                        gas_inputCardnum.setText(temp2);
                                        gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                    }
                                }
                            } else if (length == 18) {// 卡号输入完整，查询持卡人信息
                                // 18 characters means 16 digits plus two dashes, and the lookup is
                                // sent the digits only.
                                GetNamePhone(str.replace("-", ""));
                            }
                        }
                    }

                }
            });
        } else {
            // Preset mode: the panel shows immediately with a single row built from the extras,
            // and no list request is made.
            gascardpayLayout.setVisibility(View.VISIBLE);
            ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<>();
            BeansMyMessage beansM = new BeansMyMessage();
            beansM.setTitle(cardnum); // 标题
            beansM.setUrl(addsign); // 卡号
            beansM.setTime(plantnum); // 车牌
            arraylist_integralshop.add(beansM);
            // This row is not marked isDelete, so a long press would not offer deletion, and in
            // this mode no listeners are attached anyway.
            memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
            memberAdapterMethod.notifyDataSetChanged();
            gas_inputCardnum.setText(addsign);
            // Setting the text happens before disabling the field; the card watcher was never
            // added in this mode, so no formatting or lookup is triggered. The lookup is called
            // directly below with the raw number.
            gas_inputCardnum.setEnabled(false);
            // Moves focus to the amount field because the card is already fixed.
            setFocusMenth(gas_money);
            GetNamePhone(cardnum);
        }

    }

    /**
     * Makes the field focusable and focused now, then asks for the soft keyboard after an 800 ms
     * delay on a Timer thread. The task cancels its own Timer after its single run.
     */
    private void setFocusMenth(final EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();

            }
        }, 800);

    }

    @Override
    public void onClick(View v) {
        // Validates login, card number and amount in that order, then opens GasCardPay with the
        // holder details and chargeType from the last successful lookup.
        if (Constants_utils.isFastClick())
            return;
        if (v.getId() == R.id.gas_payOk) {
            boolean isLogin = Constants_utils.isLogin();
            String money = gas_money.getText().toString();
            if (!isLogin) {
                // Not logged in: it only opens the login screen, and the entered data stays in
                // place.
                startActivity(new Intent(this, Login_Activity.class));

            } else {
                if ((gas_inputCardnum.getText().toString() == null) || ("".equals(gas_inputCardnum.getText().toString()))) {
                    // The number must be non-empty and exactly 18 characters, i.e. the dashed form
                    // the watcher produces. A raw 16-digit number fails the length check.
                    ToastAlone.showToast((Activity) context, "请先输入/选择卡号", Constants_utils.times);
                } else if ("".equals(money)) {
                    ToastAlone.showToast((Activity) context, "充值金额不能为空", Constants_utils.times);
                } else if (gas_inputCardnum.getText().toString().length() != 18) {
                    ToastAlone.showToast((Activity) context, "卡号位数错误", Constants_utils.times);
                } else {

                    // Unparseable text such as "." leaves the value at 0, which then fails the
                    // minimum check. "0.99" is refused and "1" or "1.00" is accepted.
                    float v2 = 0;
                    try {
                        v2 = Float.parseFloat(money);
                    } catch (Exception e) {
                    }
                    if (v2 >= 1) {
                        // Re-arms the retry flag, presumably for requests made by the next screen.
                        Constants_utils.isfirstHttp = true;
                        Bundle b = new Bundle();
                        b.putString("cardnum", gas_inputCardnum.getText().toString());//卡号
                        // Name, phone and plate are read from the views filled by GetNamePhone, so
                        // they are empty if the lookup has not succeeded.
                        b.putString("name", gas_name.getText().toString());//名字
                        b.putString("phone", gas_phone.getText().toString());//电话
                        b.putString("money", gas_money.getText().toString());//金额
                        b.putString("plantnum", gas_platnum.getText().toString());//车牌
                        b.putString("chargeType", chargeType);
                        readyGo(GasCardPay.class, b);
                    } else {
                        ToastAlone.showToast((Activity) context, "充值金额至少为1元", Constants_utils.times);
                    }
                }

            }

        }

    }

    private int iDisplayStart = 0;//第几页
    private int iTotalRecords = 0;//总条数
    private boolean isOnLoadMore = false; // 加载更多

    /**
     * 加油卡列表
     **/
    private void setHttpGasCard() {
        // Resets the retry flag each time the list is requested. GetUserInfo's callback sets it
        // false right after re-calling this, so one re-login gives at most one retry.
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        // The offset is page × Constants_utils.strips, while the page size sent is fixed at 1000.
        map.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");//页码
        map.put("iDisplayLength", "1000");//每页条数
        JSONObject jsonObject = new JSONObject(map);
        // The callbacks close the progress view and stop both list spinners before touching the
        // result, so an exception in parsing cannot leave them running.
        RequestJsonManager.getInstance().post(str_setHttpGasCard, true, false, HttpConstant.GetGascardInfoList, jsonObject, new RequestJsonListener() {

            @Override
            public void requestSuccess(JSONObject jsonObject) {

                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);//关闭下拉旋转
                fm_listView.onLoadMoreComplete();//加载更多关闭
                try {
                    String result = jsonObject.getString("resultType");//结果类型

                    // The panel is shown on any successful response, even when resultType is not
                    // SUCCESS.
                    gascardpayLayout.setVisibility(View.VISIBLE);
                    if ("SUCCESS".equals(result)) {

                        JSONObject object = jsonObject.getJSONObject("result");//返回结果
                        iTotalRecords = object.getInt("iTotalRecords");//总条数
                        JSONArray jsonArray = object.getJSONArray("list");//数据数组

                        ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
                        // Load-more appends the server's page below the existing rows, and history
                        // is not touched. Refresh rebuilds the whole list from stored history plus
                        // this page.
                        if (isOnLoadMore) {
                            // 加载更多
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // 气卡类型
                                String cardType = json.getString("cardType");
                                // 卡等级
                                String cardLevel = json.getString("cardLevel");
                                // LNG cards of level 2 are left out of the list.
                                if ("LNG".equals(cardType) && "2".equals(cardLevel)) {
                                    // LNG二级卡不显示
                                    continue;
                                }
                                BeansMyMessage beansM = new BeansMyMessage();
                                String gasCardNo = json.getString("gasCardNo");
                                beansM.setTitle(gasCardNo);// 标题
                                // Numbers under 10 characters make the second insert throw; the
                                // exception is swallowed and the row is kept without a display
                                // number.
                                try {
                                    StringBuffer SBin = new StringBuffer(gasCardNo);
                                    StringBuffer insert = SBin.insert(6, "-");
                                    StringBuffer insert1 = insert.insert(11, "-");
                                    beansM.setUrl(insert1.toString());// 卡号
                                } catch (Exception e) {

                                }
                                beansM.setIsDelete(false); // 是否长按删除

                                beansM.setType(json.getString("gasCardId")); // ID
                                beansM.setTime(json.getString("carNo")); // 车牌
                                arraylist_integralshop.add(beansM);
                            }
                            memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                            memberAdapterMethod.notifyDataSetChanged();
                        } else {
                            // 下拉刷新赋值
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();

                            // Refresh path: rows from the stored history string are added first,
                            // each marked isDelete so they can be removed by long press.
                            String paycardnumhistory = SharedPreferencesUtils.getShareData("paycardnumhistory");
                            if ("".equals(paycardnumhistory) || paycardnumhistory == null) {
                            } else {

                                // "AplantnumP1cardnumB" splits into "AplantnumP1" and "B". Pieces
                                // without "plantnum", like "B", are skipped.
                                if (paycardnumhistory.contains("cardnum")) {
                                    String[] cardnums = paycardnumhistory.split("cardnum");
                                    for (int i = 0; i < cardnums.length; i++) {
                                        if (cardnums[i].contains("plantnum")) {
                                            String[] card_plantnum = cardnums[i].split("plantnum");
                                            ArrayList<BeansMyMessage> arraylist_integralshop1 = new ArrayList<BeansMyMessage>();
                                            BeansMyMessage beansM = new BeansMyMessage();
                                            beansM.setIsDelete(true);
                                            // split drops trailing empty strings, so "Aplantnum"
                                            // gives only ["A"] and the plate is set to "".
                                            if (card_plantnum.length == 1) {
                                                beansM.setTitle(card_plantnum[0]);
                                                beansM.setTime("");
                                            } else {
                                                beansM.setTitle(card_plantnum[0]);
                                                beansM.setTime(card_plantnum[1]);
                                            }

                                            // Titles that already contain a dash get no Url, so
                                            // the row shows no card number.
                                            if (!card_plantnum[0].contains("-")) {
                                                try {
                                                    StringBuffer SBin = new StringBuffer(card_plantnum[0]);
                                                    StringBuffer insert = SBin.insert(6, "-");
                                                    StringBuffer insert1 = insert.insert(11, "-");
                                                    beansM.setUrl(insert1.toString());// 卡号
                                                } catch (Exception e) {

                                                }
                                            }
                                            arraylist_integralshop1.add(beansM);
                                            memberAdapterMethod.getDataList().addAll(arraylist_integralshop1);

                                        }

                                    }
                                } else if (paycardnumhistory.contains("plantnum")) {
                                    // A single stored entry has no "cardnum" separator, and it is
                                    // parsed the same way.
                                    String[] card_plantnum = paycardnumhistory.split("plantnum");
                                    ArrayList<BeansMyMessage> arraylist_integralshop1 = new ArrayList<BeansMyMessage>();
                                    BeansMyMessage beansM = new BeansMyMessage();
                                    beansM.setIsDelete(true);
                                    if (card_plantnum.length == 1) {
                                        beansM.setTitle(card_plantnum[0]);
                                        beansM.setTime("");
                                    } else {
                                        beansM.setTitle(card_plantnum[0]);
                                        beansM.setTime(card_plantnum[1]);
                                    }

                                    if (!card_plantnum[0].contains("-")) {
                                        try {
                                            StringBuffer SBin = new StringBuffer(card_plantnum[0]);
                                            StringBuffer insert = SBin.insert(6, "-");
                                            StringBuffer insert1 = insert.insert(11, "-");
                                            beansM.setUrl(insert1.toString());// 卡号
                                        } catch (Exception e) {

                                        }
                                    }
                                    arraylist_integralshop1.add(beansM);
                                    memberAdapterMethod.getDataList().addAll(arraylist_integralshop1);

                                }
                            }
                            // At this point the adapter list holds only history rows, because
                            // server rows collect in the separate list and are added at the end.
                            ArrayList<BeansMyMessage> dataList = memberAdapterMethod.getDataList();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // 气卡类型
                                String cardType = json.getString("cardType");
                                // 卡等级
                                String cardLevel = json.getString("cardLevel");
                                if ("LNG".equals(cardType) && "2".equals(cardLevel)) {
                                    // LNG二级卡不显示
                                    continue;
                                }
                                BeansMyMessage beansM = new BeansMyMessage();

                                String gasCardNo = json.getString("gasCardNo");
                                beansM.setTitle(gasCardNo);// 标题
                                try {
                                    StringBuffer SBin = new StringBuffer(gasCardNo);
                                    StringBuffer insert = SBin.insert(6, "-");
                                    StringBuffer insert1 = insert.insert(11, "-");
                                    beansM.setUrl(insert1.toString());// 卡号
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                beansM.setIsDelete(false); // 是否长按删除
                                beansM.setType(json.getString("gasCardId")); // ID
                                beansM.setTime(json.getString("carNo")); // 车牌
                                arraylist_integralshop.add(beansM);
                                // Any history row with the same raw number as a server card is
                                // dropped, so each card appears once, as a server row.
                                try {
                                    for (int j = 0; j < dataList.size(); j++) {
                                        if (beansM.getTitle().equals(dataList.get(j).getTitle())) {
                                            dataList.remove(j);
                                            j--;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            try {
                                // Keeps only the first 10 history rows. Removing index i and
                                // stepping i back deletes every row past the tenth.
                                if (dataList.size() > 10) {
                                    for (int i = 10; i < dataList.size(); i++) {
                                        dataList.remove(i);
                                        i--;
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Removes later history rows whose title repeats an earlier one,
                            // keeping the first. j-- rechecks the row that shifted into the
                            // removed slot.
                            for (int i = 0; i < dataList.size(); i++) {
                                BeansMyMessage im = dataList.get(i);
                                for (int j = i + 1; j < dataList.size(); j++) {
                                    if (im.getTitle().equals(dataList.get(j).getTitle())) {
                                        if (i != j) {
                                            dataList.remove(j);
                                            j--;
                                        }
                                    }
                                }
                            }

                            // Writes the cleaned history back in the same title "plantnum" plate,
                            // "cardnum"-joined format. Each row is kept here because only history
                            // rows are in the list. An empty list stores "".
                            String paycardnumhistory1 = "";
                            for (int i = dataList.size(); i > 0; i--) {

                                if (i == dataList.size()) {
                                    paycardnumhistory1 = dataList.get(i - 1).getTitle() + "plantnum" + dataList.get(i - 1).getTime();

                                } else {
                                    paycardnumhistory1 = dataList.get(i - 1).getTitle() + "plantnum" + dataList.get(i - 1).getTime() + "cardnum" + paycardnumhistory1;
                                }

                            }
                            SharedPreferencesUtils.putShareData("paycardnumhistory", paycardnumhistory1);
                            // Server rows go after the history rows, so the history appears at the
                            // top of the list.
                            memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                            memberAdapterMethod.notifyDataSetChanged();
                        }

                        // Load-more stays enabled while this page's end is below the total. On
                        // page 0 with 1500 records, 0 + 1000 < 1500, so it stays on. On page 1,
                        // 2000 ≥ 1500, so it turns off.
                        if (iDisplayStart * 1000 + 1000 >= iTotalRecords) {
                            fm_listView.setCanLoadMore(false);
                        } else {
                            fm_listView.setCanLoadMore(true);// 启用加载更多功能
                        }
                    } else {
                        // A non-SUCCESS result shows the server message only if there is one, and
                        // the list is left unchanged.
                        if (!TextUtils.isEmpty(jsonObject.getString("resultMessage"))) {
                            ToastAlone.showToast((Activity) context, jsonObject.getString("resultMessage"), Constants_utils.times);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String string) {
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                // A failed request is treated as a lost session: the login screen opens, stored
                // user info is cleared and the activity stack managed by BaseAppManager is
                // cleared.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager appManager = BaseAppManager.getInstance();
                appManager.clear();
            }

            @Override
            public void requestError(String string) {
                // Undoes the page increment made by onLoadMore, so the next load-more asks for the
                // same page again.
                if (isOnLoadMore && iDisplayStart > 0) {
                    iDisplayStart--;
                }
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String submitToken) {
                // A submit-token reply triggers GetUserInfo, which reissues this request once if
                // the retry flag is still set.
                GetUserInfo("setHttpGasCard");
            }
        });

    }

    /**
     * 获取客户名称和手机号
     *
     * @param cardno 获取卡号
     */
    private void GetNamePhone(String cardno) {
        // Posts the raw 16-digit number. On success it fills the holder panel, the balance, the
        // transfer-balance row and chargeType. Failures hide the panel and show the message.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("gasCardNo", cardno);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetNamePhone, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        gas_info.setVisibility(View.VISIBLE);
                        JSONObject json = jsonObject.getJSONObject("result");
                        gas_name.setText(json.getString("userName"));// 客户名称
                        gas_phone.setText(json.getString("mobilePhone"));// 手机号
                        gas_platnum.setText(json.getString("carNo"));// 车牌号
                        String balance = json.getString("balance");
                        // getString returns the text "null" for a JSON null, so that text and ""
                        // both leave the balance empty instead of failing in parseDouble.
                        if (!"".equals(balance) && !"null".equals(balance) && balance != null)
                            gas_balance.setText(Constants_utils.numberFormat2(Double.parseDouble(balance))); // 余额
                        else
                            gas_balance.setText("");

                        String cardType = json.getString("cardType");// 气卡类型
                        // The transfer-balance row appears only for LNG cards of level 1 or 2. Any
                        // other level, or a non-LNG card, hides it.
                        if ("LNG".equals(cardType)) {
                            String cardLevel = json.getString("cardLevel"); // 卡等级
                            if (!"1".equals(cardLevel) && !"2".equals(cardLevel)) {
                                gas_quancunbLayout.setVisibility(View.GONE);
                            } else {
                                gas_quancunbLayout.setVisibility(View.VISIBLE);

                                try {
                                    double transferable = json.getDouble("transferable");
                                    gas_quancunbalance.setText(Constants_utils.numberFormat2(transferable));
                                } catch (Exception e) { // 权存余额 double
                                    // A missing or non-numeric transferable value shows "0.00"
                                    // instead of leaving the previous card's figure.
                                    e.printStackTrace();
                                    gas_quancunbalance.setText("0.00");
                                }
                            }
                        } else {
                            gas_quancunbLayout.setVisibility(View.GONE);
                        }
                        // If this key is missing, getString throws and the outer catch swallows
                        // it. chargeType then keeps its previous value, while the fields above are
                        // already updated.
                        chargeType = json.getString("allowChargeType");

                    } else {
                        ToastAlone.showToast((Activity) context, jsonObject.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String string) {
                // Hiding the panel on failure keeps stale details from a previous card out of
                // view.
                gas_info.setVisibility(View.GONE);
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
            }

            @Override
            public void requestError(String string) {
                gas_info.setVisibility(View.GONE);
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String submitToken) {
                // Unlike the list request, a submit-token reply here starts no retry; it only
                // hides the panel.
                gas_info.setVisibility(View.GONE);
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param tage 获取成功后需要重新发起的请求标记
     */
    private void GetUserInfo(final String tage) {

        // Cancels queued requests tagged with this activity, then calls the user-info endpoint
        // with an empty body. On success it reissues the request named by tage, but only while
        // isfirstHttp is set.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(this);

        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {

            @Override
            public void requestSuccess(JSONObject jsonObject) {

                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // Only "setHttpGasCard" is handled. With any other tag the flag is cleared and
                    // nothing is retried.
                    if (Constants_utils.isfirstHttp) {
                        if ("setHttpGasCard".equals(tage)) {
                            setHttpGasCard();
                        }
                        Constants_utils.isfirstHttp = false;
                    } else {
                        // A second submit-token round arrives with the flag already false and ends
                        // here with a server-down message instead of looping.
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String string) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
            }

            @Override
            public void requestError(String string) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, string, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String submitToken) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels by the same tag strings used when posting, so no callback reaches views of a
        // stopped screen.
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll(str_setHttpOrder);
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(str_setHttpGasCard);
    }

    @Override
    public void onLoadMore() {

        // Paging is ignored in preset mode: only the spinners are stopped.
        if (plantnum != null) {
            fm_listViewRefresh.setRefreshing(false);
            fm_listView.onLoadMoreComplete();
            return;
        }

        fm_listViewRefresh.setRefreshing(false);
        // 当滚动到屏幕底部，且listview还有数据
        iDisplayStart++;

        // The page number goes up before the request. requestError moves it back down if the
        // request fails.
        isOnLoadMore = true;
        setHttpGasCard();

    }

    @Override
    public void onRefresh() {
        // Preset mode has nothing to reload, so the pull gesture only ends.
        if (plantnum != null) {
            fm_listViewRefresh.setRefreshing(false);
            fm_listView.onLoadMoreComplete();
            return;
        }
        // Refresh starts again from page 0 in replace mode, which rebuilds the history and server
        // rows together, and re-enables load-more until the response decides.
        fm_listView.setCanLoadMore(true);// 启用加载更多功能
        iDisplayStart = 0;
        isOnLoadMore = false;
        fm_listViewRefresh.setRefreshing(true);
        //刷新
        setHttpGasCard();
    }
}
