package com.aldarel.ecez;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the app under Robolectric: starts the manifest's launcher through
 * the Application, runs the main looper as time passes, starts the activities and services the
 * app asks for, finishes and resumes them, hands results back, and keeps the intents meant for
 * other apps (dial, SMS, maps, browser) in {@link #outside}. The backend stand-in is started
 * first, so that the app's HttpConstant points at it. With a folder it saves a PNG of each
 * screen that comes to the front.
 */
public class AppRunner {
    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry parent;
        int requestCode;
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Entry> stack = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private final File shots;
    private Activity shown;
    private int shotCount;
    private Activity any;
    private Activity reported;

    public AppRunner() {
        this(null);
    }

    public AppRunner(File shots) {
        BackendServer.start();
        // bindService builds the real service and calls its onBind (HomeActivity binds DownloadService)
        System.setProperty("robolectric.bindRealServices", "true");
        // Robolectric's clock starts again in each test, the app's double-click guard does not
        try {
            java.lang.reflect.Field last = com.aldarel.ecez.utils.Constants_utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // 手机有内存: Robolectric reports none free, and the map then draws no stations
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        this.shots = shots;
        if (shots != null) shots.mkdirs();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, null, -1);
        pump(100);
        return front();
    }

    /** Opens a screen directly, as another screen of the app would. */
    public Activity start(Intent intent) {
        open(intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), -1);
        pump(100);
        return front();
    }

    /** Taps a view of the screen in front, then lets the app go on (clicks closer than 500 ms are dropped by the app). */
    public void click(int id) {
        android.view.View v = front().findViewById(id);
        if (v == null) throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " in " + front());
        v.performClick();
        pump(600);
    }

    /** Touches a view (down, then up), for the rows that open on touch release rather than on click. */
    public void tap(int id) {
        android.view.View v = front().findViewById(id);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        pump(600);
    }

    public void type(int id, String text) {
        ((android.widget.TextView) front().findViewById(id)).setText(text);
    }

    public String text(int id) {
        return ((android.widget.TextView) front().findViewById(id)).getText().toString();
    }

    /**
     * Signs in through the login screen (the one in front, else a new one) with the code the backend
     * stand-in sent, and lands on home.
     */
    public HomeActivity signIn(String phone) {
        if (!(front() instanceof Login_Activity)) start(new Intent(app, Login_Activity.class));
        type(R.id.login_inputMobile, phone);
        type(R.id.login_inputCode, newCode(phone, R.id.login_sendCode));
        click(R.id.login_Ok);
        return waitFor(HomeActivity.class, 10000);
    }

    /** Clicks the screen's send-code button and waits for the new code the backend stand-in sends to phone. */
    public String newCode(String phone, int sendButton) {
        String before = BackendServer.start().smsCode(phone);
        click(sendButton);
        waitUntil("SMS code", 10000, () -> !Objects.equals(before, BackendServer.start().smsCode(phone)));
        return BackendServer.start().smsCode(phone);
    }

    /** Presses the dialog's positive button (确定), then lets the app go on. */
    public void confirm(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(600);
    }

    /** The last record of the backend stand-in's area (a list of data.json) whose key reads value, or null. */
    public static JsonObject lastRecord(String area, String key, String value) {
        JsonObject last = null;
        for (JsonElement e : BackendServer.start().state.data.getAsJsonArray(area))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) last = e.getAsJsonObject();
        return last;
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Lets the app go on for ms milliseconds of its clock, about as long in real time. */
    public void pump(long ms) {
        for (long t = 0; t <= ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            startRequested();
            reap();
            reportForeground();
            if (shots != null && front() != shown && front() != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                shot();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Pumps until cond holds, failing after ms (15 s at least). */
    public void waitUntil(String what, long ms, BooleanSupplier cond) {
        // a slow or busy machine (CI may have two cores) gets at least 15 s
        long end = System.currentTimeMillis() + Math.max(ms, 15000);
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + "; in front: " + front());
            pump(50);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls, long ms) {
        waitUntil(cls.getSimpleName(), ms, () -> cls.isInstance(front()));
        return (T) front();
    }

    private void open(Intent intent, Entry parent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null && app.getPackageName().equals(ri.activityInfo.packageName))
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (cn == null || !app.getPackageName().equals(cn.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) e.activity.finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean found = false;
            for (Entry e : stack) {
                found |= cls.isInstance(e.activity);
                if (found) e.activity.finish();
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.activity.isFinishing()) top.controller.pause();
        Entry e = new Entry();
        e.parent = parent;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(cls, intent);
        e.activity = e.controller.get();
        any = e.activity;
        stack.add(e);
        System.out.println("[app] start " + cls.getName());
        e.controller.setup();
        if (top != null && !top.activity.isFinishing()) top.controller.saveInstanceState(new android.os.Bundle()).stop();
    }

    private void startRequested() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult r = any == null ? null : shadowOf(any).getNextStartedActivityForResult();
            int code = r == null ? -1 : r.requestCode;
            Entry parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            open(next, parent, code);
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            ComponentName cn = next.getComponent();
            if (cn == null || !app.getPackageName().equals(cn.getPackageName())) continue;
            try {
                Class<? extends Service> cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(cls, next).create().startCommand(0, services.size() + 1).get());
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /** Tells the app, as the system does, whether its process has a screen in the foreground. */
    private void reportForeground() {
        if (front() == reported) return;
        reported = front();
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = reported != null ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(info));
    }

    /** Destroys finished activities; the one below a finished top comes back with its result. */
    private void reap() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) e.controller.pause();
            if (e.parent != null && e.requestCode >= 0 && stack.contains(e.parent)) {
                ShadowActivity sa = shadowOf(e.activity);
                shadowOf(e.parent.activity).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (!below.activity.isFinishing()) below.controller.restart().resume();
            }
            e.controller.stop().destroy();
            System.out.println("[app] finish " + e.activity.getClass().getName());
        }
    }

    private void shot() {
        shown = front();
        System.out.println("[app] in front: " + shown.getClass().getName());
        Bitmap b;
        try {
            b = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        } catch (Exception | NoSuchMethodError e) {
            // with one window Robolectric's screenshot needs Java 21 (a NoSuchMethodError, bare or
            // wrapped in an ExecutionException): draw the screen's own window
            if (!(e instanceof NoSuchMethodError || e.getCause() instanceof NoSuchMethodError)) throw e;
            android.view.View decor = shown.getWindow().getDecorView();
            b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new android.graphics.Canvas(b));
        }
        File f = new File(shots, String.format("%02d-%s.png", ++shotCount, shown.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        System.out.println("[app] saved " + f);
    }

    /**
     * As on Android, a ResultReceiver made with a Handler gets its results on that Handler's
     * thread (robolectric.properties names it); Robolectric's own shadow calls it on the sender's.
     */
    @Implements(ResultReceiver.class)
    public static class ResultReceiverOnItsHandler {
        @RealObject
        private ResultReceiver real;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            Handler handler = ReflectionHelpers.getField(real, "mHandler");
            Runnable receive = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                    ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                    ReflectionHelpers.ClassParameter.from(Bundle.class, resultData));
            if (handler == null) receive.run();
            else handler.post(receive);
        }
    }
}
