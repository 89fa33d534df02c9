package com.dorvetra.pad.utils;

import android.content.Context;

import com.just.StorageUtils;

import java.util.UUID;

/**
 * A random UUID made on first use and kept in the app's preferences, so the device keeps the same
 * id until the app's data is cleared.
 */
public class DeviceUuidFactory {

    private static final String PREFS_DEVICE_ID = "device_uuid";

    private static volatile DeviceUuidFactory instance;

    private final String uuid;

    private DeviceUuidFactory(Context context) {
        String id = StorageUtils.getConfig4String(context, PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            StorageUtils.saveConfig4String(context, PREFS_DEVICE_ID, id);
        }
        uuid = id;
    }

    public static DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (instance == null) {
                    instance = new DeviceUuidFactory(context);
                }
            }
        }
        return instance;
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
