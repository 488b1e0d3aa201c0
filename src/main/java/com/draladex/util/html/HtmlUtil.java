package com.draladex.util.html;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.crashlytics.CrashlyticsHelper;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
	private static String COLOR_REF_PATTERN_STR = "(@color/)(.*?)(>)";
	private static Pattern COLOR_REF_PATTERN = Pattern.compile(COLOR_REF_PATTERN_STR);


	/**
	 * Replace references to style color resources (e.g. @color/colorPrimary) by the color hex (e.g. #FF0000)
	 */
	private static String replaceColorReferences(Context context, String html) {
		StringBuilder sb = new StringBuilder(html);
		Matcher m = COLOR_REF_PATTERN.matcher(html);
		while (m.find()) {
			String colorName = m.group(2);
			boolean ending2Quote = colorName.endsWith("\"");
			if (ending2Quote) {
				colorName = colorName.substring(0, colorName.length() - 1);
			}
			String hexColor = getColor(context, colorName) + (ending2Quote ? "\"" : "") + ">";
			sb.replace(m.start(0), m.end(0), hexColor);
			// Offsets shift after each replacement, so matching restarts on the new text. This
			// ends because each replacement removes one "@color/".
			m = COLOR_REF_PATTERN.matcher(sb.toString());
		}
		return sb.toString();
	}

	private static String getColor(Context context, String colorName) {
		Resources resources = context.getResources();
		// The name is looked up in the package that owns applicationName. An unknown name yields
		// "#000000".
		int id = resources.getIdentifier(colorName, "color", resources.getResourcePackageName(R.string.applicationName));
		if (id == 0) {
			return "#000000";
		} else {
			int color = ResourcesCompat.getColor(resources, id, null);
			// Alpha is dropped and the hex is not zero-padded: 0x0000FF becomes "#ff", not
			// "#0000ff".
			color = color & 0xFFFFFF;
			return "#" + Integer.toHexString(color);
		}
	}

	/**
	 * Encodes any arg as HTML
	 */
	private static void htmlEncode(Object... args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i] != null && !(args[i] instanceof Number) && args[i].toString() != null) {
				args[i] = TextUtils.htmlEncode(args[i].toString());
			}
		}
	}

	/**
	 * Replace carriage return by html line break
	 */
	private static String replaceSpaces(String html) {
		if (html == null) {
			return null;
		}
		html = html.replaceAll("(\r\n|\n)", "<br />");
		return html;
	}

	/**
	 * Get a formated String and translate HTML markup in order to insert it in a TextView.<br/>
	 * The arguments will automatically be encoded by {@link TextUtils#htmlEncode(String)}.<br/>
	 * Doesn't support image
	 *
	 * @param context Application context
	 * @param stringResId String to format
	 * @param args String.format() like arguments for the string. These arguments will be HTML encoded.
	 * @return A Spanned like generate Html.fromHtml() (without image)
	 * @see android.text.Html#fromHtml(String)
	 */
	public static Spanned fromHtml(Context context, int stringResId, Object... args) {
		// The varargs array is encoded in place before formatting, so markup in arguments shows as
		// text while markup in the resource stays active.
		htmlEncode(args);
		String html;
		try {
			html = context.getString(stringResId, args);
		} catch (Throwable e) {
			Exception e2 = new Exception("stringResId='" + stringResId + "' args=" + Arrays.toString(args), e);
			CrashlyticsHelper.get().logException(e2); // not crash
			return new SpannableString("");
		}
		return fromHtml(context, html);
	}

	/**
	 * Get a formated String and translate HTML markup in order to insert it in a TextView.<br/>
	 * Doesn't support image
	 *
	 * @param context Application context
	 * @param html An HTML String
	 * @return A Spanned like generate Html.fromHtml() (without image)
	 * @see android.text.Html#fromHtml(String)
	 */
	public static Spanned fromHtml(Context context, String html) {
		return fromHtml(context, html, null);
	}

	/**
	 * Get a formated String and translate HTML markup in order to insert it in a TextView.<br/>
	 * Support image through ImageGetter
	 *
	 * @param context Application context
	 * @param html An HTML String
	 * @param imgGetter (optional; may be null). A subclass you implement to retrieve drawables for img tag.
	 * @return A Spanned like generate Html.fromHtml()
	 * @see android.text.Html#fromHtml(String)
	 */
	public static Spanned fromHtml(Context context, String html, Html.ImageGetter imgGetter) {
		// Define carriage return
		html = replaceSpaces(html);

		// Define application name
		html = html.replaceAll(Pattern.quote("{applicationName}"), context.getString(R.string.applicationName));

		// Define colors
		html = replaceColorReferences(context, html);

		// Line breaks, the application name and color references are resolved before parsing. The
		// application name is a replaceAll replacement, so a "$" or "\" in it is read specially.
		Spanned result;

		// Without a getter, img tags get no drawable.
		if (imgGetter == null) {
			result = Html.fromHtml(html);
		} else {
			result = Html.fromHtml(html, imgGetter, null);
		}
		return result;
	}
}
