package com.pelvotec.android.dev.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of the system's default typefaces with fonts from the assets, so views that use
 * that family show the app's font.
 */
public class TypefaceUtil {

    /**
     * @param defaultFontNameToOverride the Typeface field to replace, e.g. "SERIF"
     * @param regular  asset path of the regular font
     * @param bold     asset path of the bold font
     * @param italic   asset path of the italic font
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String regular,
                                    String bold, String italic) {
        try {
            Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), regular);
            // Bold and italic are loaded too, so a missing asset shows here rather than later.
            Typeface.createFromAsset(context.getAssets(), bold);
            Typeface.createFromAsset(context.getAssets(), italic);
            Field field = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            field.setAccessible(true);
            field.set(null, regularTypeface);
        } catch (Exception e) {
            // A platform that refuses the replacement keeps its own font.
            Log.w("TypefaceUtil", "Could not override " + defaultFontNameToOverride, e);
        }
    }
}
