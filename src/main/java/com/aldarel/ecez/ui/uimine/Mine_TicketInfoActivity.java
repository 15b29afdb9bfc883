/*
 * Shows the tickets' explanation text. initViewsAndEvents sets up the title bar, then getInfo
 * posts an empty JSON body to the info endpoint. On a SUCCESS result type, the reply's text goes
 * into the ticket_info view; on any other result type, the server's message is shown as a toast. A
 * failure sends the user to login and clears the stored user info. An error only shows a toast.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_TicketInfoActivity extends BaseActivity {

    private TextView info;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_ticket_info;
    }

    @Override
    protected void initViewsAndEvents() {

        LinearLayout goback =(LinearLayout)findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        TextView title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("气券说明");
        // info must be assigned before getInfo runs, because the success callback writes into it.
        info = (TextView)findViewById(R.id.ticket_info);
        getInfo();

    }
    private void getInfo() {
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // The request carries no parameters, so an empty map becomes the JSON object {}.
        JSONObject jsonObject= new JSONObject(map);
        RequestJsonManager.getInstance().post("mine_ticketinfoactivity", true, true, HttpConstant.MyTicketInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(Mine_TicketInfoActivity.this).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject result) {
                // The progress dialog is closed before parsing, so it is already gone even if
                // parsing later throws.
                CustomProgress.getInstance(Mine_TicketInfoActivity.this).closeprogress();
                try {
                    // getString throws when resultType is missing. The catch below only logs that,
                    // so the screen then shows neither text nor a toast.
                    String  resuletType = result.getString("resultType");
                    if ("SUCCESS".equals(resuletType))
                    {
                        String s = result.getString("result");
                        info.setText(s);
                    }
                    else
                    {
                        // On a non-SUCCESS result type, resultMessage is read and shown. If that
                        // key is missing, the same JSONException path is taken.
                        ToastAlone.showToast(Mine_TicketInfoActivity.this, result.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String message) {
                CustomProgress.getInstance(Mine_TicketInfoActivity.this).closeprogress();
                // As on the ticket list screen, a failure opens the login screen and clears the
                // stored user info and the state held by BaseAppManager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast(Mine_TicketInfoActivity.this, message, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String message) {
                CustomProgress.getInstance(Mine_TicketInfoActivity.this).closeprogress();
                ToastAlone.showToast(Mine_TicketInfoActivity.this, message, Constants_utils.times);
            }
        });
    }
}
