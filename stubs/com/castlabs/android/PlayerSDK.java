// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android;

import android.content.Context;
import android.util.Log;

import com.castlabs.android.network.HttpDataSourceBuilder;

import java.util.ArrayList;
import java.util.List;

public final class PlayerSDK {
    public static HttpDataSourceBuilder HTTP_DATASOURCE_BUILDER;
    public static boolean ENABLE_CONNECTIVITY_CHECKS;
    public static int PLAYBACK_HD_CONTENT;

    private static final List<Object> PLUGINS = new ArrayList<>();

    private PlayerSDK() {
    }

    public static void register(Object plugin) {
        PLUGINS.add(plugin);
    }

    /**
     * The SDK's licence check stays in force: the stand-in cannot check a licence key, so it grants none and
     * the player refuses to open content (see PlayerController.open).
     */
    public static void init(Context context, String licenseKey) {
        Log.d("PlayerSDK", "init with " + PLUGINS.size() + " plugin(s); no licence granted");
    }

    public static boolean isLicensed() {
        return false;
    }
}
