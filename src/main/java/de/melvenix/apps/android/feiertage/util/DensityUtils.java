package de.melvenix.apps.android.feiertage.util;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, which becomes 5 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
