/*
 * Shows a completed help order so the current member can rate the other party, or view ratings
 * that already exist. getBundleExtras stores the launch extras, and initViewsAndEvents then picks
 * one of two modes from ownerId. Without an ownerId, the header is filled from the str_data JSON,
 * and five stars plus up to three of nine server-supplied tags (GetNineTag, setData, onClick)
 * collect a review that PerformUp posts. With an ownerId, GetHelpOrder fetches the order and shows
 * both reviews read-only. In both modes menberId is compared with the order's rescuerId and
 * ownerId to decide who sits on the left or right and which review goes into which star row; the
 * selection lists, MyScore and isFinish are shared between the click handlers and the network
 * callbacks.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansGasEatHotel;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the five rating stars start21–start25 share one handler,
 * onClick.
 */
public class PerformActivity extends BaseActivity implements View.OnClickListener{
    private String helpId = "";
    private String uId;
    private String phone;
    private  String str_data;
    private String url;
    /**
     * Stays null unless the launch extra supplies it; initViewsAndEvents uses it to choose between
     * the review form and the read-only fetch.
     */
    private String ownerId=null;
    /**
     * Read from shared preferences once, when the activity object is constructed. Every role check
     * below compares this value with rescuerId or ownerId from the server JSON, so a later change
     * to the stored value is not seen by this screen.
     */
    private String menberId = SharedPreferencesUtils.getShareData("menberId");
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.iconURL)
    ImageView iconURL;
    @BindView(R.id.right_name)
    TextView right_name;
    @BindView(R.id.right_usericon)
    ImageView right_usericon;
    @BindView(R.id.lift_name)
    TextView lift_name;
    @BindView(R.id.lift_userIcon)
    ImageView lift_userIcon;
    @BindView(R.id.evaluate1)
    TextView evaluate1;
    @BindView(R.id.evaluate2)
    TextView evaluate2;
    @BindView(R.id.evaluate3)
    TextView evaluate3;
    @BindView(R.id.performactivity_updata)
    TextView performactivity_updata;
    @BindView(R.id.start1)
    ImageView start1;
    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.start3)
    ImageView start3;
    @BindView(R.id.start4)
    ImageView start4;
    @BindView(R.id.start5)
    ImageView start5;
    @BindView(R.id.start21)
    ImageView start21;
    @BindView(R.id.start22)
    ImageView start22;
    @BindView(R.id.start23)
    ImageView start23;
    @BindView(R.id.start24)
    ImageView start24;
    @BindView(R.id.start25)
    ImageView start25;
   /*平台评价*/
    @BindView(R.id.evaluate21)
    TextView evaluate21;
    @BindView(R.id.evaluate22)
    TextView evaluate22;
    @BindView(R.id.evaluate23)
    TextView evaluate23;
    @BindView(R.id.chating)
    LinearLayout chating;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.perforToMeLayout)
    LinearLayout perforToMeLayout;
    @BindView(R.id.performactivity_threeText)
    TextView performactivity_threeText;
    @BindView(R.id.isFriendLayout)
    LinearLayout isFriendLayout;
    @BindView(R.id.isFriendImg)
    ImageView isFriendImg;
    @BindView(R.id.isFriendText)
    TextView isFriendText;
    /**
     * Friend entries that isFriend uses to choose between the already-friend indicator and the
     * add-friend indicator.
     */
    private ArrayList<BeansNearGasStation> arraylistFriend =  new ArrayList<>();
    /*平台评价*/
    @BindView(R.id.evaluate24)
    TextView evaluate24;
    @BindView(R.id.evaluate25)
    TextView evaluate25;
    @BindView(R.id.evaluate26)
    TextView evaluate26;
    @BindView(R.id.evaluate27)
    TextView evaluate27;
    @BindView(R.id.evaluate28)
    TextView evaluate28;
    @BindView(R.id.evaluate29)
    TextView evaluate29;
    /**
     * Activity reference used by the anonymous listeners and network callbacks for toasts and the
     * progress dialog.
     */
    private Context context = this;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The second argument keeps the empty default when the extra is absent; the other extras
        // become null if they are missing.
        helpId = extras.getString("helpId",helpId);
        uId = extras.getString("uId");
        phone = extras.getString("phone");
        str_data=extras.getString("str_data");
        url=extras.getString("url");
        ownerId=extras.getString("ownerId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.performactivity;
    }

    @Override
    protected void initViewsAndEvents() {
        final LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
         goback.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
                // Drops a repeated tap within the fast-click window of Constants_utils, so finish
                // is not triggered twice.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                 // After a successful PerformUp, isFinish is true and the caller receives
                 // RESULT_OK; otherwise the activity closes with the default result.
                 if(isFinish){
                     setResult(RESULT_OK);
                 }
                 finish();
            }});
        // The image from the url extra is shown at once; in read-only mode GetHelpOrder later
        // replaces it with the order's photoUrl.
        ImageLoader.getInstance().displayImage(url, iconURL, ImageLoaderHelper.getInstance(this).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("已完成");
        // Review form when ownerId is missing, empty or the literal text "null"; any other value
        // switches to the read-only branch, which loads everything from the server.
        if((TextUtils.isEmpty(ownerId))||"null".equals(ownerId)){
            performactivity_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one tag must be selected. The star score needs no tap, because
                    // MyScore starts at 10.
                    if(arraylist_id.size()==0){
                        ToastAlone.showToast((Activity) context, "请选择评价标签", Constants_utils.times);
                    }else{
                        PerformUp();
                    }
                }
            });
            chating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here uId comes from the extra; in GetHelpOrder it comes from rescuerImName
                    // or ownerImName. Empty or "null" means the other party has no
                    // instant-messaging account.
                    if ((TextUtils.isEmpty(uId))||"null".equals(uId)) {
                        ToastAlone.showToast((Activity)context, "该用户没有即时通讯", Constants_utils.times);
                    } else {
                        boolean isLogin = Constants_utils.isLogin();
                        if (!isLogin) {
                            Constants_utils.clearUserInfo();
                            readyGo(Login_Activity.class);
                        }
                    }
                }
            });
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGoTophone(phone);
                }
            });
            // All five input stars route to this activity's onClick, which recomputes MyScore.
            start21.setOnClickListener(this);
            start22.setOnClickListener(this);
            start23.setOnClickListener(this);
            start24.setOnClickListener(this);
            start25.setOnClickListener(this);
            // A missing key or unparsable str_data jumps to the catch and leaves the remaining
            // header views unset, but isFriend and GetNineTag below still run.
            try {
                JSONObject jsonObject= new JSONObject(str_data);
                int serviceState = jsonObject.getInt("serviceState");
                // A serviceState below 4 hides perforToMeLayout, the same layout that is hidden
                // when the start1–start5 score is 0.
                if(serviceState<4){
                    perforToMeLayout.setVisibility(View.GONE);
                }
                String rescuerId = jsonObject.getString("rescuerId");
                // Local variable that shadows the field ownerId, so the field used for the mode
                // check keeps its launch value.
                String ownerId = jsonObject.getString("ownerId");
                // When the member is the rescuer, the rescuer goes on the right and the owner on
                // the left; when the member is the owner, the sides are swapped. If menberId
                // matches neither, both sides keep their layout defaults.
                if (menberId.equals(rescuerId)) {
                    right_name.setText(jsonObject.getString("rescuerName"));
                    ImageLoader.getInstance().displayImage(jsonObject.getString("rescuerPic"), right_usericon, ImageLoaderHelper.getInstance(this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                    lift_name.setText(jsonObject.getString("ownerName"));
                    ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                } else if (menberId.equals(ownerId)) {
                    lift_name.setText(jsonObject.getString("rescuerName"));
                    ImageLoader.getInstance().displayImage(jsonObject.getString("rescuerPic"), lift_userIcon, ImageLoaderHelper.getInstance(this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                    right_name.setText(jsonObject.getString("ownerName"));
                    ImageLoader.getInstance().displayImage(jsonObject.getString("ownerPic"), right_usericon, ImageLoaderHelper.getInstance(this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            isFriend();
            GetNineTag();
        }else{
            // The non-empty ownerId is sent with helpId in the HelpOrder request body.
            GetHelpOrder(ownerId);
        }
    }

    /**
     * Loads an order that is shown read-only: the submit button and its hint are hidden, and the
     * stars carry no listeners, since those are attached only in the form branch of
     * initViewsAndEvents.
     */
    private void GetHelpOrder(final String ownerId) {
        // The progress dialog opened here is closed in each of the four listener callbacks.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("ownerId",ownerId);
        map.put("helpId",helpId);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("Sendup_Help", true,false, HttpConstant.HelpOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        content.setText(result.getString("description"));
                        ImageLoader.getInstance().displayImage(result.getString("photoUrl"), iconURL, ImageLoaderHelper.getInstance(PerformActivity.this).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
                        String rescuerId = result.getString("rescuerId");
                        String ownerId = result.getString("ownerId");
                        performactivity_updata.setVisibility(View.GONE);
                        performactivity_threeText.setVisibility(View.GONE);

                        int  Score =0;

                        // Resets the input row first, because the score switches below only set
                        // stars to pressed and never back to normal.
                        start21.setBackgroundResource(R.mipmap.icon_star_normal);
                        start22.setBackgroundResource(R.mipmap.icon_star_normal);
                        start23.setBackgroundResource(R.mipmap.icon_star_normal);
                        start24.setBackgroundResource(R.mipmap.icon_star_normal);
                        start25.setBackgroundResource(R.mipmap.icon_star_normal);

                        // For the owner, the start21 row and evaluate21–evaluate23 show
                        // publishReviewsScore and publishReviewsContents, while start1–start5 and
                        // evaluate1–evaluate3 show the rescuer's fields; the rescuer branch below
                        // maps them the other way round.
                        if (menberId.equals(ownerId)) {
                            // The counterpart's IM name replaces the extra value, so the chat
                            // listener attached after this block checks the other party.
                            uId = result.getString("rescuerImName");

                            lift_name.setText(result.getString("rescuerName"));
                            ImageLoader.getInstance().displayImage(result.getString("rescuerPic"), lift_userIcon, ImageLoaderHelper.getInstance(PerformActivity.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            right_name.setText(result.getString("ownerName"));
                            ImageLoader.getInstance().displayImage(result.getString("ownerPic"), right_usericon, ImageLoaderHelper.getInstance(PerformActivity.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                            // The phone number travels in the view tag, and the listener reads it
                            // back at click time instead of using the phone extra.
                            phoneLayout.setTag(result.getString("rescuerPhone"));
                            phoneLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String phone = (String) v.getTag();
                                    readyGoTophone(phone);
                                }
                            });
                            // score is 0-10 in steps of 2, one star per step
                            String publishReviewsScore=result.getString("publishReviewsScore");
                            // An empty or "null" score counts as 0. A non-numeric value throws in
                            // parseInt, and the catch then skips everything after it, including
                            // the chat listener.
                            if(TextUtils.isEmpty(publishReviewsScore)||"null".equals(publishReviewsScore))publishReviewsScore=0+"";
                            Score = Integer.parseInt(publishReviewsScore);
                            // Cases fall through from the matched value down to case 2, so a score
                            // of 8 lights start24, start23, start22 and start21. Odd values or
                            // numbers outside 0–10 match no case and leave all five stars normal.
                            switch (Score) {
                                case 10: start25.setBackgroundResource(R.mipmap.icon_star_press);
                                case 8:  start24.setBackgroundResource(R.mipmap.icon_star_press);
                                case 6:  start23.setBackgroundResource(R.mipmap.icon_star_press);
                                case 4:  start22.setBackgroundResource(R.mipmap.icon_star_press);
                                case 2:  start21.setBackgroundResource(R.mipmap.icon_star_press);
                                    break;
                            }
                            JSONArray publishReviewsContents = result.getJSONArray("publishReviewsContents");
                            // Only the first three entries get a view; further entries are read
                            // and ignored, and views for missing entries keep their layout
                            // visibility.
                            for (int i = 0; i < publishReviewsContents.length(); i++) {
                                String s = publishReviewsContents.getString(i);
                                switch (i) {
                                    case 0:
                                        evaluate21.setText(s);
                                        evaluate21.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        evaluate22.setText(s);
                                        evaluate22.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        evaluate23.setText(s);
                                        evaluate23.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            String rescuerReviewsScore = null;
                            // The field is first checked as a string for empty or "null"; only
                            // then is it read with getInt, which org.json also accepts for numeric
                            // strings.
                            if(!TextUtils.isEmpty(result.getString("rescuerReviewsScore"))&&!"null".equals(result.getString("rescuerReviewsScore"))){
                                rescuerReviewsScore = result.getInt("rescuerReviewsScore") + "";
                            }else rescuerReviewsScore=0+"";
                            switch (Integer.parseInt(rescuerReviewsScore)){
                                case 10: start5.setBackgroundResource(R.mipmap.icon_star_press);
                                case 8:  start4.setBackgroundResource(R.mipmap.icon_star_press);
                                case 6:  start3.setBackgroundResource(R.mipmap.icon_star_press);
                                case 4:  start2.setBackgroundResource(R.mipmap.icon_star_press);
                                case 2:  start1.setBackgroundResource(R.mipmap.icon_star_press);
                                    break;
                                // A score of 0 hides perforToMeLayout instead of lighting stars;
                                // as the last case it needs no break.
                                case 0:perforToMeLayout.setVisibility(View.GONE);
                            }
                            JSONArray rescuerReviewsContents = result.getJSONArray("rescuerReviewsContents");
                            for (int i = 0; i < rescuerReviewsContents.length(); i++) {
                                String s = rescuerReviewsContents.getString(i);
                                switch (i) {
                                    case 0: evaluate1.setText(s);
                                        evaluate1.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:evaluate2.setText(s);
                                        evaluate2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2: evaluate3.setText(s);
                                        evaluate3.setVisibility(View.VISIBLE);
                                        break;
                                    default:break;
                                }
                            }

                            } else if (menberId.equals(rescuerId)) {
                            // Rescuer branch: the owner's IM name and phone become the contact
                            // targets.
                            uId = result.getString("ownerImName");
                                right_name.setText(result.getString("rescuerName"));
                                ImageLoader.getInstance().displayImage(result.getString("rescuerPic"), right_usericon, ImageLoaderHelper.getInstance(PerformActivity.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                lift_name.setText(result.getString("ownerName"));
                                ImageLoader.getInstance().displayImage(result.getString("ownerPic"), lift_userIcon, ImageLoaderHelper.getInstance(PerformActivity.this).getDisplayOptions(90, getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                phoneLayout.setTag(result.getString("ownerPhone"));
                                phoneLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String phone = (String) v.getTag();
                                        readyGoTophone(phone);
                                    }
                                });
                                // left and right sides are swapped compared to the owner's view
                            String rescuerReviewsScore=null;
                                if(!TextUtils.isEmpty(result.getString("rescuerReviewsScore"))&&!"null".equals(result.getString("rescuerReviewsScore"))){
                                    rescuerReviewsScore = result.getInt("rescuerReviewsScore") + "";
                                }else rescuerReviewsScore=0+"";
                                // Same fall-through mapping as above, here for the rescuer's own
                                // score on the start21 row. There is no case 0, so a score of 0
                                // leaves the row unlit without hiding anything.
                                switch (Integer.parseInt(rescuerReviewsScore)) {
                                    case 10: start25.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 8:  start24.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 6:  start23.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 4:  start22.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 2:  start21.setBackgroundResource(R.mipmap.icon_star_press);
                                        break;
                                }
                                JSONArray rescuerReviewsContents = result.getJSONArray("rescuerReviewsContents");
                                for (int i = 0; i < rescuerReviewsContents.length(); i++) {
                                    String s = rescuerReviewsContents.getString(i);
                                    switch (i) {
                                        case 0:
                                            evaluate21.setText(s);
                                            evaluate21.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            evaluate22.setText(s);
                                            evaluate22.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            evaluate23.setText(s);
                                            evaluate23.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                String publishReviewsScore = result.getString("publishReviewsScore");
                                if(TextUtils.isEmpty(publishReviewsScore)||"null".equals(publishReviewsScore))publishReviewsScore=0+"";
                                Score = Integer.parseInt(publishReviewsScore);
                                // Here case 0 on the start1 row hides perforToMeLayout, as the
                                // owner branch does for the rescuer's score.
                                switch (Score) {
                                    case 10: start5.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 8: start4.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 6: start3.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 4: start2.setBackgroundResource(R.mipmap.icon_star_press);
                                    case 2: start1.setBackgroundResource(R.mipmap.icon_star_press);
                                        break;
                                    case 0:perforToMeLayout.setVisibility(View.GONE);
                                }
                                JSONArray publishReviewsContents = result.getJSONArray("publishReviewsContents");
                                for (int i = 0; i < publishReviewsContents.length(); i++) {
                                    String s = publishReviewsContents.getString(i);
                                    switch (i) {
                                        case 0:
                                            evaluate1.setText(s);
                                            evaluate1.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            evaluate2.setText(s);
                                            evaluate2.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            evaluate3.setText(s);
                                            evaluate3.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        // Attached after both role branches, so it reads uId as set by whichever
                        // branch ran. It is never attached if resultType was not SUCCESS or if
                        // parsing failed earlier.
                        chating.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((TextUtils.isEmpty(uId))||"null".equals(uId)) {
                                    ToastAlone.showToast((Activity)context, "该用户没有即时通讯", Constants_utils.times);
                                } else {
                                    boolean isLogin = Constants_utils.isLogin();
                                    if (!isLogin) {
                                        Constants_utils.clearUserInfo();
                                        readyGo(Login_Activity.class);
                                    }
                                }
                            }
                        });
                    } else {
                        // A non-success response only shows the server's resultMessage; the views
                        // keep their layout defaults.
                        ToastAlone.showToast((Activity) context, jsonObject.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the friend indicator is set even when the response
                // failed or could not be parsed.
                isFriend();
            }
            @Override
            public void requestFail(String result) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, result, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, result, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }
    /**
     * Created without a Looper argument while the activity is constructed on the main thread, so
     * messages run there. A what value of 2 reports a friend request sent and waiting for
     * approval, 3 a failed one; both close the progress dialog first.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    CustomProgress.getInstance(context).closeprogress();
                    ToastAlone.showToast((Activity) context, "添加成功，等待对方通过", Constants_utils.times);
                    break;
                case 3:
                    CustomProgress.getInstance(context).closeprogress();
                    ToastAlone.showToast((Activity)context, "添加好友失败", Constants_utils.times);
                    break;
            }
        }
    };
    /**
     * Sets the friend indicator from arraylistFriend. With entries, it shows the already-friend
     * icon and gray text and removes the click listener; otherwise it shows the add-friend icon
     * with blue text and sets a click listener.
     */
    private void isFriend() {
        arraylistFriend.clear();
        if(arraylistFriend.size()>0){
            isFriendLayout.setOnClickListener(null);
            isFriendImg.setBackgroundResource(R.mipmap.friendhad);
            isFriendText.setText("已是好友");
            isFriendText.setTextColor(getResources().getColor(R.color.gray_text));
        }else{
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
    /**
     * Fetches the selectable review tags with an empty request body and binds up to nine of them
     * to evaluate21–evaluate29 through setData.
     */
    private void GetNineTag() {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("GetNineTag", true, false, HttpConstant.GetNineTag, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonOb = result.getJSONObject(i);
                            String content = jsonOb.getString("content");
                            String templetId=jsonOb.getString("templetId");
                            // BeansGasEatHotel serves as the tag holder: stationName carries the
                            // tag text and stationId the templetId, and setData adds the view and
                            // a 0/1 selected flag in id.
                            BeansGasEatHotel beans = new BeansGasEatHotel();
                            beans.setStationName(jsonOb.getString("content"));
                            beans.setStationId(templetId);
                            // Result index i goes to the i-th tag view. Indices past 8 fall
                            // outside the switch and are dropped; with fewer than nine results,
                            // the remaining views keep their layout state.
                            switch (i) {
                                    case 0:setData(evaluate21,content,beans);
                                        break;
                                    case 1:setData(evaluate22,content,beans);
                                        break;
                                    case 2:setData(evaluate23,content,beans);
                                        break;
                                    case 3:setData(evaluate24,content,beans);
                                        break;
                                    case 4:setData(evaluate25,content,beans);
                                        break;
                                    case 5:setData(evaluate26,content,beans);
                                        break;
                                    case 6:setData(evaluate27,content,beans);
                                        break;
                                    case 7:setData(evaluate28,content,beans);
                                        break;
                                    case 8:setData(evaluate29,content,beans);
                                        break;
                                }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void requestFail(String token) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, token, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }
            @Override
            public void requestError(String token) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, token, Constants_utils.times);
            }
            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }
    /**
     * Prepares one tag view. Non-empty content makes it a toggle whose state lives in the
     * BeansGasEatHotel stored as the view's tag; an empty string makes it INVISIBLE, which unlike
     * GONE keeps its space in the layout.
     */
    private void setData(TextView textView,String content,BeansGasEatHotel beans) {
        if(!"".equals(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            beans.setCollectionText(textView);
            // An id of 0 means unselected and 1 means selected; each bound tag starts unselected.
            beans.setId(0);
            textView.setTag(beans);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeansGasEatHotel be= (BeansGasEatHotel) v.getTag();
                    if(be.getId()==0){
                        // At most three tags may be selected, matching the three views
                        // evaluate21–evaluate23 that PerformUp's success path uses to show the
                        // picks. A fourth tap shows a toast and changes nothing.
                        if(arraylist_id.size()>=3){
                            ToastAlone.showToast((Activity) context, "标签最多选择3个", Constants_utils.times);
                            return;
                        }
                        be.setId(1);
                        TextView collectionText=be.getCollectionText();
                        collectionText.setTextColor(getResources().getColor(R.color.blue));
                        collectionText.setBackgroundResource(R.drawable.corner_circle_4dp_lineblue_select);
                        // Both lists are appended together, so index i of arraylist_id and
                        // arraylist_name describes the same tag; PerformUp relies on this when
                        // pairing them.
                        arraylist_id.add(be.getStationId());
                        arraylist_name.add(be.getStationName());
                    }else{
                        be.setId(0);
                        TextView collectionText=be.getCollectionText();
                        collectionText.setTextColor(getResources().getColor(R.color.gray_text));
                        collectionText.setBackgroundResource(R.drawable.corner_circle_4dp_linegraytext_select);
                        // remove(Object) drops the first element equal to the given string from
                        // each list.
                        arraylist_id.remove(be.getStationId());
                        arraylist_name.remove(be.getStationName());
                    }
                }
            });
        }else{
            textView.setVisibility(View.INVISIBLE);
        }

    }
    /*平台评价数据*/
    private ArrayList<String> arraylist_id = new ArrayList<>();
    /**
     * Names of the selected tags, kept index-aligned with arraylist_id; after a successful submit
     * they are shown in evaluate21–evaluate23.
     */
    private ArrayList<String> arraylist_name = new ArrayList<>();
    @Override
    public void onClick(View v) {
            // All five stars are reset first, because the switch below only presses stars.
            start21.setBackgroundResource(R.mipmap.icon_star_normal);
            start22.setBackgroundResource(R.mipmap.icon_star_normal);
            start23.setBackgroundResource(R.mipmap.icon_star_normal);
            start24.setBackgroundResource(R.mipmap.icon_star_normal);
            start25.setBackgroundResource(R.mipmap.icon_star_normal);
            int score = 0;
            // Falls through from the tapped star down to start21, adding 2 per star: tapping
            // start23 runs three cases, giving a score of 6 and pressing start23, start22 and
            // start21. A view id that is none of the five leaves the score at 0 and all stars
            // normal.
            switch (v.getId()) {
                case R.id.start25:
                    score += 2;
                    start25.setBackgroundResource(R.mipmap.icon_star_press);
                case R.id.start24:
                    score += 2;
                    start24.setBackgroundResource(R.mipmap.icon_star_press);
                case R.id.start23:
                    score += 2;
                    start23.setBackgroundResource(R.mipmap.icon_star_press);
                case R.id.start22:
                    score += 2;
                    start22.setBackgroundResource(R.mipmap.icon_star_press);
                case R.id.start21:
                    score += 2;
                    start21.setBackgroundResource(R.mipmap.icon_star_press);
                    break;
            }
            // Only the latest tap counts; PerformUp sends this value.
            MyScore = score;
    }
    /**
     * Default score of 10, all five stars, used if the member submits without tapping a star.
     */
    private int MyScore =10;
    /**
     * Builds the review from helpId, MyScore and the selected tags and posts it. It can also be
     * re-entered once from GetUserInfo after a token callback.
     */
    private void PerformUp() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<>();
        map.put("helpId", helpId);
        map.put("score", MyScore);
        // Cleared first so that a retry through GetUserInfo does not send the previous tags twice.
        map3.clear();
        for (int i = 0; i < arraylist_id.size(); i++) {
            Map<String, Object> map2 = new HashMap<>();
            // Each entry pairs arraylist_id and arraylist_name by index into an object with
            // templetId and content.
            map2.put("templetId", arraylist_id.get(i));
            map2.put("content", arraylist_name.get(i));
            JSONObject json = new JSONObject(map2);
            map3.add(json);
        }
        map.put("reviewContent", map3);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("PerformUp", true, true, HttpConstant.PerformActivity, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        // Marks the review as submitted; both the title back button and
                        // onBackPressed then return RESULT_OK.
                        isFinish=true;
                        // Shown first, then hidden again below if the counterpart's score is 0.
                        perforToMeLayout.setVisibility(View.VISIBLE);
                        JSONObject result = jsonObject.getJSONObject("result");
                        String rescuerId = result.getString("rescuerId");
                        String ownerId = result.getString("ownerId");
                        performactivity_threeText.setVisibility(View.GONE);
                        performactivity_updata.setVisibility(View.GONE);

                        // Fills the start1 row and evaluate1–evaluate3 with the counterpart's
                        // review: publishReviewsScore and publishReviewsContents for a rescuer,
                        // rescuerReviewsScore and rescuerReviewsContents for an owner, matching
                        // the mapping in GetHelpOrder.
                        if (menberId.equals(rescuerId)) {
                            String publishReviewsScore = result.getString("publishReviewsScore");
                            if(TextUtils.isEmpty(publishReviewsScore)||"null".equals(publishReviewsScore))publishReviewsScore=0+"";
                            int score = Integer.parseInt(publishReviewsScore);
                            // Same fall-through as in GetHelpOrder: a score of 4 lights start2 and
                            // start1, while 0 hides perforToMeLayout.
                            switch (score) {
                                case 10:
                                    start5.setBackgroundResource(R.mipmap.icon_star_press);
                                case 8:
                                    start4.setBackgroundResource(R.mipmap.icon_star_press);
                                case 6:
                                    start3.setBackgroundResource(R.mipmap.icon_star_press);
                                case 4:
                                    start2.setBackgroundResource(R.mipmap.icon_star_press);
                                case 2:
                                    start1.setBackgroundResource(R.mipmap.icon_star_press);
                                    break;
                                case 0:
                                    perforToMeLayout.setVisibility(View.GONE);
                            }
                            JSONArray publishReviewsContents = result.getJSONArray("publishReviewsContents");
                            for (int i = 0; i < publishReviewsContents.length(); i++) {
                                String s = publishReviewsContents.getString(i);
                                switch (i) {
                                    case 0:
                                        evaluate1.setText(s);
                                        evaluate1.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        evaluate2.setText(s);
                                        evaluate2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        evaluate3.setText(s);
                                        evaluate3.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (menberId.equals(ownerId)) {
                            String rescuerReviewsScore = null;
                            if(!TextUtils.isEmpty(result.getString("rescuerReviewsScore"))&&!"null".equals(result.getString("rescuerReviewsScore"))){
                                rescuerReviewsScore = result.getInt("rescuerReviewsScore") + "";
                            }else rescuerReviewsScore=0+"";
                            switch (Integer.parseInt(rescuerReviewsScore)){
                                case 10: start5.setBackgroundResource(R.mipmap.icon_star_press);
                                case 8:  start4.setBackgroundResource(R.mipmap.icon_star_press);
                                case 6:  start3.setBackgroundResource(R.mipmap.icon_star_press);
                                case 4:  start2.setBackgroundResource(R.mipmap.icon_star_press);
                                case 2:  start1.setBackgroundResource(R.mipmap.icon_star_press);
                                    break;
                                case 0:perforToMeLayout.setVisibility(View.GONE);
                            }
                            JSONArray rescuerReviewsContents = result.getJSONArray("rescuerReviewsContents");
                            for (int i = 0; i < rescuerReviewsContents.length(); i++) {
                                String s = rescuerReviewsContents.getString(i);
                                switch (i) {
                                    case 0:
                                        evaluate1.setText(s);
                                        evaluate1.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        evaluate2.setText(s);
                                        evaluate2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        evaluate3.setText(s);
                                        evaluate3.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Freezes all nine tag views (gray, no listener, GONE) before the picks
                        // are written back, so no tag can be toggled after submitting.
                        setIsFinsh(evaluate21);
                        setIsFinsh(evaluate22);
                        setIsFinsh(evaluate23);
                        setIsFinsh(evaluate24);
                        setIsFinsh(evaluate25);

                        setIsFinsh(evaluate26);
                        setIsFinsh(evaluate27);
                        setIsFinsh(evaluate28);
                        setIsFinsh(evaluate29);

                        // Re-shows the submitted tag names in the first three views; the three-tag
                        // cap in setData keeps the default case from being reached.
                        for (int i = 0; i < arraylist_name.size(); i++) {
                            String evaluate = arraylist_name.get(i);
                            switch (i) {
                                case 0:
                                    evaluate21.setText(evaluate);
                                    evaluate21.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    evaluate22.setText(evaluate);
                                    evaluate22.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    evaluate23.setText(evaluate);
                                    evaluate23.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Runs for both success and failure result types, so the server's
                    // resultMessage is shown whenever parsing gets this far.
                    ToastAlone.showToast((Activity) context, jsonObject.getString("resultMessage"), Constants_utils.times);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void requestFail(String result) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, result, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String result) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, result, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String token) {
                // Hands over to GetUserInfo with the tag "PerformUp", so the submission can be
                // retried once.
                GetUserInfo("PerformUp");

            }
        });
    }

    /**
     * Puts one tag view into its finished state: gray text and outline, click listener removed,
     * view GONE.
     */
    private void setIsFinsh(TextView evaluate21) {
        evaluate21.setTextColor(getResources().getColor(R.color.gray_text));
        evaluate21.setBackgroundResource(R.drawable.corner_circle_4dp_linegraytext_select);
        evaluate21.setOnClickListener(null);
        evaluate21.setVisibility(View.GONE);
    }

    /**
     * Closes any progress dialog, cancels queued Volley requests, then posts an empty body to
     * GetUserInfo; on success it reruns the request named by httptage.
     */
    private void GetUserInfo(final String httptage) {
        CustomProgress.getInstance(context).closeprogress();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Volley's cancelAll(Object) cancels the requests whose tag equals the boxed Boolean true.
        requestQueue.cancelAll(true);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // isfirstHttp is a shared flag in Constants_utils that allows one rerun. It is
                    // cleared here, so a second token callback that reaches this point shows the
                    // server-down message instead of calling PerformUp again.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        // Only "PerformUp" is recognised; any other httptage uses up the flag
                        // without rerunning anything.
                        if ("PerformUp".equals(httptage)) {
                            PerformUp();
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String token) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, token, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
            }

            @Override
            public void requestError(String token) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, token, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    private ArrayList<JSONObject> map3 = new ArrayList<>();
    final String appkey = "YOUR_APP_KEY";
    private boolean isFinish=false;
    /**
     * Mirrors the title back button: RESULT_OK is set only after a successful submit, before the
     * default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(isFinish){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
