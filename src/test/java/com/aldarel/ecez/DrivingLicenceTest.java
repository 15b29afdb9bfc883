package com.aldarel.ecez;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aldarel.ecez.ui.uimine.DrivingLicence_Activity;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.ProfileApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 驾驶证认证: 我的 → 积分 → 录入驾驶证 → 拍照; 照片发给图像识别 (替身识别不出, 字段不填), 司机手填姓名和证号提交后审核中;
 * 再进来姓名是全名
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingLicenceTest {

    @Test
    public void photoGoesToOcrThenTypedNameAndNumberAreUnderReview() {
        AppRunner r = new AppRunner();
        String phone = "13920000001";
        r.signIn(phone);
        r.click(R.id.mine);
        open(r);
        r.click(R.id.sendup_img);
        r.click(R.id.am_userIconPotoLayout);
        // The camera intent targets another app, so AppRunner recorded it in outside instead of
        // starting it.
        Intent camera = r.outside.get(r.outside.size() - 1);
        // Cleared first so that the wait below only passes for a request made after this result.
        ProfileApi.lastOcrImage = null;
        // The result carries a 320×200 bitmap in the data extra, as a camera returns a thumbnail.
        shadowOf(r.front()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        r.waitUntil("识别请求", 10000, () -> ProfileApi.lastOcrImage != null);
        r.waitUntil("识别失败", 10000, () -> "识别失败,请手动填写".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ProfileApi.lastOcrImage.startsWith("/9j/"));
        // Failed recognition leaves both fields empty; am_nickName holds the licence number on
        // this screen.
        assertEquals("", r.text(R.id.driving_name));
        assertEquals("", r.text(R.id.am_nickName));

        r.type(R.id.driving_name, "周建国");
        r.type(R.id.am_nickName, "130123198001011234");
        r.click(R.id.sendupImg);
        r.waitUntil("审核中", 10000, () -> "审核中".equals(r.text(R.id.driving_info)));
        JsonObject m = BackendServer.start().member(phone);
        // The backend keeps the typed values on the member record.
        assertEquals("周建国", m.get("memberNameBase").getAsString());
        assertEquals("130123198001011234", m.get("drivingLicense").getAsString());

        // 再进来: 可改的姓名是全名, 不是遮住的 "周*"
        r.click(R.id.title_back_btn);
        // Finishing the screen in front as well brings the mine screen back, which open() waits
        // for.
        r.front().finish();
        r.pump(600);
        open(r);
        r.waitUntil("审核状态", 10000, () -> "审核中".equals(r.text(R.id.driving_info)));
        // The editable name must be the full name, not a masked one.
        assertEquals("周建国", r.text(R.id.driving_name));
    }

    /** 我的 → 积分 → 积分页上的驾驶证链接 */
    private static void open(AppRunner r) {
        r.waitFor(Mymine.class, 5000);
        PointsShopTest.pointsPageLink(r, "drivingLicense");
        r.waitFor(DrivingLicence_Activity.class, 5000);
        r.pump(600);
    }
}
