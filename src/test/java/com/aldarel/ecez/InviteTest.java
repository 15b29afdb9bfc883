/*
 * Tests inviting a friend by SMS. The share sheet opens after tapping invite, and the SMS intent's
 * body must be the server's invite text with {code} replaced by the member's invite code, followed
 * by the share link carrying that code.
 */
package com.aldarel.ecez;

import android.content.Intent;
import android.view.View;

import com.aldarel.ecez.ui.uimine.InviteFriend_Activity;
import com.aldarel.ecez.utils.HttpConstant;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J24: 我的 → 邀请好友 → 立即邀请 (服务器发邀请码) → 分享面板里选短信: 短信里是服务器给的邀请文字和带邀请码的链接 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void inviteBySms() {
        String phone = "13917000003";
        AppRunner run = new AppRunner();
        run.signIn(phone);
        run.click(R.id.mine);
        run.tap(R.id.mine_invite);
        View sheet = run.waitFor(InviteFriend_Activity.class, 3000).findViewById(R.id.share_closeLayout);
        run.click(R.id.invite_ok);
        // The share sheet is an existing view inside the page, waited on until it becomes visible.
        run.waitUntil("share sheet", 5000, () -> sheet.getVisibility() == View.VISIBLE);
        run.click(R.id.shar_sms);

        Intent sms = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String code = BackendServer.start().member(phone).get("inviteCode").getAsString();
        // The expected text comes from backend state, with every {code} replaced by this member's
        // inviteCode.
        String text = BackendServer.start().state.data.getAsJsonObject("invite").get("messageContent").getAsString().replace("{code}", code);
        assertEquals(text + HttpConstant.ShareURL + "apppages/pages/wxsharepage/invite.html?inviteCode=" + code, sms.getStringExtra("sms_body"));
    }
}
