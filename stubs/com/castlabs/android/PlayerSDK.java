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

    /** The stand-in checks no licence key: it only records that the SDK was set up. */
    public static void init(Context context, String licenseKey) {
        Log.d("PlayerSDK", "init with " + PLUGINS.size() + " plugin(s)");
    }
}
