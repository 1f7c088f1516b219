package de.melvenix.apps.android.feiertage.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the calendar views. The app ships no font files, so these are the system's.
 */
public final class AppTypefaces {

	private AppTypefaces() {
	}

	/**
	 * No getter reads its context. Each returns a shared system typeface.
	 */
	public static Typeface getDefaultTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	/** The day numbers of the month view. */
	public static Typeface getDayTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	/** The month title and weekday letters of the year view. */
	public static Typeface getHeaderTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	/** The day numbers of the year view. */
	public static Typeface getTextTypeface(Context context) {
		return Typeface.DEFAULT;
	}
}
