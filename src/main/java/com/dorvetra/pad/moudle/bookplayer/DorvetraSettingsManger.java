package com.dorvetra.pad.moudle.bookplayer;

import android.arch.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the picture-book player: the two switches "autoFlip" (自动翻页) and "voice" (音效).
 * The map is read once from the JSON stored under "playersettings" (the callers write it back
 * there after each change); a switch that is not stored yet starts on, as in SettingsEvent.
 * updateSettings publishes the map through getSettings so the open player passes it to the page.
 */
public class DorvetraSettingsManger {
    private static final String PLAYER_SETTINGS = "playersettings";
    private static final String AUTO_FLIP = "autoFlip";
    private static final String VOICE = "voice";

    private static DorvetraSettingsManger instance;

    private final Map<String, Boolean> mDorvetraPlayerSetting;
    private final MutableLiveData<Map<String, Boolean>> settings = new MutableLiveData<>();

    public static synchronized DorvetraSettingsManger getInstance() {
        if (instance == null) {
            instance = new DorvetraSettingsManger();
        }
        return instance;
    }

    private DorvetraSettingsManger() {
        Map<String, Boolean> stored = null;
        String json = StorageUtils.getConfig4String(XPadApplication.getInstance(), PLAYER_SETTINGS);
        if (json != null && json.length() > 0) {
            stored = new Gson().fromJson(json, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
        }
        mDorvetraPlayerSetting = stored != null ? stored : new HashMap<String, Boolean>();
        if (mDorvetraPlayerSetting.get(AUTO_FLIP) == null) {
            mDorvetraPlayerSetting.put(AUTO_FLIP, true);
        }
        if (mDorvetraPlayerSetting.get(VOICE) == null) {
            mDorvetraPlayerSetting.put(VOICE, true);
        }
    }

    /**
     * The live map: changes made to it are kept for the whole process.
     */
    public Map<String, Boolean> getmDorvetraPlayerSetting() {
        return mDorvetraPlayerSetting;
    }

    public MutableLiveData<Map<String, Boolean>> getSettings() {
        return settings;
    }

    /**
     * Tells the observers that the settings changed. Must run on the main thread.
     */
    public void updateSettings() {
        settings.setValue(mDorvetraPlayerSetting);
    }
}
