package de.melvenix.apps.android.feiertage.events.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RowAdapter;

/**
 * ListView rows of what falls on the day selected in the month view.
 */
public class EventListAdapter extends RowAdapter<String> {

	public EventListAdapter(List<String> events, Context context) {
		super(events, context, R.layout.list_item_event);
	}

	@Override
	protected void bind(View row, String event) {
		((TextView) row.findViewById(R.id.textview_event)).setText(event);
	}
}
