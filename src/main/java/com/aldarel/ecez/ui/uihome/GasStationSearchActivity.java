/*
 * Shows a city list for choosing a location, grouped by pinyin initial, with a side bar to jump
 * between letters and a search box that filters the list. initViewsAndEvents starts the city list
 * request. On success the response is parsed, each city gets an upper-case initial in title, and
 * title and contactItems are sorted together by that initial. contacts is then built from those
 * pairs, and handler message 1 fills the RecyclerView and side bar. Each edit of the search box
 * cancels any running SearchListTask and starts a new one; its matches replace the adapter, or
 * when there are none, message 1 restores the full list.
 */
package com.aldarel.ecez.ui.uihome;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.adaper.GasStationSearchAdapter;
import com.aldarel.ecez.module.baichuan.CityBean;
import com.aldarel.ecez.module.baichuan.Contact;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.EmojiFilter;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.StringUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GasStationSearchActivity extends BaseActivity {
    @BindView(R.id.city_head)
    RelativeLayout city_head;
    @BindView(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @BindView(R.id.side_bar)
    WaveSideBar side_bar;
    @BindView(R.id.current_location_tv)
    TextView current_location_tv;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.head_csxwktqz)
    TextView head_csxwktqz;
    /**
     * Raw city results from the server; initContactList reorders this list in place so that its
     * order matches title.
     */
    private ArrayList<CityBean.Result> contactItems;
    private ArrayList<Contact> contacts = new ArrayList<>();
    private ArrayList<Contact> filterList = new ArrayList<>();
    /**
     * Upper-case initial for each city, index-parallel with contactItems; an entry stays null when
     * the computed initial fails StringUtils.isText.
     */
    private String[] title;
    /**
     * Scratch slot used only to swap two contactItems entries during the sort.
     */
    private CityBean.Result ContactItem;
    private GasStationSearchAdapter gasStationSearchAdapter;
    private CityBean cityBean;
    private Gson mGson;
    private String searchString;
    /**
     * The last search started, kept so that a newer edit can cancel it before it posts stale
     * results.
     */
    private SearchListTask curSearchTask = null;
    boolean inSearchMode = false;
    private Object searchLock = new Object();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_cities;
    }

    @Override
    protected void initViewsAndEvents() {
        mGson = MyApplication.getInstance().mGson;
        getCitvtiy();
        // An empty Constants_utils.MyCity means no location is known yet, so a placeholder reading
        // "locating..." is shown.
        if (TextUtils.isEmpty(Constants_utils.MyCity)) {
            current_location_tv.setText("定位中...");
        } else {
            current_location_tv.setText(Constants_utils.MyCity);
        }
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        side_bar.setTextColor(Color.BLACK);
        side_bar.setMaxOffset(100);
        side_bar.setPosition(0);
        side_bar.setLazyRespond(true);
        search_et.setFilters(new InputFilter[]{new EmojiFilter()});
        side_bar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls so the first city with the tapped letter sits at the top. contacts is
                // sorted by initial, so the first match starts that letter's group; a letter with
                // no city leaves the list where it is.
                for (int i = 0; i < contacts.size(); i++) {
                    if (index.equals(contacts.get(i).getIndex())) {
                        ((LinearLayoutManager) rv_contacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: " bj " becomes "BJ". An empty box gives "", which still starts a task;
                // that task finds nothing and so restores the full list.
                searchString = search_et.getText().toString().trim().toUpperCase();
                if (null != searchString) {
                    // Cancelling the unfinished task keeps it from reaching onPostExecute, so only
                    // the newest search replaces the list. An AsyncTask can run only once, hence a
                    // fresh one for every edit.
                    if (null != curSearchTask && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
                        try {
                            curSearchTask.cancel(true);
                        } catch (Exception ignored) {
                        }
                    }
                    curSearchTask = new SearchListTask();
                    curSearchTask.execute(searchString);
                }
            }
        });
    }

    @OnClick(R.id.title_back_img)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.icon_clear)
    void clickClear() {
        search_et.setText("");
    }

    private void getCitvtiy() {
        // Every one of the four callbacks below closes this progress dialog.
        CustomProgress.getInstance(this).openprogress();
        JSONObject jsonObject = new JSONObject();
        // Posts an empty JSON body to the city list endpoint.
        RequestJsonManager.getInstance().post("getCitvtiy", false, false, HttpConstant.City_list, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(final JSONObject response) {
                try {
                    CustomProgress.getInstance(GasStationSearchActivity.this).closeprogress();
                    // Any exception while parsing or building the list is caught and shown as a
                    // toast saying the city list failed to load.
                    cityBean = mGson.fromJson(response.toString(), CityBean.class);
                    contactItems = cityBean.getResult();
                    // title is sized to the results and filled by initContactList, which also
                    // reorders contactItems. contacts must be built after that, so each Contact
                    // pairs a city with its own initial.
                    title = new String[contactItems.size()];
                    initContactList();
                    for (int i = 0; i < contactItems.size(); i++) {
                        contacts.add(getChineseContacts(title[i], contactItems.get(i).getCityName()));
                    }
                    // The list is drawn through mHandler message 1, the same path a search with no
                    // matches uses to restore the full list.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastAlone.showToast(GasStationSearchActivity.this, "城市列表加载失败", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(final String e) {
                ToastAlone.showToast(GasStationSearchActivity.this, e, Constants_utils.times);
                CustomProgress.getInstance(GasStationSearchActivity.this).closeprogress();
                // On requestFail the user is sent to the login screen, the stored user info is
                // cleared and BaseAppManager is cleared.
                readyGo(Login_Activity.class);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(final String e) {
                ToastAlone.showToast(GasStationSearchActivity.this, e, Constants_utils.times);
                CustomProgress.getInstance(GasStationSearchActivity.this).closeprogress();
            }

            @Override
            public void getSubmitToken(final String e) {
                ToastAlone.showToast(GasStationSearchActivity.this, e, Constants_utils.times);
                CustomProgress.getInstance(GasStationSearchActivity.this).closeprogress();
            }
        });
    }

    /**
     * 将“中文”转换成“中文的首字母”，其他字符不用转换
     */
    private void initContactList() {
        for (int i = 0; i < contactItems.size(); i++) {
            // Example: a city whose computed initial is "B" gets title[i] = "B", while an initial
            // that is a digit becomes "#", so digit-led names share one index entry.
            final String pinyin = Pinyin.toPinyin(StringUtils.getNameFristToChar(contactItems.get(i).getCityName()));
            String Pinyin = StringUtils.getNameFristToString(pinyin).toUpperCase();
            if (StringUtils.isText(Pinyin)) {
                Pinyin = Pinyin.replaceAll("[0-9]", "#");
                title[i] = Pinyin;
            }
        }
        //排序
        for (int k = 0; k < title.length; k++) {
            // Exchange sort on the first character of each title, and every swap in title is
            // mirrored in contactItems to keep the two aligned. Example: titles ["S", "B"] become
            // ["B", "S"] and the two cities trade places. A pair where either title fails isText
            // is skipped and never swapped.
            for (int j = k + 1; j < title.length; j++) {
                if (StringUtils.isText(title[k]) && StringUtils.isText(title[j])) {
                    char fristTitle = title[k].charAt(0);
                    char secondTitle = title[j].charAt(0);
                    if (fristTitle > secondTitle) {
                        String temp = title[k];
                        title[k] = title[j];
                        title[j] = temp;
                        ContactItem = contactItems.get(k);
                        contactItems.set(k, contactItems.get(j));
                        contactItems.set(j, ContactItem);
                    }
                }
            }
        }
    }

    /**
     * 去掉重复的首字母源数据。
     */
    public static String[] array_unique(String[] a) {
        List<String> list = new LinkedList<>();
        // Keeps the first occurrence of each value, in order. For sorted titles ["A", "A", "B"]
        // the result is ["A", "B"], giving one side-bar entry per letter.
        for (int i = 0; i < a.length; i++) {
            if (!list.contains(a[i])) {
                list.add(a[i]);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static Contact getChineseContacts(final String index, final String cityName) {
        return new Contact(index, cityName);
    }

    @OnClick(R.id.dangqian)
    void back() {
        finish();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. Since this field is
     * set up when the activity is constructed, that is the main thread, so the view changes here
     * run on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != contacts && contacts.size() > 0) {
                        // Builds a new adapter over the full contacts list each time, which also
                        // replaces any filtered adapter set by SearchListTask.
                        gasStationSearchAdapter = new GasStationSearchAdapter(GasStationSearchActivity.this, contacts);
                        rv_contacts.setAdapter(gasStationSearchAdapter);
                        side_bar.setIndexItems(array_unique(title));
                        side_bar.setVisibility(View.VISIBLE);
                        city_head.setVisibility(View.VISIBLE);
                        // head_csxwktqz ends up hidden only when some city name plus "市" equals
                        // MyCity. Earlier non-matching entries set it visible, and the break stops
                        // at the match.
                        for (int i = 0; i < contacts.size(); i++) {
                            if (Constants_utils.MyCity.equals(contacts.get(i).getName() + "市")) {
                                head_csxwktqz.setVisibility(View.GONE);
                                break;
                            } else {
                                head_csxwktqz.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        head_csxwktqz.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * Each task collects matches into its own list, so a cancelled task's results never mix
         * with the next one's.
         */
        private final ArrayList<Contact> results = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            // Text made only of CJK characters (U+4E00–U+9FA5) must equal a city name exactly. Any
            // other text is matched by the pinyin initial of its first character against each
            // city's initial. Empty text leaves the results empty.
            String search = strings[0];
            if (!TextUtils.isEmpty(search)) {
                Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(search);
                if (matcher.matches()) {
                    for (Contact contact : contacts) {
                        String key = search;
                        String value = contact.getName();
                        if (key.equals(value)) {
                            results.add(contact);
                        }
                    }
                } else {
                    String name = Pinyin.toPinyin(StringUtils.getNameFristToChar(search));
                    final String keywordPinYin = StringUtils.getNameFristToString(name).toUpperCase();
                    inSearchMode = (search.length() > 0);
                    if (inSearchMode) {
                        for (Contact contact : contacts) {
                            String key = keywordPinYin;
                            final String pinyin = Pinyin.toPinyin(StringUtils.getNameFristToChar(contact.getName()));
                            String value = StringUtils.getNameFristToString(pinyin).toUpperCase();
                            if (key.equals(value)) {
                                results.add(contact);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The task's list becomes filterList. When there are matches, the side bar and city
            // header are hidden while the filtered rows show.
            filterList = results;
            if (filterList.size() > 0) {
                gasStationSearchAdapter = new GasStationSearchAdapter(GasStationSearchActivity.this, filterList);
                rv_contacts.setAdapter(gasStationSearchAdapter);
                side_bar.setVisibility(View.GONE);
                city_head.setVisibility(View.GONE);
                gasStationSearchAdapter.notifyDataSetChanged();
            } else {
                // No match, including empty input, falls back to the full list through message 1,
                // which also shows the side bar and header again.
                mHandler.sendEmptyMessage(1);
            }
        }
    }
}
