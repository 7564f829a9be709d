/*
 * Looks up values in a Context's theme and reads raw resources into strings. Each getTheme* method
 * resolves one theme attribute and returns either its resolved data or its resource id.
 * loadThemedRawResource reads a raw template through readRawResource, then fills named
 * placeholders with the app name and seven theme colours written as #RRGGBB. A failed read is
 * logged and becomes an empty string, so a themed load then runs its replacements on an empty
 * template.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

public class ResourceUtils {
	
	private static final String logTag = "ResourceUtils";
	
	@ColorInt
	public static int getThemeColor(@NonNull Context context, @AttrRes int attrRes) {
		// resolveRefs is true, so an attribute pointing at a colour resource is followed to the
		// colour itself and tv.data holds the ARGB value. The boolean result is ignored, so an
		// attribute missing from the theme is not reported.
		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(attrRes, tv, true);
		return tv.data;
	}
	
	@ColorRes
	public static int getThemeColorResId(@NonNull Context context, @AttrRes int attrRes) {
		// Same lookup, but returns the id of the resource the attribute finally refers to instead
		// of its value.
		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(attrRes, tv, true);
		return tv.resourceId;
	}
	
	
	@StyleRes
	public static int getThemeStyleResId(@NonNull Context context, @AttrRes int attrRes) {
		// Identical lookup to getThemeColorResId; only the return annotation marks the id as a
		// style.
		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(attrRes, tv, true);
		return tv.resourceId;
	}
	
	/**
	 * Liest ein Theme basierendes HTML Template ein und ersetzt Platzhalter.
	 *
	 * @param context Kontext
	 * @param resId   Id der HTML Vorlage
	 *
	 * @return html string
	 */
	
	public static String loadThemedRawResource(Context context, @RawRes int resId) {
		String html = readRawResource(context, resId);
		
		// The app name comes from App.getContext(), while the colours below come from the theme of
		// the context argument.
		html = StringUtils.replacePlaceholder(html, "app", App.getContext().getString(R.string.app_name));
		
		// The mask drops the alpha byte and %06X pads to six upper-case hex digits: 0xFF1E88E5
		// becomes #1E88E5 and 0xFF0000FF becomes #0000FF, so transparency is lost.
		String stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.frameBackground));
		html = StringUtils.replacePlaceholder(html, "frameBackground", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.activityBackground));
		html = StringUtils.replacePlaceholder(html, "activityBackground", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.cardBackground));
		html = StringUtils.replacePlaceholder(html, "cardBackground", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.textColor));
		html = StringUtils.replacePlaceholder(html, "textColor", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.primaryOnContainer));
		html = StringUtils.replacePlaceholder(html, "primaryOnContainer", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.htmlTextBackground));
		html = StringUtils.replacePlaceholder(html, "htmlTextBackground", stringColor);
		stringColor = String.format("#%06X", 0xFFFFFF & ResourceUtils.getThemeColor(context, R.attr.dividerMaterialColor));
		html = StringUtils.replacePlaceholder(html, "dividerMaterialColor", stringColor);
		
		return html;
	}
	
	/**
	 * Liest eine {@link RawRes} in einen String ein.
	 *
	 * @param resId RawRes Id
	 *
	 * @return Den String
	 */
	public static String readRawResourceFromApp(int resId) {
		return readRawResource(App.getContext(), resId);
	}
	
	/**
	 * Liest eine {@link RawRes} in einen String ein.
	 *
	 * @param context Aktiver Context
	 * @param resId   RawRes Id
	 *
	 * @return Den String
	 */
	public static String readRawResource(Context context, @RawRes int resId) {
		// The stream is closed on every path. An unknown id throws Resources.NotFoundException, a
		// runtime exception not caught here. This Commons IO copy overload decodes with the
		// platform default charset.
		try (InputStream inputStream = context.getResources().openRawResource(resId)) {
			StringWriter writer = new StringWriter();
			IOUtils.copy(inputStream, writer);
			return writer.toString();
		} catch (IOException e) {
			// Callers cannot tell a failed read from an empty resource.
			LogUtils.errorTagWithThrowable(logTag, "Failed to read inputStream: ", e);
			return "";
		}
	}
}
