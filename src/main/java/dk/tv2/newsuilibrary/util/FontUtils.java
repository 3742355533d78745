/*
 * Loads the app's bundled font files from assets, caches them, and can install them as the
 * platform's default typefaces. getTypeface is the one loading path, used by every accessor and by
 * setDefaultFonts. setDefaultFonts then overwrites several static Typeface members through
 * reflection, so text without an explicit typeface renders in the app font. Each reflective step
 * catches every Throwable and only prints it, so a member missing on some platform version skips
 * that one step alone.
 */
package dk.tv2.newsuilibrary.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class FontUtils {
    private static final String FILENAME_TYPEFACE_NORMAL = "fonts/AlrightSansLT-Regular.otf";
    private static final String FILENAME_TYPEFACE_ITALIC = "fonts/AlrightSansLT-RegularItalic.otf";
    private static final String FILENAME_TYPEFACE_BOLD = "fonts/AlrightSansLT-Bold.otf";
    private static final String FILENAME_TYPEFACE_BOLD_ITALIC = "fonts/AlrightSansLT-BoldItalic.otf";
    private static final String FILENAME_TYPEFACE_BLACK = "fonts/AlrightSansLT-Black.otf";
    private static final String FILENAME_TYPEFACE_BLACK_ITALIC = "fonts/AlrightSansLT-BlackItalic.otf";
    /**
     * Keyed by asset path; its capacity of 12 exceeds the six paths used here, so entries are
     * never evicted.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);


    public static Typeface getBlackTypeface(Context context) {
        return getTypeface(context, FILENAME_TYPEFACE_BLACK);
    }

    public static Typeface getBlackItalicTypeface(Context context) {
        return getTypeface(context, FILENAME_TYPEFACE_BLACK_ITALIC);
    }

    public static Typeface getBoldItalicTypeface(Context context) {
        return getTypeface(context, FILENAME_TYPEFACE_BOLD_ITALIC);
    }

    public static Typeface getBoldTypeface(Context context) {
        return getTypeface(context, FILENAME_TYPEFACE_BOLD);
    }

    /**
     * Replaces the system default typefaces with the app fonts through reflection.
     *
     * @param ctx - a Context
     */
    public static void setDefaultFonts(Context ctx) {
        Typeface regular = getTypeface(ctx, FILENAME_TYPEFACE_NORMAL);
        Typeface bold = getTypeface(ctx, FILENAME_TYPEFACE_BOLD);
        Typeface italic = getTypeface(ctx, FILENAME_TYPEFACE_ITALIC);
        Typeface boldItalic = getTypeface(ctx, FILENAME_TYPEFACE_BOLD_ITALIC);
        // DEFAULT and SANS_SERIF both get the regular face, and DEFAULT_BOLD gets the bold face.
        replaceTypefaceField(regular, "DEFAULT");
        replaceTypefaceField(bold, "DEFAULT_BOLD");
        replaceTypefaceField(regular, "SANS_SERIF");
        replaceStyles(regular, bold, italic, boldItalic);
        // setDefault and sSystemFontMap are touched only from Lollipop (API 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setDefaultTypeface(regular);
            // Light maps to the regular face and medium to bold, and black also gets bold rather
            // than the black font file.
            replaceFontFamily(regular, regular, bold, bold);
        }
    }

    public static Typeface getTypeface(Context context, String filename) {
        Typeface typeface = sTypefaceCache.get(filename);
        if (typeface == null) {
            // On a cache miss the font is created from the application context's assets and
            // stored, and later calls with the same path return that same instance.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), filename);
            sTypefaceCache.put(filename, typeface);
        }
        return typeface;
    }

    @TargetApi(21)
    private static void setDefaultTypeface(Typeface typeface) {
        try {
            // Looks up a hidden method by name; invoke takes a null receiver because the method is
            // static.
            Method setDefault = Typeface.class.getDeclaredMethod("setDefault", Typeface.class);
            setDefault.setAccessible(true);
            setDefault.invoke(null, typeface);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void replaceStyles(Typeface regular, Typeface bold, Typeface italic, Typeface boldItalic) {
        try {
            final Field defaults = Typeface.class.getDeclaredField("sDefaults");
            defaults.setAccessible(true);
            // The array is indexed by the style constants NORMAL, BOLD, ITALIC and BOLD_ITALIC, so
            // a style lookup through it returns the matching app face.
            final Typeface[] typefaces = (Typeface[]) defaults.get(null);
            typefaces[Typeface.NORMAL] = regular;
            typefaces[Typeface.BOLD] = bold;
            typefaces[Typeface.ITALIC] = italic;
            typefaces[Typeface.BOLD_ITALIC] = boldItalic;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    private static void replaceFontFamily(Typeface normal, Typeface light, Typeface medium, Typeface black) {
        try {
            final Field font = Typeface.class.getDeclaredField("sSystemFontMap");
            font.setAccessible(true);
            // A raw Map from family name to Typeface; putting a name replaces what XML family
            // names such as "sans-serif" resolve to.
            final Map fonts = (Map) font.get(null);
            fonts.put("sans-serif", normal);
            fonts.put("sans-serif-light", light);
            fonts.put("sans-serif-medium", medium);
            fonts.put("sans-serif-black", black);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void replaceTypefaceField(Typeface typeface, String fieldName) {
        try {
            // The null target passed to set works because only static fields are looked up here.
            final Field DEFAULT = Typeface.class.getDeclaredField(fieldName);
            DEFAULT.setAccessible(true);
            DEFAULT.set(null, typeface);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
