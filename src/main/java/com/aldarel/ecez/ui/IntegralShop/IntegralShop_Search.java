/*
 * Shows a search screen for points-mall products. A submitted query hides the recent-search list,
 * stores the query in a SharedPreferences history, and loads results ten at a time into a
 * two-column list. setSearch, onRefresh or onLoadMore set the paging state (name, iDisplayStart,
 * isOnLoadMore) before each setHttpList call, and the response callback reads isOnLoadMore to
 * decide whether to replace or append adapter data. History is kept as numbered preference keys
 * plus a count; getHistory reads them into arrayList_history and showHistory rebuilds the history
 * views from that list, so the two are called as a pair. Focusing the search box clears the
 * results and brings the history back.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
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
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电商 - 积分商城搜索页面
 */
public class IntegralShop_Search extends BaseActivity implements LoadMoreListView.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Both fields refer to this activity; context is used for toasts, dialogs and animations, and
     * mContext for dp conversion and the list adapter.
     */
    private Context context =IntegralShop_Search.this;
    private Context mContext=context;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.ms_histroy)
    LinearLayout ms_histroy;

    @BindView(R.id.msr_cancel)
    TextView msr_cancel;

    @BindView(R.id.listView)
    LoadMoreListView fm_listView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.histroyClose)
    TextView histroyClose;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    /**
     * In-memory copy of the stored history, newest first. saveHistory uses its size and contents
     * to choose which preference key to write, so getHistory must reload it after every change to
     * the stored keys.
     */
    private ArrayList<String> arrayList_history = new ArrayList<String>();
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Holds the result beans and item view holders; memberAdapter wraps it and lays items out two
     * per row.
     */
    private ListViewDataAdapter<BeansIntegralShop> memberAdapterMethod = null;

    /**
     * Screen width in pixels, read once in initView; 0 means unknown, and then item images keep
     * their layout size.
     */
    private int widthPixels =0;

    /**
     * Current query sent as "name"; only setSearch changes it, so refresh and load-more repeat the
     * last submitted query.
     */
    private String name="";
    /**
     * Sent as productGroupId and bounsType; nothing in this class changes them from "0".
     */
    private String typeId="0";
    private String integralId="0";
    /**
     * Page index, not an item offset: setHttpList sends iDisplayStart*10, so page 2 asks for items
     * from offset 20.
     */
    private int iDisplayStart=0;
    /**
     * Total match count reported by the last successful response, used to decide when paging
     * stops.
     */
    private int iTotalRecords=0;
    /**
     * True while the pending request is a load-more, so results are appended and a failure rolls
     * the page index back. False for a new search or pull-to-refresh, so results replace the list.
     */
    private boolean isOnLoadMore=false;

    private String TAG_LOG = "IntegralShop";
    /**
     * Request tag shared by setHttpList and onStop, so stopping the activity can cancel the list
     * request.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {

        initView();
    }
    /**
     * Builds the whole screen: the keyboard pop-up, search and cancel handling, history, focus
     * behaviour and the result list with its refresh and load-more listeners.
     */
    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;

        //自动弹出软键盘
        final Timer timer = new Timer();
        // One-shot task on the timer thread: after 400 ms it asks the input method to show the
        // keyboard for the search box, then cancels the timer so its thread ends.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) searchEditText.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEditText, 0);
                timer.cancel();
            }
        }, 400);

        searchEditText.setHint("请输入商品名称、分类或气站名称");

        msr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_IS) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // Only the keyboard's search action submits; other editor actions are ignored.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String editText = searchEditText.getText().toString();
                    // An empty query is rejected with a toast, and nothing is saved or requested.
                    if (editText != null && !"".equals(editText)) {
                        if (getCurrentFocus() != null) {
                            InputMethodManager inputManager =
                                    (InputMethodManager) searchEditText.getContext().
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        setSearch(editText);
                    } else {
                        Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        //历史记录
        getHistory();
        showHistory();


        // Gaining focus empties the result list and shows history again. setSearch moves focus
        // away, so each new tap in the box triggers this. It uses memberAdapterMethod, which is
        // created further down in this method.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    memberAdapterMethod.getDataList().clear();
                    memberAdapterMethod.notifyDataSetChanged();

                    isHistoryVisible(true);
                }
            }
        });

        //数据展示
        memberAdapterMethod = new ListViewDataAdapter<>(new ViewHolderCreator<BeansIntegralShop>() {
            // A fresh holder per position; createView inflates and caches the item's views, and
            // showData fills them for each bean.
            public ViewHolderBase<BeansIntegralShop> createViewHolder(int position) {
                return new ViewHolderBase<BeansIntegralShop>() {

                    private TextView title = null;
                    private TextView referPrice=null;
                    private TextView itegralnum= null;
                    private ImageView img = null;
                    private RelativeLayout imgLayout=null;
                    private LinearLayout layout = null;

                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(
                                R.layout.e_integralshop_item, null);

                        imgLayout         = (RelativeLayout) ButterKnife.findById(convertView, R.id.is_item_imgLayout);
                        title      = (TextView) ButterKnife.findById(convertView, R.id.is_item_title);
                        referPrice      = (TextView) ButterKnife.findById(convertView, R.id.is_item_referPrice);
                        itegralnum = (TextView) ButterKnife.findById(convertView, R.id.is_item_itegralnum);
                        img        = (ImageView) ButterKnife.findById(convertView, R.id.is_item_img);
                        layout        = (LinearLayout) ButterKnife.findById(convertView, R.id.is_item_layout);

                        // Sizes the image area as a square so two columns and three 11dp gaps fill
                        // the screen width: with widthPixels 1080 and 11dp = 33px, (1080 - 99) / 2
                        // = 490px per side.
                        if(widthPixels!=0)
                            imgLayout.setLayoutParams(new LinearLayout.LayoutParams((widthPixels-DensityUtils.dip2px(mContext,11)*3)/2, (widthPixels-DensityUtils.dip2px(mContext,11)*3)/2));

                        return convertView;
                    }

                    public void showData(int position, final BeansIntegralShop itemData) {

                        ImageLoader.getInstance().displayImage(itemData.getPicUrl(),img,
                                ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));

                        title.setText(itemData.getName());
                        itegralnum.setText(itemData.getExchangeBouns());
                        referPrice.setText("市场参考价格："+itemData.getSuggestPrice());

                        // The bean is stored as the tag so the click listener reads the item the
                        // row was last bound to.
                        layout.setTag(itemData);

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v_x) {
                                if (Constants_utils.isFastClick()) {
                                    return;
                                }

                                BeansIntegralShop bis = (BeansIntegralShop) v_x.getTag();

                                // Opens the detail screen with this bean's productId under the key
                                // "productId".
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", bis.getProductId());
                                readyGo(IntegralShop_detail.class,bundle);
                            }
                        });

                    }
                };
            }
        });

        //初始化listViewAdapater
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 2, DensityUtils.dip2px(mContext,11));
        // The column count 2 and spacing of 11dp passed above match the image width formula in
        // createView.
        fm_listView.setAdapter(memberAdapter);
        fm_listView.setOnLoadMoreListener(this);

        fm_listViewRefresh.setOnRefreshListener(this);

    }

    /**
     * Shows (true) or hides (false) the history panel and its close label. It animates only when
     * the visibility actually changes, so repeated calls do not replay the animation.
     */
    private void isHistoryVisible(boolean hit) {
        if(hit) {
            if (scrollView.getVisibility() != View.VISIBLE) {

                scrollView.setVisibility(View.VISIBLE);
                scrollView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));

                histroyClose.setVisibility(View.VISIBLE);
                histroyClose.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
            }
        }else{
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.setVisibility(View.GONE);
                scrollView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));

                histroyClose.setVisibility(View.GONE);
                histroyClose.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
            }
        }
    }

    /**
     * Starts a new search: resets paging, hides history, saves the query, then requests page 0.
     */
    private void setSearch(String editText) {
        //将焦点移出搜索框
        linearlayout.setFocusable(true);
        // Moving focus to the container takes it off the search box, so the focus listener's
        // clear-and-show-history runs again only when the user returns to the box.
        linearlayout.setFocusableInTouchMode(true);
        linearlayout.requestFocus();

        fm_listViewRefresh.setRefreshing(true);
        // A new query may have more pages even if the previous one ran out.
        fm_listView.setCanLoadMore(true);

        name=editText;

        iDisplayStart=0;
        isOnLoadMore=false;

        //隐藏历史记录
        isHistoryVisible(false);
        fm_listViewRefresh.setVisibility(View.VISIBLE);
        //保存非空搜索历史
        saveHistory(editText);
        //刷新列表
        setHttpList();
    }

    @Override
    public void onLoadMore() {
        fm_listViewRefresh.setRefreshing(false);

        iDisplayStart++;
        isOnLoadMore=true;

        setHttpList();
    }

    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        fm_listView.setCanLoadMore(true);

        iDisplayStart=0;
        isOnLoadMore=false;

        setHttpList();
    }

    /**
     * 加载历史记录
     */
    public void getHistory(){
        // Keys run from searchHistory_1 to searchHistory_<sum>, with higher numbers written later.
        // Reading from sum down to 1 puts the newest first, e.g. sum 3 gives keys 3, 2, 1. A count
        // of 0 leaves the list empty even if old keys remain.
        arrayList_history.clear();
        int searchHistory_sum = SharedPreferencesUtils.publicgetIntShareData("searchHistory_sum");
        if(searchHistory_sum>0){
            for(int i=searchHistory_sum;i>0;i--){
                String shareData = SharedPreferencesUtils.publicgetShareData("searchHistory_"+i);
                arrayList_history.add(shareData);
            }
        }
    }

    /**
     * 保存搜索历史
     */
    public void saveHistory(String text){
        // Looks for an exact match; a query already in history is neither stored again nor moved
        // to the top.
        int index=-1;
        for(int i=0;i<arrayList_history.size();i++){
            if(arrayList_history.get(i).equals(text)){
                index =i;
                break;
            }
        }

        if (index==-1) {
            // With ten or more stored entries, it drops the oldest instead of growing, keeping the
            // count unchanged.
            if(arrayList_history.size()>9) {

                // Shifts each value one key down: with 10 entries, key 1 takes key 2's value, and
                // so on up to key 9 taking key 10's, which discards key 1.
                for (int i = 2; i < arrayList_history.size() + 1; i++) {
                    SharedPreferencesUtils.publicputShareData("searchHistory_" + (i - 1), SharedPreferencesUtils.publicgetShareData("searchHistory_" + (i)));
                }

                // The freed highest key receives the new query, so it reads back first.
                SharedPreferencesUtils.publicputShareData("searchHistory_" + (arrayList_history.size()), text);
            }else {

                // Below ten entries, the query is appended at the next key and the count grows by
                // one.
                SharedPreferencesUtils.publicputShareData("searchHistory_" + (arrayList_history.size()+1), text);
                SharedPreferencesUtils.publicputIntShareData("searchHistory_sum", arrayList_history.size()+1);
            }
        }

        //重新加载历史记录
        getHistory();
        // Reloading from preferences keeps arrayList_history in step with the keys just written
        // before redrawing.
        showHistory();
    }

    private void showHistory() {
        // Clears previous rows so repeated calls do not duplicate them.
        ms_histroy.removeAllViews();

        //加载历史记录
        if (arrayList_history.size() > 0) {

            for (int i = 0; i < arrayList_history.size(); i++) {

                View view = LayoutInflater.from(context).inflate(R.layout.e_integralshop_search_item, null);
                TextView item = (TextView) ButterKnife.findById(view, R.id.msh_item);

                item.setText(arrayList_history.get(i));
                // Each row's tag holds its query; tapping a row fills the box, hides the keyboard
                // and runs the same search as the keyboard action.
                item.setTag(arrayList_history.get(i));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constants_utils.isFastClick()) {
                            return;
                        }
                        //搜索
                        String editText = (String) v.getTag();
                        searchEditText.setText(editText);
                        if (getCurrentFocus() != null) {
                            InputMethodManager inputManager =
                                    (InputMethodManager) searchEditText.getContext().
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        setSearch(editText);
                    }
                });


                ms_histroy.addView(view);
            }

            // The clear row is added only when there is history to clear.
            View view = LayoutInflater.from(this).inflate(R.layout.e_integralshop_search_clear, null);
            TextView item = (TextView) ButterKnife.findById(view, R.id.msh_item);
            item.setText("清除搜索历史");

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constants_utils.isFastClick()) {
                        return;
                    }

                    arrayList_history.clear();
                    // Only the count is reset. The old keys stay, but getHistory stops reading
                    // them, and later saves overwrite them starting from key 1.
                    SharedPreferencesUtils.publicputIntShareData("searchHistory_sum", 0);

                    ms_histroy.removeAllViews();

                    ms_histroy.startAnimation(AnimationUtils.loadAnimation(IntegralShop_Search.this, R.anim.top_out));
                }
            });

            ms_histroy.addView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds history from preferences each time the activity resumes, including right after
        // creation.
        getHistory();
        showHistory();
    }
    /**
     * Posts one page request built from the current query and page state, so callers set
     * iDisplayStart and isOnLoadMore first. A progress dialog stays open until a callback closes
     * it.
     */
    private void setHttpList(){
        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("productGroupId",typeId);
        map.put("bounsType",integralId);
        // The page index times the page size of 10 gives the start offset, e.g. page 3 sends 30.
        map.put("iDisplayStart",(iDisplayStart*10)+"");
        map.put("iDisplayLength","10");

        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post(str_setHttpList,true,false, HttpConstant.IntegerShop_List,jsonObject, new RequestJsonListener(){
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);

                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {

                        iTotalRecords = response.getInt("iTotalRecords");

                        JSONArray list = response.getJSONObject("result").getJSONArray("list");
                        ArrayList<BeansIntegralShop> arraylist_integralshop = new ArrayList<BeansIntegralShop>();

                        // A new search or refresh replaces the list; load-more keeps the existing
                        // rows.
                        if (!isOnLoadMore) {
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();
                        }
                        // A total of 0 shows the server message and adds nothing, leaving the list
                        // empty for a new search.
                        if(iTotalRecords>0) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jb =list.getJSONObject(i);
                                BeansIntegralShop beansIS = new BeansIntegralShop();
                                beansIS.setPicUrl(jb.getString("picUrl"));
                                beansIS.setName(jb.getString("name"));
                                beansIS.setProductId(jb.getString("productId"));
                                beansIS.setExchangeBouns(jb.getString("exchangeBouns"));
                                beansIS.setSuggestPrice(jb.getString("suggestPrice"));

                                arraylist_integralshop.add(beansIS);
                            }
                        }else{
                            ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                        }

                        memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                        memberAdapterMethod.notifyDataSetChanged();

                        // Stops load-more once this page reaches the total: with 25 records, page
                        // 1 ends at 20 so paging continues, and page 2 ends at 30 so it stops.
                        if (iDisplayStart * 10 + 10 >= iTotalRecords) {
                            fm_listView.setCanLoadMore(false);
                        }
                        fm_listView.onLoadMoreComplete();
                    }else{
                        // Non-success results show the server message and leave the list as it
                        // was.
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {

                CustomProgress.getInstance(context).closeprogress();
                // This callback sends the user to the login screen, and below it clears stored
                // user info and the app manager.
                readyGo(Login_Activity.class);
                // Undoing the load-more increment makes the next load-more ask for the same page
                // again.
                if (isOnLoadMore) iDisplayStart--;
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);

                //退出登录
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String json) {

                CustomProgress.getInstance(context).closeprogress();
                // Same rollback as requestFail, but without the login redirect or the clearing of
                // user info.
                if (isOnLoadMore) iDisplayStart--;
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String resultToken) {
                // Only the progress dialog is closed; the token is not used here.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued list requests under this screen's tag when it stops, so their results are
        // not delivered to a hidden screen.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_setHttpList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(fm_listView!=null) fm_listView.destroyDrawingCache();
    }
}
