/*
 * Shows one help order fetched from the server and lets the signed-in user act on it as the
 * order's owner, its rescuer, or any other member. GetHelpOrder fills the views and sets the
 * shared fields serviceState, wantToHelp, uId, toHelpId, latitude, longitude, url and str_data,
 * which onClick reads later to choose an action. The status button runs ToHelp, AffirmHelp, map
 * navigation or the review screen, and the title-right button confirms a cancel and runs
 * CancelHelp. Each of these requests repaints the status labels from the serviceState the server
 * sends back. When an action request reports a token problem through getSubmitToken, GetUserInfo
 * re-runs that request once, guarded by a shared flag in Constants_utils.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc:求助订单详情
 */


public class HelpOrder extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Placeholder made visible in initViewsAndEvents and hidden by the first requestSuccess of
     * GetHelpOrder. It stays up after requestError, so its text can be tapped to retry the load.
     */
    @BindView(R.id.noHttpLayout)
    LinearLayout noHttpLayout;

    /**
     * Tapping this text re-runs GetHelpOrder, debounced by Constants_utils.isFastClick.
     */
    @BindView(R.id.noHttpText)
    TextView noHttpText;

    /**
     * Always this activity; used for progress dialogs, MyDialog and the Activity cast in
     * GetUserInfo.
     */
    private Context context = this;
    private TextView title;
    private LinearLayout title_rightLayout;
    private TextView title_right_text;
    @BindView(R.id.state)
    TextView state;
    /**
     * Holds "0" until the first load. onClick only matches "1" to "7", so before any response
     * arrives the status button does nothing.
     */
    private String serviceState = "0";
    @BindView(R.id.helporder_status)
    TextView helporder_status;
    /**
     * Read once, when the activity is constructed, from the stored key "menberId". GetHelpOrder
     * compares it with the response's ownerId and rescuerId to pick which of the three layouts to
     * draw.
     */
    private String menberId = SharedPreferencesUtils.getShareData("menberId");
    /**
     * Comes from the launching intent and is sent as ownerId in the GetHelpOrder body. The role
     * checks use menberId, not this field.
     */
    private String memberId;
    /**
     * Starts as the intent's uId and is overwritten with the other party's IM name once a response
     * arrives. The chat click checks it, and the review screen receives it in its bundle.
     */
    private String uId;

    /**
     * url is the order photo's URL and str_data is the whole result object as JSON text. Both are
     * set by GetHelpOrder and passed to PerformActivity when the user goes to review.
     */
    private String url, str_data;

    /**
     * Its tag holds the other party's phone number as a String. The click listener dials it, and
     * onClick reads the same tag to build the review bundle.
     */
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.chating)
    LinearLayout chating;

    /**
     * The lift_* and right_* views are two participant slots. The owner branch puts the rescuer on
     * the left, and the other branches put the owner on the left.
     */
    @BindView(R.id.lift_name)
    TextView lift_name;
    @BindView(R.id.lift_userIcon)
    ImageView lift_userIcon;
    @BindView(R.id.right_name)
    TextView right_name;
    @BindView(R.id.right_usericon)
    ImageView right_usericon;

    /**
     * Pull-to-refresh on this layout calls onRefresh. Every GetHelpOrder callback except
     * requestSuccess's early paths stops its spinner, and requestSuccess stops it as well.
     */
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.imgView)
    ImageView imgView;
    /**
     * The two icon containers are shown on each successful load. They are then hidden per branch
     * when the order has no rescuer yet.
     */
    @BindView(R.id.iconLLayout)
    RelativeLayout iconLLayout;
    @BindView(R.id.iconRLayout)
    RelativeLayout iconRLayout;
    /**
     * Holds the rescuer-side details. It is hidden in the owner layouts where no rescuer is
     * assigned.
     */
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.chengzhang)
    TextView chengzhang;
    @BindView(R.id.chengzhangLayout)
    LinearLayout chengzhangLayout;
    /**
     * The three isFriend* views are restyled by isFriend after every GetHelpOrder response.
     */
    @BindView(R.id.isFriendLayout)
    LinearLayout isFriendLayout;
    @BindView(R.id.isFriendImg)
    ImageView isFriendImg;
    @BindView(R.id.isFriendText)
    TextView isFriendText;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The intent extras name whose order to load. helpId becomes toHelpId, which every request
        // on this screen sends; GetHelpOrder later replaces it with the server's helpId.
        memberId = extras.getString("memberId");
        uId = extras.getString("uId");
        toHelpId = extras.getString("helpId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.helporder;
    }

    @Override
    public void onBackPressed() {
        // The caller gets OK on every exit, whether or not anything
        // changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void initViewsAndEvents() {
        // The placeholder covers the content until data arrives. The empty click listener makes it
        // clickable, so taps on it are consumed and don't reach the views underneath.
        noHttpLayout.setVisibility(View.VISIBLE);
        noHttpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        noHttpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce, so rapid taps don't fire several loads at once.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                GetHelpOrder();
            }
        });

        // Going back through the title bar also returns RESULT_OK, the same as the hardware back
        // key.
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // RESULT_OK is set before finish() so the result reaches the caller.
                setResult(RESULT_OK);
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title_text);
        title.setText("订单详情");

        // The activity's own onClick handles the status button and chat. The title-right cancel
        // button is wired later, only in states that show it.
        helporder_status.setOnClickListener(this);
        chating.setOnClickListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);

        // The chengzhang section stays hidden on this screen; nothing below makes it visible
        // again.
        chengzhangLayout.setVisibility(View.GONE);
        // Initial load. The placeholder shown above stays up until this request answers.
        GetHelpOrder();
    }
    /*
    订单详情内容显示
     */

    private void GetHelpOrder() {
        // Opens a progress dialog; each of the four listener callbacks closes it again.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // The request names the order by ownerId (from the intent) and helpId. A null value is
        // stored in the map, and JSONObject(Map) skips null values.
        map.put("ownerId", memberId);
        map.put("helpId", toHelpId);
        JSONObject jsonObject = new JSONObject(map);
        // Callbacks: requestSuccess renders the order; requestFail treats the session as lost and
        // goes to login; requestError only shows a toast; getSubmitToken only stops spinners.
        // Unlike the three action requests, this load never retries through GetUserInfo.
        RequestJsonManager.getInstance().post("Sendup_Help", true, false, HttpConstant.HelpOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                // The placeholder is hidden on any success callback, even when resultType is not
                // SUCCESS.
                noHttpLayout.setVisibility(View.GONE);

                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                try {
                    String str_resultType = json.getString("resultType");
                    if ("SUCCESS".equals(str_resultType)) {
                        JSONObject jsonObject = json.getJSONObject("result");
                        // The full result is kept as text so the review screen can receive the
                        // whole order.
                        str_data = jsonObject.toString();
                        content.setText(jsonObject.getString("description"));
                        endTime.setText(jsonObject.getString("endTime"));
                        String imgUrl = jsonObject.getString("photoUrl");
                        ImageLoader.getInstance().displayImage(imgUrl, imgView, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
                        String rescuerId = jsonObject.getString("rescuerId");
                        String  ownerId= jsonObject.getString("ownerId");
                        // From here on, later actions use the helpId the server returned rather
                        // than the one from the intent.
                        toHelpId = jsonObject.getString("helpId");
                        // Shown by default; the state branches below hide it where the user has no
                        // action to take.
                        helporder_status.setVisibility(View.VISIBLE);

                         /*导航用的坐标*/
                        try {
                            latitude = jsonObject.getDouble("latitude");
                            longitude = jsonObject.getDouble("longitude");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both participant slots start visible, and the branches without a rescuer
                        // hide the right one.
                        iconRLayout.setVisibility(View.VISIBLE);
                        iconLLayout.setVisibility(View.VISIBLE);

                        // Same value as imgUrl above, stored for the review bundle.
                        url = jsonObject.getString("photoUrl");
                         /*
                        界面分为两种，登陆用户为货主显示货主界面，登陆用户为救援方显示救援方界面
                         */
                        if (menberId.equals(ownerId)) {
                            // The owner chats with and phones the rescuer, so uId and the phone
                            // tag take the rescuer's IM name and phone.
                            uId = jsonObject.getString("rescuerImName");
                            phoneLayout.setTag(jsonObject.getString("rescuerPhone"));
                            phoneLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) v.getTag();
                                    readyGoTophone((tag));
                                }
                            });
                            // false makes state "2" clicks call AffirmHelp (confirm finished)
                            // instead of opening navigation.
                            wantToHelp = false;
                            lift_name.setText(jsonObject.getString("rescuerName"));
                            ImageLoader.getInstance().displayImage(jsonObject.getString("rescuerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            right_name.setText(jsonObject.getString("ownerName"));
                            ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), right_usericon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            serviceState = jsonObject.getString("serviceState");
                            infoLayout.setVisibility(View.VISIBLE);
                            // State "1", awaiting a response: no rescuer exists yet, so the owner
                            // is moved to the left slot and the right slot and info are hidden.
                            // The status button is replaced by a cancel button in the title bar.
                            if ("1".equals(serviceState)) {
                                state.setText("待响应");
                                helporder_status.setVisibility(View.GONE);

                                // title_rightLayout is looked up only in branches that show the
                                // cancel button. Other branches null-check it, because it stays
                                // null until one of these runs.
                                title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                                title_rightLayout.setVisibility(View.VISIBLE);
                                title_rightLayout.setOnClickListener(HelpOrder.this);
                                title_right_text = (TextView) findViewById(R.id.title_right_text);
                                title_right_text.setText("取消");

                                infoLayout.setVisibility(View.GONE);
                                right_name.setText("");
                                iconRLayout.setVisibility(View.GONE);

                                lift_name.setText(jsonObject.getString("ownerName"));
                                ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));

                            } else if ("2".equals(serviceState)) {
                                state.setText("服务中");

                                title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                                title_rightLayout.setVisibility(View.VISIBLE);
                                title_rightLayout.setOnClickListener(HelpOrder.this);
                                title_right_text = (TextView) findViewById(R.id.title_right_text);
                                title_right_text.setText("取消");
                                helporder_status.setText("确认完成");
                            } else if ("3".equals(serviceState)) {
                                state.setText("待评价");
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                helporder_status.setText("去评价");
                            } else if ("4".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("求救方已取消");
                                helporder_status.setVisibility(View.GONE);
                                    /*还没有救援方时*/
                                String resuscertionID = jsonObject.getString("rescuerId");
                                if (TextUtils.isEmpty(resuscertionID) || "null".equals(resuscertionID)) {
                                    infoLayout.setVisibility(View.GONE);
                                    right_name.setText("");
                                    iconRLayout.setVisibility(View.GONE);

                                    lift_name.setText(jsonObject.getString("ownerName"));
                                    ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                }
                            } else if ("5".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }

                                state.setText("服务方取消");
                                helporder_status.setVisibility(View.GONE);
                            } else if ("6".equals(serviceState)) {


                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已关闭");

                                title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                                title_rightLayout.setVisibility(View.VISIBLE);
                                title_rightLayout.setOnClickListener(null);
                                title_right_text = (TextView) findViewById(R.id.title_right_text);
                                title_right_text.setText("");

                                infoLayout.setVisibility(View.GONE);
                                right_name.setText("");
                                iconRLayout.setVisibility(View.GONE);

                                lift_name.setText(jsonObject.getString("ownerName"));
                                ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                helporder_status.setVisibility(View.GONE);
                            } else if ("7".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已完成");
                                helporder_status.setVisibility(View.GONE);
                            }
                        } else if (menberId.equals(rescuerId)) {
                            // The rescuer chats with and phones the owner. wantToHelp is true, so
                            // a state "2" click opens navigation to the order's coordinates.
                            uId = jsonObject.getString("ownerImName");

                            wantToHelp = true;
                            // Rescuer view: the rescuer is in the right slot and the owner in the
                            // left.
                            right_name.setText(jsonObject.getString("rescuerName"));
                            ImageLoader.getInstance().displayImage(jsonObject.getString("rescuerPic"), right_usericon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            lift_name.setText(jsonObject.getString("ownerName"));
                            ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            serviceState = jsonObject.getString("serviceState");

                            // The rescuer's labels: "1" offers "confirm help" (ToHelp), and "2"
                            // offers cancel plus "go here" (navigation).
                            if ("1".equals(serviceState)) {
                                state.setText("待响应");
                                helporder_status.setText("确认帮忙");
                            } else if ("2".equals(serviceState)) {
                                state.setText("服务中");
                                title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                                title_rightLayout.setVisibility(View.VISIBLE);
                                title_rightLayout.setOnClickListener(HelpOrder.this);
                                title_right_text = (TextView) findViewById(R.id.title_right_text);
                                title_right_text.setText("取消");
                                helporder_status.setText("去这里");
                            } else if ("3".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("待评价");
                                helporder_status.setText("去评价");

                            } else if ("4".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("求救方已取消");
                                helporder_status.setVisibility(View.GONE);

                            } else if ("5".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("服务方取消");
                                helporder_status.setVisibility(View.GONE);

                            } else if ("6".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已关闭");
                                helporder_status.setVisibility(View.GONE);
                            } else if ("7".equals(serviceState)) {

                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已完成");
                                helporder_status.setVisibility(View.GONE);
                            }

                            // The phone tag is set after the state branches, so it is in place
                            // whatever the state.
                            phoneLayout.setTag(jsonObject.getString("ownerPhone"));


                            phoneLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) v.getTag();
                                    readyGoTophone((tag));
                                }
                            });
                        } else {

                            // Neither owner nor rescuer: a member viewing an open order. They chat
                            // with and phone the owner, and wantToHelp is true in case they take
                            // the order.
                            uId = jsonObject.getString("ownerImName");

                            wantToHelp = true;
                            // The right slot shows the signed-in member's own stored nickname and
                            // picture, as the would-be helper.
                            right_name.setText(SharedPreferencesUtils.getShareData("nickname"));
                            ImageLoader.getInstance().displayImage(SharedPreferencesUtils.getShareData("memberPic"), right_usericon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            lift_name.setText(jsonObject.getString("ownerName"));
                            ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(HelpOrder.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            serviceState = jsonObject.getString("serviceState");

                            // In state "1" this member can accept through ToHelp. From state "2"
                            // on, this layout offers no action except review in "3".
                            if ("1".equals(serviceState)) {
                                state.setText("待响应");
                                helporder_status.setText("确认帮忙");
                            } else if ("2".equals(serviceState)) {
                                state.setText("服务中");
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                helporder_status.setVisibility(View.GONE);
                            } else if ("3".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("待评价");
                                helporder_status.setText("去评价");

                            } else if ("4".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("求救方已取消");
                                helporder_status.setVisibility(View.GONE);

                            } else if ("5".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("服务方取消");
                                helporder_status.setVisibility(View.GONE);

                            } else if ("6".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已关闭");
                                helporder_status.setVisibility(View.GONE);
                            } else if ("7".equals(serviceState)) {
                                if (title_rightLayout != null) {
                                    title_rightLayout.setVisibility(View.INVISIBLE);
                                }
                                state.setText("已完成");
                                helporder_status.setVisibility(View.GONE);
                            }

                            phoneLayout.setTag(jsonObject.getString("ownerPhone"));
                            phoneLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) v.getTag();
                                    readyGoTophone((tag));
                                }
                            });
                        }
                    } else {
                        ToastAlone.showToast(HelpOrder.this, json.getString("resultMessage"), Constants_utils.times);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both a rendered order and a failed parse, so the friend button is
                // always refreshed.
                isFriend();
            }

            @Override
            public void requestFail(String json) {
                // Treated as a lost session: stored user info is cleared and the login screen
                // opened before BaseAppManager is cleared.
                fm_listViewRefresh.setRefreshing(false);

                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast(HelpOrder.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                // A transport or server error only shows the text. The placeholder is not hidden,
                // so its retry text stays usable.
                fm_listViewRefresh.setRefreshing(false);

                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast(HelpOrder.this, result, Constants_utils.times);

            }

            @Override
            public void getSubmitToken(String resultMessage) {
                fm_listViewRefresh.setRefreshing(false);
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    /**
     * 判断是否是好友
     */
    private void isFriend() {
        // Restyles the friend button from arraylistFriend: a non-empty list shows "already
        // friends" in gray with no click action, otherwise "add friend" in blue.
        arraylistFriend.clear();

        if (arraylistFriend.size() > 0) {
            isFriendLayout.setOnClickListener(null);
            isFriendImg.setBackgroundResource(R.mipmap.friendhad);
            isFriendText.setText("已是好友");
            isFriendText.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
            isFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            isFriendImg.setBackgroundResource(R.mipmap.friendhaveno);
            isFriendText.setText("添加好友");
            isFriendText.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /*
    想要帮那个人-显示去这里- 救援方驾驶这里
     */
    private boolean wantToHelp = false;
    /**
     * Main-thread handler keyed by msg.what: 2 closes progress and reports the friend request as
     * sent, 3 closes progress and reports it failed, and 1 does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    CustomProgress.getInstance(context).closeprogress();
                    ToastAlone.showToast(HelpOrder.this, "添加成功，等待对方通过", Constants_utils.times);
                    break;
                case 3:
                    CustomProgress.getInstance(context).closeprogress();
                    ToastAlone.showToast(HelpOrder.this, "添加好友失败", Constants_utils.times);
                    break;
            }
        }
    };
    /**
     * The order id sent by every request here. It is first set from the intent and then from the
     * GetHelpOrder response.
     */
    private String toHelpId = "";
    /**
     * The list whose size decides the friend button's look in isFriend.
     */
    private ArrayList<BeansNearGasStation> arraylistFriend = new ArrayList<>();

    String appkey = "YOUR_APP_KEY";

    /**
     * Accepts the order for the signed-in member; onClick calls it when the status button is
     * pressed in state "1". The response's serviceState repaints the labels. Only the "2" branch
     * copies it into serviceState, so for any other answer onClick keeps acting on the earlier
     * value.
     */
    private void ToHelp() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("helpId", toHelpId);
        JSONObject jsonObject = new JSONObject(map);
        // Tag "ToHelp" is also the key GetUserInfo uses to re-run this request after a token
        // refresh.
        RequestJsonManager.getInstance().post("ToHelp", true, true, HttpConstant.ToHelp, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String str_resultType = json.getString("resultType");
                    if ("SUCCESS".equals(str_resultType)) {
                        JSONObject jsonObject = json.getJSONObject("result");

                        String sState = jsonObject.getString("serviceState");

                        try {
                            //怕没有此字段
                            uId = jsonObject.getString("ownerImName");
                        } catch (Exception e) {
                        }
                        if ("1".equals(sState)) {
                            state.setText("待响应");
                            helporder_status.setText("确认帮忙");
                        } else if ("2".equals(sState)) {
                            state.setText("服务中");
                            // Accepting puts the order in service, so the title cancel button is
                            // looked up and wired here, like in GetHelpOrder's state "2".
                            title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                            title_rightLayout.setVisibility(View.VISIBLE);
                            title_rightLayout.setOnClickListener(HelpOrder.this);
                            title_right_text = (TextView) findViewById(R.id.title_right_text);
                            title_right_text.setText("取消");
                            serviceState = sState;
                            // Relabels the button to "go here"; with serviceState now "2" and
                            // wantToHelp true from the non-owner layouts, the next click
                            // navigates.
                            helporder_status.setText("去这里");


                        } else if ("3".equals(sState)) {
                            state.setText("待评价");

                            helporder_status.setText("去评价");
                        } else if ("4".equals(sState)) {
                            state.setText("求救方已取消");
                            helporder_status.setVisibility(View.GONE);

                        } else if ("5".equals(sState)) {
                            state.setText("服务方取消");
                            helporder_status.setVisibility(View.GONE);

                        } else if ("6".equals(sState)) {
                            state.setText("已关闭");

                            helporder_status.setVisibility(View.GONE);

                        } else if ("7".equals(sState)) {
                            state.setText("已完成");
                            helporder_status.setVisibility(View.GONE);
                        }
                    } else {

                        // Any non-SUCCESS answer is shown as closed with no further action,
                        // whatever state the server holds.
                        state.setText("已关闭");

                        helporder_status.setVisibility(View.GONE);

                    }
                    // The server's resultMessage is shown for both outcomes.
                    ToastAlone.showToast(HelpOrder.this, json.getString("resultMessage"), Constants_utils.times);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                // Same lost-session handling as the load: clear user info, open login, clear
                // BaseAppManager.
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                ToastAlone.showToast(HelpOrder.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                String resourceType = result;
                ToastAlone.showToast(HelpOrder.this, resourceType, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String resultMessage) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                // A token problem sends the request through GetUserInfo, which may re-run ToHelp
                // once.
                GetUserInfo("ToHelp");
            }
        });
    }

    /*
* OnClickListener的onClick方法
*/
    @Override
    public void onClick(View v) {
        // Debounces every click routed to this listener.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            /*去这里*/
            case R.id.helporder_status:
                // The action depends on the last known state: "1" accepts, "2" navigates or
                // confirms completion depending on wantToHelp, "3" opens the review screen, and
                // "4" to "7" do nothing.
                if ("1".equals(serviceState)) {
                    ToHelp();

                } else if ("2".equals(serviceState)) {
                    if (wantToHelp) {
                        // Uses the coordinates parsed by the last GetHelpOrder; they stay null if
                        // no load has supplied them.
                        Constants_utils.openNavigationBaidu(context, latitude, longitude);

                    } else {
                        AffirmHelp();

                    }
                } else if ("3".equals(serviceState)) {
                    // The review screen receives the other party's phone (from phoneLayout's tag),
                    // their IM name, the helpId, the raw order JSON and the photo URL. Request
                    // code 1 is what onActivityResult checks.
                    Bundle b = new Bundle();
                    String phone = (String) phoneLayout.getTag();
                    b.putString("phone", phone);
                    b.putString("uId", uId);
                    b.putString("helpId", toHelpId);
                    b.putString("str_data", str_data);
                    b.putString("url", url);
                    readyGoForResult(PerformActivity.class, 1, b);
                } else if ("4".equals(serviceState)) {
//                   求救方已取消
                } else if ("5".equals(serviceState)) {
//                   服务方已取消
                } else if ("6".equals(serviceState)) {
//                   已关闭
                } else if ("7".equals(serviceState)) {
//                   已完成
                }
                break;
            /*聊天*/
            case R.id.chating:
                // Chat needs an IM name; an empty value or the text "null" means the other party
                // has none.
                if ((TextUtils.isEmpty(uId)) || ("null".equals(uId))) {
                    ToastAlone.showToast(HelpOrder.this, "该用户没有即时通讯", Constants_utils.times);
                } else {
                    // If the session has expired, user info is cleared and the login screen
                    // opened.
                    boolean isLogin = Constants_utils.isLogin();
                    if (!isLogin) {
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                    }
                }
                break;
            /*取消订单*/
            case R.id.title_rightLayout:
                // Cancelling asks for confirmation first. Only the right button calls CancelHelp;
                // the left button and dismissing do nothing.
                MyDialog.getInstance().dialog2Btn(context, "确定取消？", "", new MyDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        CancelHelp();
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            default:
                break;
        }
    }

    /**
     * Boxed so they stay null until a response supplies coordinates; set in GetHelpOrder and read
     * by the state "2" navigation click.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the review screen (request code 1) returns RESULT_OK, this screen also returns
        // RESULT_OK and closes. Other results leave it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /*
* 确认帮忙
* */
    private void AffirmHelp() {
        // Confirms the service as done; reached from the status button in state "2" when
        // wantToHelp is false, which only the owner layout sets. Both SUCCESS and other answers
        // read result.serviceState into the field and repaint; the non-SUCCESS path also shows the
        // message.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("helpId", toHelpId);
        JSONObject jsonObject = new JSONObject(map);
        // Tag "AffirmHelp" matches the key GetUserInfo uses to retry it.
        RequestJsonManager.getInstance().post("AffirmHelp", true, true, HttpConstant.AffirmHelp, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String str_resultType = json.getString("resultType");
                    if ("SUCCESS".equals(str_resultType)) {
                        JSONObject jsonObject = json.getJSONObject("result");
                        serviceState = jsonObject.getString("serviceState");

                        if ("1".equals(serviceState)) {
                            state.setText("待响应");
                            helporder_status.setText("确认帮忙");
                        } else if ("2".equals(serviceState)) {
                            state.setText("服务中");
                            title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                            title_rightLayout.setVisibility(View.VISIBLE);
                            title_rightLayout.setOnClickListener(HelpOrder.this);
                            title_right_text = (TextView) findViewById(R.id.title_right_text);
                            title_right_text.setText("取消");
                            helporder_status.setText("去这里");


                        } else if ("3".equals(serviceState)) {
                            // title_rightLayout and title_right_text are used here without null
                            // checks. They are non-null because this request is only reachable
                            // after GetHelpOrder's owner state "2" branch looked them up.
                            state.setText("待评价");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setText("去评价");

                            // Example: a SUCCESS answer with serviceState "3" shows "awaiting
                            // review", removes the cancel button and relabels the status button
                            // "go review", so the next click opens PerformActivity.
                            wantToHelp = true;
                        } else if ("4".equals(serviceState)) {
                            state.setText("求救方已取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("5".equals(serviceState)) {
                            state.setText("服务方取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("6".equals(serviceState)) {
                            state.setText("已关闭");

                            helporder_status.setVisibility(View.GONE);

                        } else if ("7".equals(serviceState)) {
                            state.setText("已完成");
                            helporder_status.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-SUCCESS answer still carries the order's current state under
                        // "result". If that key is missing, getJSONObject throws, the catch only
                        // logs it, and no message is shown.
                        JSONObject jsonObject = json.getJSONObject("result");
                        serviceState = jsonObject.getString("serviceState");

                        if ("1".equals(serviceState)) {
                            state.setText("待响应");
                            helporder_status.setText("确认帮忙");
                        } else if ("2".equals(serviceState)) {
                            state.setText("服务中");
                            title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                            title_rightLayout.setVisibility(View.VISIBLE);
                            title_rightLayout.setOnClickListener(HelpOrder.this);
                            title_right_text = (TextView) findViewById(R.id.title_right_text);
                            title_right_text.setText("取消");
                            helporder_status.setText("去这里");


                        } else if ("3".equals(serviceState)) {
                            state.setText("待评价");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setText("去评价");
                            wantToHelp = true;
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                        } else if ("4".equals(serviceState)) {
                            state.setText("求救方已取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("5".equals(serviceState)) {
                            state.setText("服务方取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("6".equals(serviceState)) {
                            state.setText("已关闭");

                            helporder_status.setVisibility(View.GONE);

                        } else if ("7".equals(serviceState)) {
                            state.setText("已完成");
                            helporder_status.setVisibility(View.GONE);
                        }
                        ToastAlone.showToast(HelpOrder.this, json.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                ToastAlone.showToast(HelpOrder.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                String resourceType = result;
                ToastAlone.showToast(HelpOrder.this, resourceType, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String resultMessage) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                GetUserInfo("AffirmHelp");
            }
        });
    }
    /*
取消服务
* */


    private void CancelHelp() {
        // Runs from the cancel dialog's confirm button. That button is reachable only through
        // title_rightLayout, so the title views used below are already set. The request body is
        // just the helpId.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("helpId", toHelpId);
        JSONObject jsonObject = new JSONObject(map);
        // Tag "CancelHelp" matches the key GetUserInfo uses to retry it.
        RequestJsonManager.getInstance().post("CancelHelp", true, true, HttpConstant.CancelHelp, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String str_resultType = json.getString("resultType");
                    if ("SUCCESS".equals(str_resultType)) {
                        JSONObject jsonObject = json.getJSONObject("result");
                        // Both outcomes read the returned serviceState into the field, so onClick
                        // acts on the state after cancelling.
                        serviceState = jsonObject.getString("serviceState");

                        if ("1".equals(serviceState)) {
                            state.setText("待响应");
                            helporder_status.setText("确认帮忙");
                        } else if ("2".equals(serviceState)) {
                            state.setText("服务中");
                            title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                            title_rightLayout.setVisibility(View.VISIBLE);
                            title_rightLayout.setOnClickListener(HelpOrder.this);
                            title_right_text = (TextView) findViewById(R.id.title_right_text);
                            title_right_text.setText("取消");
                            helporder_status.setText("去这里");


                        } else if ("3".equals(serviceState)) {
                            state.setText("待评价");
                            helporder_status.setText("去评价");
                        } else if ("4".equals(serviceState)) {
                            // States "4" and "5" clear the title button's text, hide it and detach
                            // its listener, so cancel can't be sent again.
                            state.setText("求救方已取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("5".equals(serviceState)) {
                            state.setText("服务方取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("6".equals(serviceState)) {
                            state.setText("已关闭");

                            helporder_status.setVisibility(View.GONE);

                        } else if ("7".equals(serviceState)) {
                            state.setText("已完成");
                            helporder_status.setVisibility(View.GONE);
                        }
                    } else {

                        // A refused cancel still repaints from the server's current state and then
                        // shows its message.
                        JSONObject jsonObject = json.getJSONObject("result");
                        serviceState = jsonObject.getString("serviceState");

                        if ("1".equals(serviceState)) {
                            state.setText("待响应");
                            helporder_status.setText("确认帮忙");
                        } else if ("2".equals(serviceState)) {
                            state.setText("服务中");
                            title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
                            title_rightLayout.setVisibility(View.VISIBLE);
                            title_rightLayout.setOnClickListener(HelpOrder.this);
                            title_right_text = (TextView) findViewById(R.id.title_right_text);
                            title_right_text.setText("取消");
                            helporder_status.setText("去这里");


                        } else if ("3".equals(serviceState)) {
                            state.setText("待评价");
                            helporder_status.setText("去评价");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);

                        } else if ("4".equals(serviceState)) {
                            state.setText("求救方已取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("5".equals(serviceState)) {
                            state.setText("服务方取消");
                            title_right_text.setText("");
                            title_rightLayout.setVisibility(View.INVISIBLE);
                            title_rightLayout.setOnClickListener(null);
                            helporder_status.setVisibility(View.GONE);

                        } else if ("6".equals(serviceState)) {
                            state.setText("已关闭");

                            helporder_status.setVisibility(View.GONE);

                        } else if ("7".equals(serviceState)) {
                            state.setText("已完成");
                            helporder_status.setVisibility(View.GONE);
                        }
                        ToastAlone.showToast(HelpOrder.this, json.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String json) {
                // Same lost-session handling as the other requests.
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                ToastAlone.showToast(HelpOrder.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                String resourceType = result;
                ToastAlone.showToast(HelpOrder.this, resourceType, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String resultMessage) {
                CustomProgress.getInstance(HelpOrder.this).closeprogress();
                // A token problem routes through GetUserInfo, which may re-run CancelHelp once.
                GetUserInfo("CancelHelp");
            }
        });
    }


    /*
重新登陆
 */
    private void GetUserInfo(final String httptage) {
        // Closes the caller's progress dialog, then cancels every queued Volley request whose tag
        // equals Boolean true before re-checking the session.
        CustomProgress.getInstance(context).closeprogress();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(true);
        JSONObject jsonObject = new JSONObject();
        // Re-checks the user with an empty body. On success, the shared isfirstHttp flag allows
        // exactly one retry. Example: ToHelp gets a token callback, this call sees the flag true,
        // sets it false and calls ToHelp; if that call gets a token callback again, the flag is
        // false and only the server-down message appears.
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("ToHelp".equals(httptage)) {
                            ToHelp();
                        } else if ("AffirmHelp".equals(httptage)) {
                            AffirmHelp();
                        } else if ("CancelHelp".equals(httptage)) {
                            CancelHelp();
                        }
                    } else {
                        // The retry budget is used up, so the generic server-down text is shown
                        // instead of retrying again.
                        ToastAlone.showToast(HelpOrder.this, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String resultMessage) {
                // This failure path goes to login without clearing BaseAppManager, unlike the
                // other requests' requestFail.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast(HelpOrder.this, resultMessage, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
            }

            @Override
            public void requestError(String throwable) {
                CustomProgress.getInstance(context).closeprogress();
                String str_resource = throwable;
                // The cast holds because context is this activity.
                ToastAlone.showToast((Activity) context, str_resource, Constants_utils.times);

            }

            @Override
            public void getSubmitToken(String resultMessage) {
                // No retry here, so a token problem during the re-check cannot start another
                // round.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is set here and cleared in each GetHelpOrder callback.
        fm_listViewRefresh.setRefreshing(true);
        GetHelpOrder();
    }

}
