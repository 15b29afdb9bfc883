/*
 * Tests the home screen's startup advert and update offer. offerNewerVersion raises the server's
 * version number one above the app's versionCode, so sign-in triggers the update dialog. The first
 * test expects the advert picture cached and the package downloaded and handed to the installer; a
 * later launch then shows the cached advert, whose click opens the notice page. The second test
 * points the download at a missing file and expects a failure toast and a fresh update dialog.
 * Both restore the server version in finally so other tests see the released value.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.aldarel.ecez.ui.uihome.AdvertActivity;
import com.aldarel.ecez.ui.uiserver.NewsInfo_detail;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页: 启动广告下载缓存, 下次启动由 AdvertActivity 显示, 点图片打开公告;
 * 服务器有新版本时提示更新, DownloadService 从服务器下载安装包后打开安装
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** 服务器的版本号改成比应用自己的新; 返回原来的版本号, 测完还原 */
    private static int offerNewerVersion(AppRunner r, JsonObject version) throws Exception {
        // Phone state and storage permissions are granted before sign-in.
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int released = version.get("internalVersionNo").getAsInt();
        // The server version becomes the app's versionCode plus one.
        version.addProperty("internalVersionNo", r.app.getPackageManager().getPackageInfo(r.app.getPackageName(), 0).versionCode + 1);
        return released;
    }

    @Test
    public void advertCachedThenShownAndUpdateOffered() throws Exception {
        AppRunner r = new AppRunner();
        JsonObject version = BackendServer.start().state.data.getAsJsonObject("version");
        int released = offerNewerVersion(r, version);
        try {
            HomeActivity home = r.signIn("13980800002");
            // Waits until a picture path is saved, then requires the file at that path to be
            // non-empty.
            r.waitUntil("广告图片", 5000, () -> !SharedPreferencesUtils.getShareData("advertPicUrl1").isEmpty());
            assertTrue(new File(SharedPreferencesUtils.getShareData("advertPicUrl1")).length() > 0);

            r.waitUntil("更新提示", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("e车e站发布全新版本，请您立即下载！", shadowOf(update).getTitle());
            r.confirm(update);
            // The download gets up to 10 seconds. The outside intent must carry the Android
            // package MIME type.
            r.waitUntil("安装", 10000, () -> !r.outside.isEmpty());
            assertEquals("application/vnd.android.package-archive", r.outside.get(0).getType());
            // The package is saved as ecezapk.apk under the app's external ecezapk directory.
            assertTrue(new File(r.app.getExternalFilesDir("ecezapk"), "ecezapk.apk").length() > 0);
        } finally {
            version.addProperty("internalVersionNo", released);
        }

        // 下次启动
        r.front().finish();
        r.pump(600);
        r.start(new Intent(r.app, HomeActivity.class));
        AdvertActivity advert = r.waitFor(AdvertActivity.class, 3000);
        assertNotNull(((ImageView) advert.findViewById(R.id.advertimg)).getDrawable());
        r.click(R.id.advertimg);
        assertTrue(r.front() instanceof NewsInfo_detail);
    }

    @Test
    public void aFailedUpdateDownloadOffersTheUpdateAgain() throws Exception {
        AppRunner r = new AppRunner();
        JsonObject version = BackendServer.start().state.data.getAsJsonObject("version");
        int released = offerNewerVersion(r, version);
        String url = version.get("updateUrl").getAsString();
        // 服务器上没有这个安装包
        version.addProperty("updateUrl", url.replace("download/", "missing/"));
        try {
            r.signIn("13980800003");
            r.waitUntil("更新提示", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            r.confirm(update);
            r.waitUntil("下载失败", 10000, () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            r.pump(600);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            // A new dialog with the same title shows the update is offered again. No install
            // intent was sent.
            assertNotSame(update, again);
            assertEquals(shadowOf(update).getTitle(), shadowOf(again).getTitle());
            assertTrue(r.outside.isEmpty());
        } finally {
            version.addProperty("internalVersionNo", released);
            version.addProperty("updateUrl", url);
        }
    }
}
