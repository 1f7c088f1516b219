package de.melvenix.apps.android.feiertage.components.deutschlandferien;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Hands the first visible position of the list to the page callback whenever the list scrolls
 * or is laid out anew.
 */
public class YearScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * This must be the layout manager of the observed list, or the positions belong to another
	 * list.
	 */
	private final LinearLayoutManager layoutManager;
	private final ViewPager2.OnPageChangeCallback callback;

	public YearScrollListener(Context context, LinearLayoutManager layoutManager,
	                          ViewPager2.OnPageChangeCallback callback) {
		this.layoutManager = layoutManager;
		this.callback = callback;
	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		// NO_POSITION means no item is laid out, for example in an empty list; the callback is
		// then skipped.
		int position = layoutManager.findFirstVisibleItemPosition();
		if (position != RecyclerView.NO_POSITION) {
			// A list position is passed as the page; it comes on every scroll step, often
			// repeating the same position.
			callback.onPageSelected(position);
		}
	}
}
