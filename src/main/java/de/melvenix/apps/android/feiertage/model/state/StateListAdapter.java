/*
 * Fills list_item_state rows of a ListView with a state's flag image and German name, both read
 * from the FederalState constant. Rows are reused through RowAdapter, and bind sets both views
 * each time.
 */
package de.melvenix.apps.android.feiertage.model.state;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.RowAdapter;

/**
 * ListView rows of states, each with its flag and name.
 */
public class StateListAdapter extends RowAdapter<FederalState> {

	public StateListAdapter(List<FederalState> states, Context context) {
		super(states, context, R.layout.list_item_state);
	}

	@Override
	protected void bind(View row, FederalState state) {
		((ImageView) row.findViewById(R.id.imageview_state_flag)).setImageResource(state.getFlagResource());
		((TextView) row.findViewById(R.id.textview_state_name)).setText(state.getName());
	}
}
