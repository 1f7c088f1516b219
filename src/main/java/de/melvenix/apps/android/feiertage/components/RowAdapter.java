/*
 * Backs a ListView with a list of items and shows each in a row inflated from the layout passed to
 * the constructor, which the subclass fills through bind. getView reuses the recycled row when the
 * ListView offers one and inflates a new row only when it does not. An item's id is simply its
 * position.
 */
package de.melvenix.apps.android.feiertage.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter that shows each item in a row of the given layout.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	private final List<T> items;
	private final Context context;
	private final int rowLayout;

	protected RowAdapter(List<T> items, Context context, int rowLayout) {
		this.items = items;
		this.context = context;
		this.rowLayout = rowLayout;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows its earlier item until bind overwrites it, so bind must set
		// every view it uses.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(rowLayout, parent, false);
		bind(row, getItem(position));
		return row;
	}

	protected abstract void bind(View row, T item);
}
