package dk.tv2.newsuilibrary.controller;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.model.Flag;

import java.util.List;

/**
 * Use this to control what is enabled in the News App.
 */
public class FlagsController {

    private static final String LOG_TAG = FlagsController.class.getSimpleName();

    /**
     * All flags live in one private preferences file under this name. Readers and writers must use
     * the same name, or stored values are not found.
     */
    private static final String SHARED_PREF_KEY = "key_shared_prefs";
    private static final String KEY_VIDEO_UPLOAD_ACTIVATED_FLAG = "key_video_upload_flag";
    /**
     * No method in this class writes the adfree key from a flag list. Only setIsAdfreeActivated
     * changes it.
     */
    private static final String KEY_ADFREE_ACTIVATED_FLAG = "key_adfree_flag";
    static SharedPreferences sharedPrefs;

    /**
     * Takes a list of flags and use a change in flag (from enabled to disabled or vice versa).
     * @param context - The context
     * @param flags - A list of Flag objects
     */
    public static void setFlags(@NonNull Context context, @NonNull List<Flag> flags) {
        // An empty list changes nothing. Only the key "videoUpload" is acted on, and it must match
        // exactly; other keys are ignored.
        if (flags.size() > 0) {
            for (Flag flag : flags) {
                if (flag.getKey().equals("videoUpload")) {
                    FlagsController.setIsVideoUploadActivated(flag.getValue(), context);
                }
            }
        }
    }


    /**
     * Find out if Adfree Section is Activated
     * Defaults to true
     *
     * @return Boolean
     */
    public static boolean isAdfreeActivated(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // A missing key counts as activated. The video upload flag defaults the other way.
        return sharedPrefs.getBoolean(KEY_ADFREE_ACTIVATED_FLAG, true);
    }

    /**
     * Set if Adfree Section is activated
     *
     * @param isAdfreeActivated boolean
     * @param context The context
     */
    public static void setIsAdfreeActivated(boolean isAdfreeActivated, Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        sharedPrefs.edit().putBoolean(KEY_ADFREE_ACTIVATED_FLAG, isAdfreeActivated).apply();
    }

    /**
     * Find out if Upload Video is Activated
     * Defaults to false
     *
     * @return Boolean
     */
    public static boolean isVideoUploadActivated(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(KEY_VIDEO_UPLOAD_ACTIVATED_FLAG, false);
    }

    /**
     * Set if video upload is enabled
     *
     * @param isVideoUploadActivated boolean
     * @param context The context
     */
    public static void setIsVideoUploadActivated(boolean isVideoUploadActivated, Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        sharedPrefs.edit().putBoolean(KEY_VIDEO_UPLOAD_ACTIVATED_FLAG, isVideoUploadActivated).apply();
    }

}
