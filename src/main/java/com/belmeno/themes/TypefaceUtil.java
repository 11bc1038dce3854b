package com.belmeno.themes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {

	/**
	 * Replaces one of Typeface's default faces (e.g. "SERIF") with the font in the assets, so
	 * every view that uses that face shows the asset font. A failure is only logged and the
	 * default face stays.
	 */
	public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontAssetPath) {
		try {
			Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontAssetPath);
			Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			defaultFontTypefaceField.setAccessible(true);
			defaultFontTypefaceField.set(null, customFontTypeface);
		} catch (Exception e) {
			Log.e(TypefaceUtil.class.getName(), "Can not set custom font " + customFontAssetPath
					+ " instead of " + defaultFontNameToOverride, e);
		}
	}
}
