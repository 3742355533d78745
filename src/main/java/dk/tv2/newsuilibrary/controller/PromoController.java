/*
 * Builds the promos to show for a section or a site from the content config held by NewsLibrary,
 * and opens a promo when it is tapped. A promo is kept only if it passes three filters: the user
 * has not closed it, its push-tag conditions hold, and its app-installed conditions hold. The
 * closed state is kept in NewsLibrary's shared preferences. closePromo writes it and isNotClosed
 * reads it back. openPromo, getLogUrl and the app filter all map the promo URL's scheme to an app
 * package name, and use it to choose between launching that app, viewing the URL and falling back
 * to the promo's fallback URL.
 */
package dk.tv2.newsuilibrary.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.PushController;
import dk.tv2.newslibrary.model.BaseContentConfig;

import java.util.ArrayList;
import java.util.List;

public class PromoController {

    /**
     * Prefix for the stored closed flag; the full key appends the promo id, so a promo with id 42
     * is stored under this prefix followed by 42.
     */
    private static final String KEY_CLOSED_PROMO = "PromoController_PROMO_CLOSED_";

    /**
     * Returns an empty list when the config is null, when no section has the id, or when that
     * section's promos are null; otherwise keeps the config's order of the promos that pass every
     * filter.
     */
    @NonNull
    public static List<BaseContentConfig.Promo> getPromosForSection(@NonNull Context context, @NonNull String sectionId) {
        BaseContentConfig contentConfig = NewsLibrary.getContentController().getContentConfig();
        List<BaseContentConfig.Promo> promoList = new ArrayList<>();
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();

        if (contentConfig != null) {
            for (BaseContentConfig.Section section : contentConfig.getSectionConfigs()) {
                if (section.getSectionId().equals(sectionId) && section.getPromos() != null) {
                    for (BaseContentConfig.Promo promo : section.getPromos()) {
                        if (isNotClosed(sharedPreferences, promo) && isNotFilteredTag(promo) && isNotFilteredApp(context, promo)) {
                            promoList.add(promo);
                        }
                    }
                    // Only the first section with a matching id is used; later sections with the
                    // same id are not scanned.
                    break;
                }
            }
        }

        return promoList;
    }

    /**
     * Same filtering as getPromosForSection, but it looks up the site config whose site key
     * matches and uses that site's promos.
     */
    @NonNull
    public static List<BaseContentConfig.Promo> getPromosForArticle(@NonNull Context context, @NonNull String siteKey) {
        BaseContentConfig contentConfig = NewsLibrary.getContentController().getContentConfig();
        List<BaseContentConfig.Promo> promoList = new ArrayList<>();
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();

        if (contentConfig != null) {
            for (BaseContentConfig.Site site : contentConfig.getSiteConfigs()) {
                if (site.getSiteKey().equals(siteKey)) {
                    for (BaseContentConfig.Promo promo : site.getPromos()) {
                        if (isNotClosed(sharedPreferences, promo) && isNotFilteredTag(promo) && isNotFilteredApp(context, promo)) {
                            promoList.add(promo);
                        }
                    }
                    break;
                }
            }
        }

        return promoList;
    }

    /**
     * Non-closeable promos are never recorded; isNotClosed ignores the stored flag for them
     * anyway, so they keep showing.
     */
    public static void closePromo(@NonNull BaseContentConfig.Promo promo) {
        if (promo.isCloseable()) {
            NewsLibrary.getSharedPreferences().edit().putBoolean(KEY_CLOSED_PROMO + promo.getId(), true).apply();
        }
    }

