/*
 * Binds a list of items to RecyclerView rows that all use the list_item_holiday layout, and leaves
 * it to subclasses to fill each row through bind. RecyclerView calls onCreateViewHolder to inflate
 * a row and then onBindViewHolder for each position. That call reads the item, lets bind fill the
 * views, and attaches a click handler that passes the same item to the listener.
 */
package de.melvenix.apps.android.feiertage.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;

/**
 * A RecyclerView adapter that shows each item in a list_item_holiday row; a tap on a row hands
 * its item to the listener.
 */
public abstract class RecyclerRowAdapter<T> extends RecyclerView.Adapter<RecyclerRowAdapter.RowHolder> {

	public interface OnItemClickListener<T> {
		void onItemClick(T item);
	}

	/**
	 * The list is stored as given, not copied, and getItemCount and binding read it each time, so
	 * a caller that changes it must notify the adapter.
	 */
	private final List<T> items;
	private final OnItemClickListener<T> listener;

	protected RecyclerRowAdapter(List<T> items, OnItemClickListener<T> listener) {
		this.items = items;
		this.listener = listener;
	}

	@NonNull
	@Override
	public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_holiday, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RowHolder holder, int position) {
		T item = items.get(position);
		bind(holder.itemView, item);
		// The handler is set again on every bind and replaces the one for the row's earlier item,
		// so a recycled row reports the item it now shows.
		holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	protected abstract void bind(View row, T item);

	public static class RowHolder extends RecyclerView.ViewHolder {

		RowHolder(View row) {
			super(row);
		}
	}
}
