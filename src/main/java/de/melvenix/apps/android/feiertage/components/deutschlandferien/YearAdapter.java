/*
 * Shows a year's school holidays in a RecyclerView, one item_deutschlandferien item per holiday
 * with the state's flag and name, the holiday's name and its dates. ViewHolder looks up the four
 * views once, when the item is inflated, and onBindViewHolder only fills them from the holiday at
 * the position, so recycled items need no new lookups.
 */
package de.melvenix.apps.android.feiertage.components.deutschlandferien;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;

/**
 * The year's school holidays of all states, an item each with the state, the name and the dates.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {

	/**
	 * Stored as given, and each adapter position indexes this list directly.
	 */
	private final List<Holiday> holidays;

	public YearAdapter(List<Holiday> holidays) {
		this.holidays = holidays;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_deutschlandferien, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Holiday holiday = holidays.get(position);
		// The flag and the state name both come from the FederalState constant. The date text from
		// getDateText shows one date when start and end fall on the same day, and a range
		// otherwise.
		holder.flag.setImageResource(holiday.getState().getFlagResource());
		holder.state.setText(holiday.getState().getName());
		holder.name.setText(holiday.getName());
		holder.dates.setText(holiday.getDateText());
	}

	@Override
	public int getItemCount() {
		return holidays.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		final ImageView flag;
		final TextView state;
		final TextView name;
		final TextView dates;

		ViewHolder(View item) {
			super(item);
			flag = item.findViewById(R.id.imageview_deutschlandferien_flag);
			state = item.findViewById(R.id.textview_deutschlandferien_state);
			name = item.findViewById(R.id.textview_deutschlandferien_name);
			dates = item.findViewById(R.id.textview_deutschlandferien_dates);
		}
	}
}
