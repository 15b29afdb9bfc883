/*
 * Lets the user search call-center questions and answers, and keeps up to ten recent search terms
 * in shared preferences. A search starts either from the keyboard's search action or from a tap on
 * a history row. setSearch then hides the history panel, stores the term and posts it to the
 * server, whose reply becomes collapsible question rows. The in-memory history list mirrors the
 * stored numbered keys, so getHistory must reload it before saveHistory relies on its size and
 * positions. Focusing the text field clears the results and shows the history again, and stopping
 * the screen cancels the pending request.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansMyMessage;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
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
 * 搜索页面
 */
public class SearchCallActivity extends BaseActivity {

    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.msr_cancel)
    TextView msr_cancel;
    /**
     * Panel shown and hidden by isHistoryVisible, with an animation on each change.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Takes focus when the history is hidden, so the text field loses it.
     */
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.searchResult_layout)
    LinearLayout searchResult_layout;
    /**
     * Receives one row per history term, followed by the clear button.
     */
    @BindView(R.id.ms_histroy)
    LinearLayout ms_histroy;
    /**
     * Holds the activity itself; callbacks cast it back to Activity to show toasts.
     */
    private Context context = this;
    /**
     * Newest first: index 0 holds the highest-numbered stored key, so index i maps to key size -
     * i.
     */
    private ArrayList<String> arrayList_history = new ArrayList<>();
    /**
     * Last submitted term; setHttpList sends it as the request's "condition" value.
     */
    private String condition = "";
    private String TAG_LOG = "SearchCallActivity";
    /**
     * Tag attached to the search request so that onStop can cancel it in the request queue.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_callcenter_search;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    private void initView() {
        // Shows the keyboard after a 400 ms delay on the timer's own thread, then the timer
        // cancels itself so no further tasks run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchEditText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEditText, 0);
                timer.cancel();
            }
        }, 400);
        searchEditText.setHint("请输入搜索内容");
        msr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks for which isFastClick returns true are dropped.
                if (Constants_utils.isFastClick()) {
                    return;
                } else {
                    finish();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. An empty field shows a toast
                // instead of searching, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String editText = searchEditText.getText().toString();
                    if (null != editText && !"".equals(editText)) {
                        // The window token comes from the focused view, so the keyboard is hidden
                        // only when some view has focus.
                        if (SearchCallActivity.this.getCurrentFocus() != null) {
                            InputMethodManager inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(SearchCallActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        setSearch(editText);
                    } else {
                        Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        //进入页面时，获取搜索历史
        getHistory();
        //显示搜索历史
        showHistory();
        //设置是否显示搜索历史
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Regaining focus means a new search is starting, so old results are cleared and
                // the history panel returns.
                if (hasFocus) {
                    searchResult_layout.removeAllViews();
                    isHistoryVisible(true);
                }
            }
        });
    }

    /**
     * Shows or hides the history scroll view, animating only when the visibility actually changes.
     * Hiding also drops the keyboard and hands focus to linearlayout, so the edit field loses
     * focus and a later tap on it fires onFocusChange again.
     */
    private void isHistoryVisible(boolean b) {
        if (b) {
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView.setVisibility(View.VISIBLE);
                scrollView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
            }
        } else {
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.setVisibility(View.GONE);
                scrollView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
                if (SearchCallActivity.this.getCurrentFocus() != null) {
                    //隐藏软件盘
                    InputMethodManager inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(SearchCallActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                linearlayout.setFocusable(true);
                linearlayout.setFocusableInTouchMode(true);
                linearlayout.requestFocus();
            }
        }
    }

    //显示展示出来的搜索内容
    private void setSearch(String t) {
        // Focus moves to the result area before the history is hidden. The term is then saved and
        // the request sent, so the history rows are rebuilt while they are out of sight.
        condition = t;
        searchResult_layout.setFocusable(true);
        searchResult_layout.setFocusableInTouchMode(true);
        searchResult_layout.requestFocus();
        isHistoryVisible(false);
        saveHistory(t);
        setHttpList();
    }

    //获取搜索历史
    public void getHistory() {
        // Cleared first so that reloading does not append duplicates.
        arrayList_history.clear();
        // The count key says how many numbered keys are valid; keys above it are ignored even if
        // they are still stored, and clearing relies on this. Example: a count of 3 reads keys 3,
        // 2, 1 into positions 0, 1, 2.
        int int_history = SharedPreferencesUtils.publicgetIntShareData("searchCenterHistory_sum");
        if (int_history > 0) {
            for (int i = int_history; i > 0; i--) {
                String string_history = SharedPreferencesUtils.publicgetShareData("searchCenterHistory_" + i);
                arrayList_history.add(string_history);
            }
        }
    }

    //展示搜索历史记录
    private void showHistory() {
        // Rebuilt from scratch each time; with an empty list no rows and no clear button are
        // added.
        ms_histroy.removeAllViews();
        if (arrayList_history.size() > 0) {
            for (int i = 0; i < arrayList_history.size(); i++) {
                View view_history = LayoutInflater.from(context).inflate(R.layout.e_integralshop_search_item, null);
                TextView tv_history = (TextView) ButterKnife.findById(view_history, R.id.msh_item);
                tv_history.setText(arrayList_history.get(i));
                // The term is stored as the tag so the shared click listener knows which row was
                // tapped.
                tv_history.setTag(arrayList_history.get(i));
                tv_history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constants_utils.isFastClick()) {
                            return;
                        } else {
                            String tag_history = (String) v.getTag();
                            // Puts the tapped term into the field before searching for it.
                            searchEditText.setText(tag_history);
                            if (SearchCallActivity.this.getCurrentFocus() != null) {
                                //隐藏软件盘
                                InputMethodManager inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(SearchCallActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            setSearch(tag_history);
                        }
                    }
                });
                ms_histroy.addView(view_history);
            }
            //清除历史记录按钮
            View view_clear = LayoutInflater.from(this).inflate(R.layout.e_integralshop_search_clear, null);
            TextView tv_clear = (TextView) ButterKnife.findById(view_clear, R.id.msh_item);
            tv_clear.setText("清除搜索历史");
            tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants_utils.isFastClick()) {
                        return;
                    } else {
                        // Only the count is reset to zero. The numbered keys stay but are no
                        // longer read, and the next save writes key 1 again.
                        arrayList_history.clear();
                        SharedPreferencesUtils.publicputIntShareData("searchCenterHistory_sum", 0);
                        ms_histroy.removeAllViews();
                        ms_histroy.startAnimation(AnimationUtils.loadAnimation(SearchCallActivity.this, R.anim.top_out));
                    }
                }
            });
            ms_histroy.addView(view_clear);
        }
    }

    //保存最近的搜索历史
    public void saveHistory(String t) {
        // Looks for the term in the in-memory list, which must match storage through an earlier
        // getHistory. A term already present is not stored again and keeps its position.
        int int_j = -1;
        for (int i = 0; i < arrayList_history.size(); i++) {
            if (arrayList_history.get(i).equals(t)) {
                int_j = i;
                break;
            }
        }
        if (int_j == -1) {
            // With ten entries, keys 2..10 are copied down to 1..9, which drops the oldest term at
            // key 1. The new term is then written to key 10 and the count stays at ten.
            if (arrayList_history.size() > 9) {
                for (int i = 2; i < arrayList_history.size() + 1; i++) {
                    SharedPreferencesUtils.publicputShareData("searchCenterHistory_" + (i - 1), SharedPreferencesUtils.publicgetShareData("searchCenterHistory_" + i));
                }
                SharedPreferencesUtils.publicputShareData("searchCenterHistory_" + arrayList_history.size(), t);
            } else {
                // Below ten entries the term goes to the next key and the count grows by one.
                // Example: with 3 entries it writes key 4 and sets the count to 4.
                SharedPreferencesUtils.publicputShareData("searchCenterHistory_" + (arrayList_history.size() + 1), t);
                SharedPreferencesUtils.publicputIntShareData("searchCenterHistory_sum", arrayList_history.size() + 1);
            }
        }
        // Reloads and redraws the history so the new term appears at the top.
        getHistory();
        showHistory();
    }

    @Override
    protected void onResume() {
        // Reloads the history on every return to the screen, so the rows reflect stored data.
        super.onResume();
        getHistory();
        showHistory();
    }

    /**
     * Opens the progress dialog, posts the condition as JSON to the call-center search endpoint,
     * and closes the dialog in each of the callbacks.
     */
    private void setHttpList() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("condition", condition);
        JSONObject jsonObject = new JSONObject(stringMap);
        RequestJsonManager.getInstance().post(this.str_setHttpList, false, false, HttpConstant.CallCenter_search, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(context).closeprogress();
                // Old results are removed before the reply is checked, so a non-SUCCESS reply
                // leaves the area empty.
                searchResult_layout.removeAllViews();
                try {
                    String resultType = result.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        // Each entry needs "question" and "answer". A missing key throws, and only
                        // the rows built before it are kept.
                        JSONArray jsonArray = result.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            BeansMyMessage beansM = new BeansMyMessage();
                            beansM.setTitle(jb.getString("question"));
                            beansM.setContent(jb.getString("answer"));
                            View view = LayoutInflater.from(context).inflate(R.layout.e_callcenter_item, null);
                            TextView tv_title = ButterKnife.findById(view, R.id.callcenter_item_title);
                            LinearLayout ll_titleLayout = ButterKnife.findById(view, R.id.callcenter_item_titleLayout);
                            LinearLayout ll_contentLayout = ButterKnife.findById(view, R.id.callcenter_item_contentLayout);
                            TextView tv_content = ButterKnife.findById(view, R.id.callcenter_item_content);
                            ImageView img_UpDown = ButterKnife.findById(view, R.id.callcenter_item_img);
                            tv_title.setText(beansM.getTitle());
                            tv_content.setText(beansM.getContent());
                            // The bean carries the row's content layout and arrow icon, and is set
                            // as the title's tag so the click handler toggles this row alone.
                            beansM.setContentLayout(ll_contentLayout);
                            beansM.setImg(img_UpDown);
                            ll_titleLayout.setTag(beansM);
                            ll_titleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Constants_utils.isFastClick()) {
                                        return;
                                    } else {
                                        BeansMyMessage item = (BeansMyMessage) view.getTag();
                                        LinearLayout linearLayout = item.getContentLayout();
                                        ImageView imageView = item.getImg();
                                        if (linearLayout.getVisibility() == View.VISIBLE) {
                                            imageView.setBackgroundResource(R.mipmap.e_icon_down_right);
                                            linearLayout.setVisibility(View.GONE);
                                        } else {
                                            imageView.setBackgroundResource(R.mipmap.e_icon_up);
                                            linearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                            // Each row starts collapsed, showing the down arrow.
                            img_UpDown.setBackgroundResource(R.mipmap.e_icon_down_right);
                            ll_contentLayout.setVisibility(View.GONE);
                            searchResult_layout.addView(view);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, result.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String errorCode) {
                CustomProgress.getInstance(context).closeprogress();
                // A failed request is handled as a lost session: it opens login, shows the code,
                // clears stored user info and clears the app manager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, errorCode, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String errorMsg) {
                CustomProgress.getInstance(context).closeprogress();
                // Errors only show the message and keep the user on this screen.
                ToastAlone.showToast((Activity) context, errorMsg, Constants_utils.times);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止请求
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Cancels any pending search request that carries this activity's tag, so its reply is not
        // handled after the screen stops.
        requestQueue.cancelAll(str_setHttpList);
    }
}