    /**
     * An empty or null URL does nothing. Every launched intent gets FLAG_ACTIVITY_NEW_TASK, so a
     * non-Activity context can start it.
     */
    public static void openPromo(@NonNull Context context, @NonNull BaseContentConfig.Promo promo) {
        if (TextUtils.isEmpty(promo.getUrl())) {
            return;
        }

        Uri uri = Uri.parse(promo.getUrl());
        String packageName = uriToPackageName(uri);

        // The URL's scheme names an app that is not installed, so the fallback URL is viewed
        // instead; any exception is reported through Error.rapport rather than thrown.
        if (!TextUtils.isEmpty(packageName) && !isPackageInstalled(context, packageName)) {
            try {
                Uri fallbackUrl = Uri.parse(promo.getFallBackUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, fallbackUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                dk.tv2.newslibrary.model.stats.Error.rapport(e, "Unable to get fallback url");
            }
        } else if (!TextUtils.isEmpty(packageName) && TextUtils.isEmpty(uri.getHost())) {
            // A scheme mapped to an installed app with no host in the URL starts that app's
            // default launch activity instead of a deep link.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } else {
            // Covers plain web URLs and app URLs that carry a host; the system resolves the view
            // intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * Yields the promo URL when the app its scheme maps to is installed, and the fallback URL
     * otherwise; callers can use it to log which target applies.
     */
    public static String getLogUrl(Context context, BaseContentConfig.Promo promo) {
        String packageName = uriToPackageName(Uri.parse(promo.getUrl()));

        if (isPackageInstalled(context, packageName)) {
            return promo.getUrl();
        } else {
            return promo.getFallBackUrl();
        }
    }

    /**
     * Returns null for a scheme without the prefix checked below. Three schemes are renamed to
     * other package names. Any other prefixed scheme is returned unchanged as the package name.
     */
    @Nullable
    private static String uriToPackageName(@NonNull Uri uri) {
        String packageName = uri.getScheme();

        if (packageName != null && packageName.startsWith("dk.tv2.")) {
            switch (packageName) {
                case "dk.tv2.vejret":
                    return "dk.tv2.vejr";
                case "dk.tv2.sportscenter":
                    return "dk.tv2.sport";
                case "dk.tv2.tvtid":
                    return "dk.releaze.tv2.tvtid";
            }
        } else {
            return null;
        }

        return packageName;
    }

    /**
     * Counts as installed only when a launch intent exists and at least one activity resolves for
     * it under MATCH_DEFAULT_ONLY.
     */
    private static boolean isPackageInstalled(@NonNull Context context, @Nullable String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            return false;
        }

        return !pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * A promo with neither install flag always passes. With only-if-installed it passes when the
     * app is present; with only-if-not-installed it passes when the app is absent. With both flags
     * set it passes either way.
     */
    private static boolean isNotFilteredApp(@NonNull Context context, @NonNull BaseContentConfig.Promo promo) {
        if (!promo.isOnlyShowIfAppInstalled() && !promo.isOnlyShowIfAppNotInstalled()) {
            return true;
        }

        Uri uri = Uri.parse(promo.getUrl());
        String packageName = uriToPackageName(uri);
        boolean isInstalled = isPackageInstalled(context, packageName);

        return (isInstalled && promo.isOnlyShowIfAppInstalled()) || (!isInstalled && promo.isOnlyShowIfAppNotInstalled());

    }

    /**
     * A null tag sets no condition. Otherwise the wanted tag must be enabled and the unwanted tag
     * must not be, as reported by the push controller.
     */
    private static boolean isNotFilteredTag(@NonNull BaseContentConfig.Promo promo) {
        PushController pushController = NewsLibrary.getPushController();
        String tagWanted = promo.getOnlyShowIfUserHasPushTag();
        String tagUnwanted = promo.getOnlyShowIfUserNotHasPushTag();

        return (tagWanted == null || pushController.isTagEnabled(tagWanted)) && (tagUnwanted == null || !pushController.isTagEnabled(tagUnwanted));
    }

    /**
     * Non-closeable promos always pass; closeable ones pass until closePromo has stored true for
     * their id.
     */
    private static boolean isNotClosed(@NonNull SharedPreferences sharedPreferences, @NonNull BaseContentConfig.Promo promo) {
        return !promo.isCloseable() || !sharedPreferences.getBoolean(KEY_CLOSED_PROMO + promo.getId(), false);
    }

}
