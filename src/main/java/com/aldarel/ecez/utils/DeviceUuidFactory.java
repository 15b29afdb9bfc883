/*
 * Produces one device identifier, shared by every instance through a static field. The constructor
 * fills it once, from its own preferences file or, on first run, from ANDROID_ID or a random UUID;
 * getDeviceUuid() then just reads it.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：第一次由 ANDROID_ID 生成（取不到时随机生成），保存后一直使用同一个
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking: the outer check skips locking once the value is set, and the
        // inner check stops two threads that both saw null from generating it twice.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    // A saved id takes priority, so the value stays the same across runs even if
                    // ANDROID_ID later changes.
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // nameUUIDFromBytes is deterministic (MD5-based, version 3), so the
                            // same ANDROID_ID always maps to the same UUID; a random UUID is used
                            // only when the id is null or the encoding fails.
                            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // Saved immediately with commit(), so later runs read this value back
                        // instead of generating a new one.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns the static value set by whichever constructor ran first; any context passed to later
     * constructors goes unused.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
