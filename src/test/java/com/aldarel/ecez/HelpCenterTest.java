/*
 * Tests the help and feedback pages. searchFaq runs an FAQ search for one word and expects exactly
 * the two matching questions, in order, plus the word saved in search history. sendFeedback checks
 * that an empty form is not submitted, then that a filled form reaches the backend with OS and app
 * version details. openHelp signs in and opens the help page with its FAQ list loaded.
 */
package com.aldarel.ecez;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.ui.CallCenter.CallCenter;
import com.aldarel.ecez.ui.CallCenter.Feedback;
import com.aldarel.ecez.ui.CallCenter.SearchCallActivity;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.HelpApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23: 我的 → 帮助与反馈: 搜索常见问题 (只列出问题或回答里有这个词的), 意见反馈 (空的不能提交, 提交的服务器收到) */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Test
    public void searchFaq() {
        AppRunner run = openHelp("13917000001");
        run.click(R.id.title_rightLayout);
        SearchCallActivity search = run.waitFor(SearchCallActivity.class, 3000);
        EditText box = search.findViewById(R.id.searchEditText);
        box.setText("积分");
        // Fires the search action on the box directly, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LinearLayout results = search.findViewById(R.id.searchResult_layout);
        run.waitUntil("results", 5000, () -> results.getChildCount() > 0);
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++)
            questions.add(((TextView) results.getChildAt(i).findViewById(R.id.callcenter_item_title)).getText().toString());
        assertEquals(Arrays.asList("积分怎么获得？", "积分兑换的商品多久发货？"), questions);
        // 搜过的词留在本机的搜索历史里
        LinearLayout history = search.findViewById(R.id.ms_histroy);
        // Only one search has been run, so the first history entry is that word.
        assertEquals("积分", ((TextView) history.getChildAt(0).findViewById(R.id.msh_item)).getText().toString());
    }

    @Test
    public void sendFeedback() throws PackageManager.NameNotFoundException {
        String phone = "13917000002";
        AppRunner run = openHelp(phone);
        run.click(R.id.callcenter_feedback);
        run.waitFor(Feedback.class, 3000);
        // 没写内容, 提交按钮不起作用
        run.click(R.id.feedback_ok);
        // The backend has no feedback from this phone, and the page stays open.
        assertNull(feedbackOf(phone));
        assertTrue(run.front() instanceof Feedback);

        run.type(R.id.feedback_content, "希望能显示气站的营业时间");
        run.click(R.id.feedback_ok);
        // Returning to CallCenter is the sign that submission finished.
        run.waitFor(CallCenter.class, 5000);
        JsonObject f = feedbackOf(phone);
        assertEquals("希望能显示气站的营业时间", f.get("feedbackContent").getAsString());
        assertEquals("android", f.get("osType").getAsString());
        assertEquals(Build.VERSION.RELEASE, f.get("osVersion").getAsString());
        // softwareVersion is "V" followed by the installed package's versionName.
        assertEquals("V" + run.app.getPackageManager().getPackageInfo(run.app.getPackageName(), 0).versionName, f.get("softwareVersion").getAsString());
        assertEquals("提交成功,感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** 登录 → 我的 → 帮助与反馈, 等常见问题列出来 */
    private static AppRunner openHelp(String phone) {
        AppRunner run = new AppRunner();
        run.signIn(phone);
        run.click(R.id.mine);
        run.tap(R.id.helpcenter_Layout);
        ListView list = run.waitFor(CallCenter.class, 3000).findViewById(R.id.listView);
        // Waits until the FAQ adapter has items, then pumps 600 ms before handing back the runner.
        run.waitUntil("FAQ", 5000, () -> list.getAdapter().getCount() > 0);
        run.pump(600);
        return run;
    }

    /**
     * Returns the first backend feedback whose mobileNo matches, or null.
     */
    private static JsonObject feedbackOf(String phone) {
        for (JsonObject f : HelpApi.feedbacks(BackendServer.start()))
            if (phone.equals(f.get("mobileNo").getAsString())) return f;
        return null;
    }
}
