/*
 * Shows a year-based list of Ferien entries for the state selected in MainActivity. The view model
 * is scoped to this fragment and receives the activity's selected state twice: when the view is
 * built and again on every resume. It publishes a headline and a list that the view observes. The
 * previous and next buttons only tell the view model to shift the year, and the observers then
 * refresh the views.
 */
package de.melvenix.apps.android.feiertage.ui.ferien;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.ferien.FerienAdapter;

public class FerienFragment extends Fragment {

	private FerienViewModel viewModel;

	@Override
	public void onResume() {
		// Sends the state again here so that a state chosen in the activity while this fragment
		// was in the background is applied. viewModel is already assigned, because onCreateView
		// runs before onResume.
		viewModel.setSelectedState(((MainActivity) requireActivity()).getSelectedState());
		super.onResume();
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		viewModel = new ViewModelProvider(this).get(FerienViewModel.class);
		View root = inflater.inflate(R.layout.fragment_ferien, container, false);
		viewModel.setSelectedState(((MainActivity) requireActivity()).getSelectedState());
		TextView textViewHeadline = root.findViewById(R.id.textview_headline_ferien);
		ImageButton btnLastYear = root.findViewById(R.id.btn_previous_year_ferien);
		ImageButton btnNextYear = root.findViewById(R.id.btn_next_year_ferien);
		ListView listViewFerien = root.findViewById(R.id.listview_ferien);

		viewModel.getHeadline().observe(getViewLifecycleOwner(), textViewHeadline::setText);
		// Each emitted list gets a new FerienAdapter instead of an update to the existing one.
		viewModel.getFerien().observe(getViewLifecycleOwner(), feria -> listViewFerien.setAdapter(new FerienAdapter(feria, requireActivity())));
		btnLastYear.setOnClickListener(v -> viewModel.previousYear());
		btnNextYear.setOnClickListener(v -> viewModel.nextYear());
		return root;
	}
}
