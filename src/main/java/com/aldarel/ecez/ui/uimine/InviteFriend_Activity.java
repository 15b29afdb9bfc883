/*
 * Shows the invite-friends screen: the confirm button asks the server for invite data, and the
 * reply fills the title, text, link and SMS message that the share actions use. On a SUCCESS reply
 * the fields are stored, the share panel is toggled with a slide animation, and shared() registers
 * WeChat friend and Moments handlers and hands both share contents to the shared mController. The
 * WeChat buttons post whatever content mController holds, and the SMS button sends smsMsg, which
 * is empty until a successful reply. A requestFail reply clears the user info and opens the login
 * screen.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 邀请新界面
 */
public class InviteFriend_Activity extends BaseActivity
{
    @BindView(R.id.invitation_rule)
    TextView invitation_rule;

    @BindView(R.id.invite_ok)
    TextView invite_ok;

    @BindView(R.id.share_close)
    View share_close;

    @BindView(R.id.shar_wx)
    LinearLayout shar_wx;

    @BindView(R.id.share_closeLayout)
    LinearLayout share_closeLayout;

    @BindView(R.id.shar_wxcircle)
    LinearLayout shar_wxcircle;

    @BindView(R.id.shar_sms)
    LinearLayout shar_sms;

    @BindView(R.id.cancelTextView)
    TextView cancelTextView;

    private Context context = this;

    /**
     * One social service keyed "com.umeng.share"; shared() sets its content and both WeChat
     * buttons post through it, so posts carry the data of the last successful reply.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * These strings start empty and are filled only by a SUCCESS reply; shared() and the SMS
     * button read them afterwards.
     */
    private String str_title = "";
    private String memberInviteAwardTip = "";
    private String weixinInveteUrl = "";

    private String smsMsg = "";

    @Override
    protected void getBundleExtras(Bundle bundle)
    {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invitefriend;
    }

    @Override
    protected void initViewsAndEvents() {

        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        /**
         * 标题
         */
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("邀请好友");

        invitation_rule.setOnClickListener(new View.OnClickListener() {//点击邀请奖励活动规则
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                readyGo(ActivityRule_Activity.class);
            }
        });

        invite_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Each tap sends a new request; whether the panel opens or closes is decided in
                // its reply.
                GetInviteCode();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Hides the panel with the bottom_out animation; share_close below does the same.
                share_closeLayout.setVisibility(View.GONE);
                share_closeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
            }
        });

        share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                share_closeLayout.setVisibility(View.GONE);
                share_closeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
            }
        });

        shar_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Both listener callbacks are empty, so the outcome of the post is not acted on
                // here.
                mController.postShare(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,int eCode,SocializeEntity entity)
                    {

                    }
                });
            }
        });

        shar_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Same as the WeChat button, posting to WeChat Moments through the same
                // controller.
                mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,int eCode,SocializeEntity entity)
                    {

                    }
                });
            }
        });

        shar_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // smsMsg is the empty string until a SUCCESS reply has set it.
                readyGoSendSMS(smsMsg);
            }
        });

    }

    /*
    获取邀请好友需要参数
*/
    private void GetInviteCode()
    {
        // The progress dialog is closed in each of the four callbacks below.
        CustomProgress.getInstance(context).openprogress();//打开等待提示框

        Map<String, String> param = new HashMap<String, String>();
        // Built from an empty map, so the request body is the empty JSON object {}.
        JSONObject js = new JSONObject(param);

        RequestJsonManager.getInstance().post("GetInviteCode", true, false,
                HttpConstant.GetInviteCode, js, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject result) {
                        CustomProgress.getInstance(context).closeprogress();//关闭等待提示框
                        try
                        {
                            // getString throws on a missing key; that and any other JSON error in
                            // this block go to the catch below.
                            String resultType = result.getString("resultType");

                            if("SUCCESS".equals(resultType))
                            {
                                JSONObject res = result.getJSONObject("result");
                                memberInviteAwardTip = res.getString("content");
                                str_title = res.getString("title");

                                String weixinInvete = res.getString("url");
                                // The returned path is joined to HttpConstant.ShareURL without its
                                // leading slash, e.g. "/invite/a" is appended as "invite/a".
                                if(weixinInvete.startsWith("/"))
                                    weixinInvete = weixinInvete.substring(1);

                                weixinInveteUrl = HttpConstant.ShareURL + weixinInvete;

                                smsMsg = res.getString("messageContent");

                                // Toggle: a reply that arrives while the panel is open closes it
                                // instead.
                                if(share_closeLayout.getVisibility() == View.VISIBLE)
                                {
                                    share_closeLayout.setVisibility(View.GONE);
                                    share_closeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
                                }
                                else
                                {
                                    share_closeLayout.setVisibility(View.VISIBLE);
                                    share_closeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
                                }

                                // Runs after the fields are set so both share contents carry the
                                // new title, text and link.
                                shared();
                            }
                            else
                            {
                                // Any resultType other than SUCCESS shows the server's
                                // resultMessage and leaves the fields and panel as they were.
                                ToastAlone.showToast((Activity)context, result.getString("resultMessage"), Constants_utils.times);
                            }
                        }
                        catch (Exception e)
                        {
                            // Fields are written one at a time, so a missing key stops midway: a
                            // reply without "url" has already updated memberInviteAwardTip and
                            // str_title, but the panel is not toggled and shared() does not run.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String errorMessage) {
                        CustomProgress.getInstance(context).closeprogress();//关闭等待提示框
                        ToastAlone.showToast((Activity)context, errorMessage, Constants_utils.times);

                        // Treated as a lost session: user info is cleared, the login screen is
                        // opened and the app manager is cleared.
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        // Only shows the message; user info is kept and the screen stays open.
                        CustomProgress.getInstance(context).closeprogress();//关闭等待提示框
                        ToastAlone.showToast((Activity)context, errorMessage, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String result) {
                        // Only closes the progress dialog; the token passed in is not used.
                        CustomProgress.getInstance(context).closeprogress();//关闭等待提示框
                    }
                });
    }

    /**
     * 分享
     */
    private void shared()
    {
        // 添加微信平台
        String wxAppID = "YOUR_WEIXIN_APP_ID";
        String wxAppSecret = "YOUR_WEIXIN_APP_SECRET";
        // Registers a WeChat handler with the social SDK; the second handler below uses the same
        // id and secret with setToCircle(true) for Moments.
        UMWXHandler wxHandler = new UMWXHandler(getApplicationContext(), wxAppID, wxAppSecret);
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getApplicationContext(), wxAppID, wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // Both contents get the same title, text, target link and launcher icon; they differ only
        // in type, friend chat versus Moments.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        //设置分享文字
        CircleShareContent circleMedia = new CircleShareContent();
        //微信
        weixinContent.setTitle(str_title);
        weixinContent.setShareContent(memberInviteAwardTip);

        //微信朋友圈
        circleMedia.setTitle(str_title);
        circleMedia.setShareContent(memberInviteAwardTip);

        //设置分享链接
        String targetUrl = weixinInveteUrl;

        //微信
        weixinContent.setTargetUrl(targetUrl);

        //设置分享内容
        weixinContent.setShareImage(new UMImage(getApplicationContext(), R.mipmap.ic_launcher));
        // Both contents are handed to the same mController that the share buttons post from.
        mController.setShareMedia(weixinContent);

        //微信朋友圈
        circleMedia.setTargetUrl(targetUrl);
        //设置分享图片
        circleMedia.setShareImage(new UMImage(getApplicationContext(), R.mipmap.ic_launcher));
        mController.setShareMedia(circleMedia);

    }
}
