package com.aldarel.ecez;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app from its launcher for ecez.seconds (default 60),
 * printing the activity in front and saving a PNG of each screen in target/screens.
 * Not part of the test run (surefire excludes it); started with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() {
        AppRunner runner = new AppRunner(new File(System.getProperty("ecez.screens", "target/screens")));
        // the phone knows today's date (date pickers start from today)
        android.os.SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        // the person at the phone allows what the app asks for (location, camera, storage, phone state)
        org.robolectric.Shadows.shadowOf(runner.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        runner.launch();
        runner.pump(Long.getLong("ecez.seconds", 60) * 1000);
    }
}
