/*
 * Collects a card number and a whole-number amount, looks up the card owner, and hands number,
 * owner details, amount and charge type to GasCardPay. initView wires the views and chooses a mode
 * from plantnum. When plantnum is null, the card list is loaded by setHttpGasCard and typed
 * numbers are dashed and then looked up by GetNamePhone. Otherwise one preset card is shown and
 * looked up at once. On refresh the list puts at most ten history rows, stored in the shared
 * preference "paycardnumhistory", ahead of the server cards. A token response goes through
 * GetUserInfo, which reruns the list request once per user action through the shared
 * Constants_utils.isfirstHttp flag.
 */
package com.aldarel.ecez.ui.uiserver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.aldarel.ecez.wxapi.GasCardPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks (the pay button and the two popup entries), for
 * load-more at the list bottom and for pull-to-refresh. The title views are bound by annotation;
 * initView finds the other views by id.
 */
public class GasCardPay_input extends BaseActivity implements View.OnClickListener, LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.title_right)
    ImageView title_right;
    @BindView(R.id.title_rightLayout)
    LinearLayout title_rightLayout;
    TextView gas_name, gas_phone, gas_balance, gas_quancunbalance, gas_payOk, gas_platnum;   //车牌
    EditText gas_money, gas_inputCardnum;
    /**
     * gas_info is the owner panel that GetNamePhone fills. gas_quancunbLayout inside it is shown
     * only for LNG cards of level 1 or 2.
     */
    LinearLayout gas_info, gas_quancunbLayout;
    LinearLayout gascardpayLayout;

    LoadMoreListView fm_listView;
    XSwipeRefreshLayout fm_listViewRefresh;
    private PopupWindow popupWindow;

    /**
     * If plantnum is non-null when initView runs, the screen works in fixed-card mode. cardnum is
     * the number sent to the lookup, addsign is the text placed in the disabled input and in the
     * row's url, and plantnum is the plate. Row binding, onRefresh and onLoadMore read plantnum
     * again on each call.
     */
    private String plantnum = null;
    private String cardnum = null;
    private String addsign = null;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                plantnum = bundle.getString("plantnum");
                cardnum = bundle.getString("cardnum");
                addsign = bundle.getString("addsign");
            }
        }
    };

    /**
     * The rows of memberAdapterMethod receive both the history rows and the server cards, and
     * memberAdapter wraps them for the ListView. BeansMyMessage is used as: title = raw card
     * number, url = dashed number, time = plate, isDelete = true for local history rows, type =
     * server card id.
     */
    private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Charge type from the owner lookup, passed on to GasCardPay. It is cleared when each lookup
     * starts and set as the last step of a successful one.
     */
    private String chargeType = "";

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_gascardpay_input;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    /**
     * Runs once from initViewsAndEvents. The adapter is set on the list before any request can
     * fill it, and isfirstHttp is raised before setHttpGasCard so that a token response may retry
     * once.
     */
    private void initView() {
        context = this;
        title_text.setText("气卡充值");
        title_right.setVisibility(View.VISIBLE);
        title_right.setBackgroundResource(R.mipmap.icon_pay_r);
        gas_inputCardnum = (EditText) findViewById(R.id.gas_inputCardnum);

        gas_money = (EditText) findViewById(R.id.gas_money);
        gas_payOk = (TextView) findViewById(R.id.gas_payOk);

        gas_info = (LinearLayout) findViewById(R.id.gas_info);
        gas_name = (TextView) findViewById(R.id.gas_name);
        gas_phone = (TextView) findViewById(R.id.gas_phone);
        gas_quancunbLayout = (LinearLayout) findViewById(R.id.gas_quancunbLayout);
        gas_quancunbalance = (TextView) findViewById(R.id.gas_quancunbalance);
        gas_platnum = (TextView) findViewById(R.id.gas_platnum);

        gas_balance = (TextView) findViewById(R.id.gas_balance);

        gascardpayLayout = (LinearLayout) findViewById(R.id.gascardpayLayout);
        fm_listView = (LoadMoreListView) findViewById(R.id.listView);
        fm_listViewRefresh = (XSwipeRefreshLayout) findViewById(R.id.listViewRefresh);

        // The pay area stays hidden until the card list request returns a response that has a
        // resultType; in fixed-card mode it is shown at once.
        gascardpayLayout.setVisibility(View.GONE);
        gas_payOk.setOnClickListener(this);

        // Each row inflates its own layout and shows the card number and plate. Click and
        // long-click handlers are attached only in list mode.
        memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
            @Override
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                return new ViewHolderBase<BeansMyMessage>() {
                    private TextView cardnum = null;
                    private TextView plantNumb = null;
                    private LinearLayout gascarditem_Layout;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.e_gascardpay_item, null);
                        gascarditem_Layout = ButterKnife.findById(convertView, R.id.gascard_item_Layout);
                        cardnum = ButterKnife.findById(convertView, R.id.gascard_item_cardnum);
                        plantNumb = ButterKnife.findById(convertView, R.id.gascard_item_plantNumb);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, BeansMyMessage itemData) {


                        // In fixed-card mode the row gets no handlers, so the single card can be
                        // neither picked nor deleted. The item is kept as the view tag and read
                        // back inside the listeners.
                        if (plantnum == null) {
                            gascarditem_Layout.setTag(itemData);
                            gascarditem_Layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    final BeansMyMessage itemDa = (BeansMyMessage) v.getTag();
                                    // Only rows built from local history (isDelete true) can be
                                    // removed; a server card gets a one-button notice instead.
                                    if (itemDa.isDelete()) {
                                        MyDialog.getInstance().dialog2Btn(context, "是否删除本条历史记录？", "", new MyDialog.Dialog2Listener() {
                                            @Override
                                            public void leftOnclick() {
                                            }

                                            @Override
                                            public void rightOnclick() {
                                                // Returns early when isFastClick reports a tap that
                                                // came too soon after the previous one.
                                                if (Constants_utils.isFastClick()) {
                                                    return;
                                                }
                                                ArrayList<BeansMyMessage> list = memberAdapterMethod.getDataList();
                                                // The contains check covers a row that is already
                                                // gone, for example after a refresh rebuilt the list
                                                // while the dialog was open.
                                                if (list.contains(itemDa)) {
                                                    list.remove(itemDa);
                                                    String paycardnumhistory = "";
                                                    // The history string is rebuilt from the last row to
                                                    // the first, which keeps list order. Rows A/x and
                                                    // B/y give "AplantnumxcardnumBplantnumy". Every history
                                                    // row left in the adapter is written. An empty list
                                                    // stores "", which adds nothing on the next refresh.
                                                    for (int j = list.size(); j > 0; j--) {
                                                        if (!list.get(j - 1).isDelete()) {
                                                            continue;
                                                        }
                                                        if ("".equals(paycardnumhistory)) {
                                                            paycardnumhistory = list.get(j - 1).getTitle() + "plantnum" + list.get(j - 1).getTime();
                                                        } else {
                                                            paycardnumhistory = list.get(j - 1).getTitle() + "plantnum" + list.get(j - 1).getTime() + "cardnum" + paycardnumhistory;
                                                        }
                                                    }
                                                    // The history string is saved before the rows are
                                                    // updated, so the stored history matches the history
                                                    // rows shown and the next refresh does not bring the
                                                    // deleted number back.
                                                    SharedPreferencesUtils.putShareData("paycardnumhistory", paycardnumhistory);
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
                                    if (Constants_utils.isFastClick()) {
                                        return;
                                    }
                                    BeansMyMessage it = (BeansMyMessage) v.getTag();
                                    // Picking a row copies its url into the input. That setText
                                    // runs the card-number watcher, which calls GetNamePhone with
                                    // the dashes removed when the text is 18 characters. The panel
                                    // is hidden right after, and a successful lookup shows it
                                    // again.
                                    gas_inputCardnum.setText(it.getUrl());
                                    gas_info.setVisibility(View.GONE);
                                }
                            });
                        }
                        // The card column shows the dashed url, not the raw title.
                        cardnum.setText("卡号：" + itemData.getUrl());
                        plantNumb.setText("车牌：" + itemData.getTime());
                    }
                };
            }
        });
        memberAdapter = new MultiItemRowListAdapter(context, memberAdapterMethod, 1, DensityUtils.dip2px(context, 0));
        fm_listView.setAdapter(memberAdapter);

        // Limits the amount input to six digits without a dot, or two decimals with a dot. The
        // watcher writes the text itself, which calls it again; isChanged makes that nested call
        // return at once.
        gas_money.addTextChangedListener(new TextWatcher() {
            private boolean isChanged = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    return;
                }
                String string = s.toString();
                isChanged = true;
                // Examples: "12.345" becomes "12.34" by dropping the last character, and a lone
                // "." becomes "0.". With a dot the length filter widens to 10 characters.
                if (string.contains(".")) {
                    gas_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    String[] split = string.split("\\.");
                    if (split.length == 2) {
                        if (split[1].length() > 2) {
                            string = string.substring(0, string.length() - 1);
                        }
                    }
                    if (gas_money.length() == 1) {
                        string = "0.";
                    }
                } else {
                    // Without a dot the filter caps the field at seven characters, and the seventh
                    // is trimmed here, so "1234567" becomes "123456".
                    gas_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    if (string.length() > 6) {
                        string = string.substring(0, string.length() - 1);
                    }
                }
                // The pay button looks active whenever the field is non-empty. This check uses the
                // field length before the trimmed text is written back.
                if (gas_money.length() > 0) {
                    gas_payOk.setBackgroundColor(getResources().getColor(R.color.green));
                    gas_payOk.setTextColor(getResources().getColor(R.color.white));
                } else {
                    gas_payOk.setBackgroundColor(getResources().getColor(R.color.white));
                    gas_payOk.setTextColor(getResources().getColor(R.color.base_msg_color));
                }
                gas_money.setText(string);
                // Moves the caret to the end of the rewritten text so typing continues after the
                // last character.
                gas_money.setSelection(gas_money.getText().length());
                isChanged = false;
            }
        });

        // Raised before the first list request so that GetUserInfo may retry once after a token
        // response. onRefresh and onLoadMore raise it again before their requests.
        Constants_utils.isfirstHttp = true;
        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);

        // List mode fetches the user's cards and formats the typed number; the else branch shows
        // one preset card.
        if (plantnum == null) {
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
                    // Any edit hides the owner panel, so the panel shows only after a lookup for
                    // the current number succeeds. The name, phone and plate labels keep their old
                    // text while hidden, until the next lookup starts.
                    gas_info.setVisibility(View.GONE);
                    int length = s.length();
                    String cargNum = s.toString();
                    // oldLenghts holds the previous length. When the text got shorter, only that
                    // value is updated, so deleting never reinserts dashes and never starts a
                    // lookup.
                    if (oldLenghts > length) {
                        oldLenghts = length;
                    } else {
                        oldLenghts = length;
                        // The target form is six digits, dash, four digits, dash, six digits: 18
                        // characters holding 16 digits. Typing the 7th digit turns "1234567" into
                        // "123456-7". That setText calls this watcher again at length 8, where the
                        // dash is already at index 6, so nothing more changes.
                        if (length > 6) {
                            if (length == 7) {
                                if (cargNum.indexOf("-") != 6) {
                                    StringBuffer sb = new StringBuffer(cargNum);
                                    sb.insert(6, "-");
                                    gas_inputCardnum.setText(sb.toString());
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }
                            } else if (length > 7 && length < 11) {
                                // For lengths 8 to 10 without a dash at index 6, for example after
                                // a paste, all dashes are removed and one is inserted at index 6.
                                if (cargNum.indexOf("-") != 6) {
                                    cargNum = cargNum.replace("-", "");
                                    StringBuffer sb = new StringBuffer(cargNum);
                                    sb.insert(6, "-");
                                    gas_inputCardnum.setText(sb.toString());
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }
                            } else if (length == 12) {
                                // At 12 characters, "123456-78901" gains its second dash:
                                // "123456-7890-1". The nested call at 13 deletes the first dash,
                                // finds the second at index 10 and stops.
                                if (cargNum.indexOf("-") == 6) {
                                    StringBuffer sb = new StringBuffer(cargNum);
                                    sb.insert(11, "-");
                                    gas_inputCardnum.setText(sb.toString());
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                }
                            } else if (length > 12 && length < 18) {
                                // For 13 to 17 characters the value is rebuilt with both dashes
                                // when either dash is misplaced. The second check deletes the
                                // first dash and expects the other at index 10, which is index 11
                                // in the full text.
                                if (cargNum.indexOf("-") != 6) {
                                    cargNum = cargNum.replace("-", "");
                                    StringBuffer sb = new StringBuffer(cargNum);
                                    sb.insert(6, "-");
                                    sb.insert(11, "-");
                                    gas_inputCardnum.setText(sb.toString());
                                    gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                } else if (cargNum.indexOf("-") == 6) {
                                    StringBuffer sb = new StringBuffer(cargNum);
                                    String replace = sb.delete(6, 7).toString();
                                    if (replace.indexOf("-") != 10) {
                                        cargNum = cargNum.replace("-", "");
                                        StringBuffer sbb = new StringBuffer(cargNum);
                                        sbb.insert(6, "-");
                                        sbb.insert(11, "-");
                                        gas_inputCardnum.setText(sbb.toString());
                                        gas_inputCardnum.setSelection(gas_inputCardnum.length());
                                    }
                                }
                            } else if (length == 18) {
                                // A complete value is looked up without dashes:
                                // "123456-7890-123456" sends "1234567890123456".
                                String Number = cargNum.replace("-", "");
                                GetNamePhone(Number);
                            }
                        }
                    }
                }
            });
        } else {
            // Fixed-card mode builds a single row from the handler values, with no history and no
            // network paging.
            gascardpayLayout.setVisibility(View.VISIBLE);
            ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
            BeansMyMessage beansM = new BeansMyMessage();
            beansM.setTitle(cardnum);
            beansM.setUrl(addsign);
            beansM.setTime(plantnum);
            arraylist_integralshop.add(beansM);
            memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
            memberAdapterMethod.notifyDataSetChanged();

            gas_inputCardnum.setText(addsign);
            // The card watcher is not attached in this mode, and disabling the input keeps the
            // number fixed.
            gas_inputCardnum.setEnabled(false);
            setFocusMenth(gas_money);
            // The lookup uses cardnum as given, not the text in the input.
            GetNamePhone(cardnum);
        }

    }

    /**
     * 弹出键盘
     *
     * @param editText
     */
    private void setFocusMenth(final EditText editText) {
        // Focuses the field at once and opens the soft keyboard 800 ms later from a Timer thread,
        // because showSoftInput can be ignored before the window has focus. The timer cancels
        // itself after its single run.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 800);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is dropped before any branch runs.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.my_gascar: //我的气卡
                // popupWindow is set here because these two ids exist only in the popup that
                // Stationshow builds and wires.
                popupWindow.dismiss();
                readyGo(GasCardPay_my.class);
                break;
            case R.id.consumeinfo: //消费情况
                popupWindow.dismiss();
                readyGo(GasCardPay_ConsumeInfo.class);
                break;
            case R.id.gas_payOk:   //立即充值

                // Checks run in order and stop at the first failure: logged in, card number
                // present, amount present, card exactly 18 characters, amount without a dot,
                // amount at least 1. A user who is not logged in is sent to login without the
                // other checks.
                boolean isLogin = Constants_utils.isLogin();
                String money = gas_money.getText().toString();
                if (!isLogin) {
                    startActivity(new Intent(context, Login_Activity.class));
                } else if (gas_inputCardnum.getText().toString() == null || "".equals(gas_inputCardnum.getText().toString())) {
                    ToastAlone.showToast((Activity) context, "请先输入/选择卡号", Constants_utils.times);
                } else if ("".equals(money)) {
                    ToastAlone.showToast((Activity) context, "充值金额不能为空", Constants_utils.times);
                } else if (gas_inputCardnum.getText().toString().length() != 18) {
                    ToastAlone.showToast((Activity) context, "卡号位数错误", Constants_utils.times);
                } else if (money.contains(".")) {
                    ToastAlone.showToast((Activity) context, "充值金额必须为整数", Constants_utils.times);
                } else {
                    // A parse failure leaves 0, which the next check reports as below 1; "0" and
                    // "00" get the same message.
                    float GasCard_money = 0;
                    try {
                        GasCard_money = Float.parseFloat(money);
                    } catch (Exception e) {
                    }

                    if (GasCard_money < 1) {
                        ToastAlone.showToast((Activity) context, "充值金额至少为1元", Constants_utils.times);
                    } else {
                        Constants_utils.isfirstHttp = true;
                        // The card number is passed in dashed form. Name, phone and plate come
                        // from the labels last filled by GetNamePhone. chargeType stays "" until
                        // the latest lookup has succeeded.
                        Bundle bundle = new Bundle();
                        bundle.putString("cardnum", gas_inputCardnum.getText().toString());
                        bundle.putString("name", gas_name.getText().toString());
                        bundle.putString("phone", gas_phone.getText().toString());
                        bundle.putString("money", gas_money.getText().toString());
                        bundle.putString("plantnum", gas_platnum.getText().toString());
                        bundle.putString("chargeType", chargeType);
                        Intent intent = new Intent(context, GasCardPay.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }


                break;
        }
    }

    /**
     * Paging state: iDisplayStart is the page index, iTotalRecords is the server total from the
     * last success, and isOnLoadMore decides whether the next response appends rows (true) or
     * rebuilds the list (false).
     */
    private int iDisplayStart = 0;
    private int iTotalRecords = 0;
    private boolean isOnLoadMore = false;
    private String TAG_LOG = "GasCardAffirm";
    private String str_setHttpGasCard = TAG_LOG + "setHttpGasCard";

    /**
     * Requests a page of the user's cards and, on refresh, merges them with the stored history.
     * Success updates the rows and load-more state; a token response goes through GetUserInfo;
     * failure sends the user to login; an error rolls back a load-more page.
     */
    private void setHttpGasCard() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> parmas = new HashMap<String, String>();
        // The start offset is the page index times Constants_utils.strips, with a page length of
        // 1000. For example, page 2 sends 2 * strips.
        parmas.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
        parmas.put("iDisplayLength", 1000 + "");
        JSONObject jsonReqest = new JSONObject(parmas);
        RequestJsonManager.getInstance().post(str_setHttpGasCard, true, false, HttpConstant.GetGascardInfoList, jsonReqest,
                new RequestJsonListener() {

                    @Override
                    public void getSubmitToken(String msg) {
                        // GetUserInfo calls this method again only while isfirstHttp is still
                        // true.
                        GetUserInfo("setHttpGasCard");
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        try {
                            String resultType = response.getString("resultType");
                            // The pay area is shown for any response that has a resultType,
                            // whether it succeeded or not.
                            gascardpayLayout.setVisibility(View.VISIBLE);
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                iTotalRecords = result.getInt("iTotalRecords");
                                JSONArray list = result.getJSONArray("list");
                                ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();

                                // Load-more appends the parsed cards as they are, with no history
                                // handling or duplicate checks.
                                if (isOnLoadMore) {  //加载更多 直接添加
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jb = list.getJSONObject(i);
                                        String cardType = jb.getString("cardType");
                                        String cardLevel = jb.getString("cardLevel");
                                        // LNG cards of level 2 are left out of the list.
                                        if ("LNG".equals(cardType) && "2".equals(cardLevel)) {//跳过LNG二级卡
                                        } else {
                                            BeansMyMessage beansM = new BeansMyMessage();
                                            String gasCardNo = jb.getString("gasCardNo");
                                            beansM.setTitle(gasCardNo);
                                            // The dashed url comes from inserting at 6 and then at
                                            // 11. A number shorter than 10 characters makes insert
                                            // throw, so the row has no url but is still added.
                                            try {
                                                StringBuffer sb = new StringBuffer(gasCardNo);
                                                sb.insert(6, "-");
                                                sb.insert(11, "-");
                                                beansM.setUrl(sb.toString());
                                            } catch (Exception e) {
                                            }
                                            beansM.setIsDelete(false);
                                            beansM.setType(jb.getString("gasCardId"));
                                            beansM.setTime(jb.getString("carNo"));
                                            arraylist_integralshop.add(beansM);
                                        }
                                    }
                                    memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                                    memberAdapterMethod.notifyDataSetChanged();
                                } else {  //刷新加载

                                    // Refresh rebuilds the list in this order: clear, add stored
                                    // history rows, drop history rows that match server cards, cap
                                    // history at ten, write it back, then append the server cards
                                    // after it.
                                    memberAdapterMethod.getDataList().clear();
                                    memberAdapterMethod.notifyDataSetChanged();

                                    /**  添加历史数据    历史数据格式 卡号plantnum车牌cardnum卡号plantnum车牌       */
                                    String paycardnumhistory = SharedPreferencesUtils.getShareData("paycardnumhistory");
                                    // The string is split on "cardnum" into entries, and each
                                    // entry on "plantnum" into number and plate. An entry without
                                    // "plantnum" is skipped, and a string without "cardnum" is
                                    // read as a single entry.
                                    if (!"".equals(paycardnumhistory) && paycardnumhistory != null) {
                                        if (paycardnumhistory.contains("cardnum")) {
                                            String[] cardnum = paycardnumhistory.split("cardnum");
                                            for (int i = 0; i < cardnum.length; i++) {
                                                if (cardnum[i].contains("plantnum")) {
                                                    String[] card_plantnum = cardnum[i].split("plantnum");
                                                    ArrayList<BeansMyMessage> arraylist_integralshop1 = new ArrayList<BeansMyMessage>();
                                                    BeansMyMessage beansM = new BeansMyMessage();
                                                    beansM.setIsDelete(true);
                                                    // An entry with nothing after "plantnum" splits into
                                                    // one part ("Aplantnum" gives ["A"]), so its plate
                                                    // is empty.
                                                    if (card_plantnum.length == 1) {
                                                        beansM.setTitle(card_plantnum[0]);
                                                        beansM.setTime("");
                                                    } else {
                                                        beansM.setTitle(card_plantnum[0]);
                                                        beansM.setTime(card_plantnum[1]);
                                                    }
                                                    // A dashed url is built only for numbers stored
                                                    // without dashes; for a number that already has a
                                                    // dash the url stays unset.
                                                    if (!card_plantnum[0].contains("-")) {
                                                        try {
                                                            StringBuffer sb = new StringBuffer(card_plantnum[0]);
                                                            sb.insert(6, "-");
                                                            sb.insert(11, "-");
                                                            beansM.setUrl(sb.toString());
                                                        } catch (Exception e) {
                                                        }
                                                    }

                                                    arraylist_integralshop1.add(beansM);
                                                    memberAdapterMethod.getDataList().addAll(arraylist_integralshop1);
                                                }
                                            }
                                        } else if (paycardnumhistory.contains("plantnum")) {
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
                                                    StringBuffer sb = new StringBuffer(card_plantnum[0]);
                                                    sb.insert(6, "-");
                                                    sb.insert(11, "-");
                                                    beansM.setUrl(sb.toString());
                                                } catch (Exception e) {
                                                }
                                            }
                                            arraylist_integralshop1.add(beansM);
                                            memberAdapterMethod.getDataList().addAll(arraylist_integralshop1);
                                        }
                                    }

                                    // dataList is the adapter's own list, so the removals below
                                    // change the rows directly. At this point it holds only
                                    // history rows.
                                    ArrayList<BeansMyMessage> dataList = memberAdapterMethod.getDataList();

                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jb = list.getJSONObject(i);

                                        String cardType = jb.getString("cardType");
                                        String cardLevel = jb.getString("cardLevel");
                                        // The same LNG level-2 exclusion as load-more; excluded
                                        // cards also do not remove matching history.
                                        if ("LNG".equals(cardType) && "2".equals(cardLevel)) { //跳过LNG二级卡

                                        } else {
                                            BeansMyMessage beansM = new BeansMyMessage();
                                            String gasCardNo = jb.getString("gasCardNo");
                                            beansM.setTitle(gasCardNo);
                                            try {
                                                StringBuffer sb = new StringBuffer(gasCardNo);
                                                sb.insert(6, "-");
                                                sb.insert(11, "-");
                                                beansM.setUrl(sb.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            beansM.setIsDelete(false);
                                            beansM.setType(jb.getString("gasCardId"));
                                            beansM.setTime(jb.getString("carNo"));
                                            arraylist_integralshop.add(beansM);
                                            // Every history row with the same raw number as this
                                            // server card is removed. j-- checks again the index
                                            // that the removal shifted.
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
                                    }

                                    // Removing at index 10 and stepping back trims history to its
                                    // first ten rows; for example, 13 rows lose rows 10, 11 and
                                    // 12.
                                    try {
                                        if (dataList.size() > 10) {
                                            for (int i = 10; i < dataList.size(); i++) {
                                                dataList.remove(i);
                                                i--;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // For each row, the first later row with the same number is
                                    // removed and the inner loop stops, so one pass drops one
                                    // later duplicate per row.
                                    for (int i = 0; i < dataList.size(); i++) {
                                        BeansMyMessage beansMyMessage = dataList.get(i);
                                        for (int j = i + 1; j < dataList.size(); j++) {
                                            if (beansMyMessage.getTitle().equals(dataList.get(j).getTitle())) {
                                                if (i != j) {
                                                    dataList.remove(j);
                                                    j--;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // The history is written from dataList before the server cards
                                    // are added, so only history rows are stored. Building from
                                    // the last row backward keeps list order in the string.
                                    String paycardnumhistory1 = "";
                                    for (int j = dataList.size(); j > 0; j--) {
                                        if (j == dataList.size()) {
                                            paycardnumhistory1 = dataList.get(j - 1).getTitle() + "plantnum" + dataList.get(j - 1).getTime();
                                        } else {
                                            paycardnumhistory1 = dataList.get(j - 1).getTitle() + "plantnum" + dataList.get(j - 1).getTime() + "cardnum" + paycardnumhistory1;
                                        }
                                    }
                                    SharedPreferencesUtils.putShareData("paycardnumhistory", paycardnumhistory1);

                                    // The server cards go after the history rows.
                                    memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                                    memberAdapterMethod.notifyDataSetChanged();

                                }

                                // The end-of-list test uses a page length of 1000. On page 0, a
                                // total of 1000 records turns load-more off and a total of 1500
                                // leaves it on.
                                if ((iDisplayStart * 1000 + 1000) >= iTotalRecords) {
                                    fm_listView.setCanLoadMore(false);
                                } else {
                                    fm_listView.setCanLoadMore(true);
                                }

                            } else if (!TextUtils.isEmpty(response.getString("resultMessage"))) {
                                // On a non-success result, resultMessage is shown when present and
                                // the rows stay as they were.
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request sends the user to login, clears the stored user data and
                    // calls BaseAppManager's clear. requestError shows the message and steps a
                    // load-more back.
                    @Override
                    public void requestFail(String msg) {
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        startActivity(new Intent(context, Login_Activity.class));
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String msg) {
                        // An error during load-more steps the page index back, so the next
                        // load-more asks for the same page again.
                        if (isOnLoadMore && iDisplayStart > 0) {
                            iDisplayStart--;
                        }
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);
                    }
                });
    }

    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    /**
     * Looks up owner name, phone, plate, balance and card type for a raw card number. The old
     * values and chargeType are cleared first, so a failed lookup leaves the labels and the charge
     * type empty.
     */
    private void GetNamePhone(String gasCardNo) {
        chargeType = "";
        gas_name.setText("");
        gas_phone.setText("");
        gas_platnum.setText("");
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("gasCardNo", gasCardNo);
        JSONObject jsonReqest = new JSONObject(parmas);

        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetNamePhone, jsonReqest,
                new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                // The panel is shown before it is filled. A missing key makes
                                // getString throw into the empty catch, which leaves the later
                                // fields and chargeType unset.
                                gas_info.setVisibility(View.VISIBLE);
                                JSONObject result = response.getJSONObject("result");
                                gas_name.setText(result.getString("userName"));
                                gas_phone.setText(result.getString("mobilePhone"));
                                gas_platnum.setText(result.getString("carNo"));
                                String balance = result.getString("balance");
                                // An empty balance or the text "null" leaves the label empty;
                                // otherwise numberFormat2 formats the parsed value.
                                if ("".equals(balance) || "null".equals(balance) || balance == null) {
                                    gas_balance.setText("");
                                } else {
                                    gas_balance.setText(Constants_utils.numberFormat2(Double.parseDouble(balance)));
                                }
                                String cardType = result.getString("cardType");
                                // The transferable amount row appears only for LNG cards of level
                                // 1 or 2. A missing or non-numeric transferable value shows 0.00.
                                if ("LNG".equals(cardType)) {
                                    String cardLevel = result.getString("cardLevel");
                                    if ("1".equals(cardLevel) || "2".equals(cardLevel)){
                                        gas_quancunbLayout.setVisibility(View.VISIBLE);

                                        try{
                                            double transferable = result.getDouble("transferable");
                                            gas_quancunbalance.setText(Constants_utils.numberFormat2(transferable));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            gas_quancunbalance.setText("0.00");
                                        }
                                    }else{
                                        gas_quancunbLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    gas_quancunbLayout.setVisibility(View.GONE);
                                }
                                chargeType = result.getString("allowChargeType");

                            } else if (!TextUtils.isEmpty(response.getString("resultMessage"))) {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFail(String msg) {
                        // Failure, error and token responses all hide the owner panel and close
                        // the progress dialog. Only failure and error show a message.
                        gas_info.setVisibility(View.GONE);
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);
                    }

                    @Override
                    public void requestError(String msg) {
                        gas_info.setVisibility(View.GONE);
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String msg) {
                        gas_info.setVisibility(View.GONE);
                        CustomProgress.getInstance(context).closeprogress();

                    }
                });
    }

    private String str_setHttpOrder = "setHttpOrder";

    /**
     * Runs after a token response. It cancels the queued requests tagged with this activity, asks
     * for the user info, and on success reruns the request named by httptage.
     */
    private void GetUserInfo(final String httptage) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(context.getApplicationContext());
        requestQueue.cancelAll(this);
        JSONObject jsonReqest = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonReqest,
                new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            CustomProgress.getInstance(context).closeprogress();
                            // isfirstHttp is cleared before the rerun. A second token response in
                            // a row therefore ends with the server-down message instead of a loop.
                            if (Constants_utils.isfirstHttp) {
                                Constants_utils.isfirstHttp = false;
                                if ("setHttpGasCard".equals(httptage)) {
                                    setHttpGasCard();
                                }

                            } else {
                                ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void requestFail(String msg) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);

                    }

                    @Override
                    public void requestError(String msg) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, msg, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String msg) {
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with this activity on the application's request
        // queue.
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll(this);
    }

    /**
     * Length of the card input after the last watcher call. The watcher compares it with the new
     * length to tell deleting from typing.
     */
    private int oldLenghts = 0;

    @Override
    public void onLoadMore() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Fixed-card mode has no paging, so only the indicators are stopped.
        if (plantnum != null) {
            fm_listViewRefresh.setRefreshing(false);
            fm_listView.onLoadMoreComplete();
        } else {
            fm_listViewRefresh.setRefreshing(false);
            // Asks for the next page in append mode. requestError undoes this step if the request
            // fails.
            iDisplayStart++;
            isOnLoadMore = true;
            Constants_utils.isfirstHttp = true;
            setHttpGasCard();
        }
    }


    @Override
    public void onRefresh() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (plantnum != null) {
            fm_listViewRefresh.setRefreshing(false);
            fm_listView.onLoadMoreComplete();
        } else {
            // Resets to page 0 in rebuild mode and turns load-more back on. The success handler
            // then decides from iTotalRecords whether more pages exist.
            fm_listView.setCanLoadMore(true);
            iDisplayStart = 0;
            isOnLoadMore = false;
            fm_listViewRefresh.setRefreshing(true);
            Constants_utils.isfirstHttp = true;
            setHttpGasCard();
        }
    }

    @OnClick(R.id.title_right)
    void right() {
        // A second tap on the title icon closes the open menu popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            Stationshow();

        }
    }

    /**
     * 消费情况、我的气卡弹出框
     */
    private void Stationshow() {
        // Builds a new popup each time it opens, anchored below the title's right area; both
        // entries route to onClick. The background drawable lets outside touches dismiss the
        // popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentview = inflater.inflate(R.layout.filter_gas_station_pop, null);
        popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(title_rightLayout);
        popupWindow.setAnimationStyle(R.style.pop_top_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);
        contentview.findViewById(R.id.my_gascar).setOnClickListener(GasCardPay_input.this);
        contentview.findViewById(R.id.consumeinfo).setOnClickListener(GasCardPay_input.this);

    }

    @OnClick(R.id.title_leftLayout)
    void back() {
        finish();
    }

}
