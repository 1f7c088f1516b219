/*
 * Shows the bridge days of one year as a list with a headline and buttons to step a year back or
 * forward. All the data comes from BrueckentageViewModel: the fragment feeds it the activity's app
 * settings, observes its headline and bridge-day list, and forwards the year buttons to it, so the
 * view only redraws when the model publishes new values.
 */
package de.melvenix.apps.android.feiertage.ui.brueckentage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.view.adapter.BridgeDayAdapter;

public class BrueckentageFragment extends Fragment {

    private BrueckentageViewModel viewModel;

    @Override
    public void onResume() {
        // Recomputes from the current settings each time the fragment comes back to the
        // foreground, so a settings change made on another screen shows up here. This needs the
        // view model created in onCreateView.
        viewModel.update(((MainActivity) requireActivity()).getAppSettings());
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model, including the chosen year, survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(BrueckentageViewModel.class);
        View root = inflater.inflate(R.layout.fragment_brueckentage, container, false);
        viewModel.update(((MainActivity) requireActivity()).getAppSettings());

        TextView headlineView = root.findViewById(R.id.textview_brueckentage_headline);
        ImageButton btnPreviousYear = root.findViewById(R.id.btn_previous_year_brueckentage);
        ImageButton btnNextYear = root.findViewById(R.id.btn_next_year_brueckentage);
        ListView displayDaysView = root.findViewById(R.id.listview_brueckentage);

        // Observing with the view's lifecycle stops updates once the view is destroyed, and avoids
        // stacking duplicate observers when the view is recreated.
        viewModel.getHeadline().observe(getViewLifecycleOwner(), headlineView::setText);

        viewModel.getBridgeDays().observe(getViewLifecycleOwner(), bridgeDays -> {
            // Each new list gets a fresh adapter rather than an update to the old one.
            BridgeDayAdapter adapter = new BridgeDayAdapter(bridgeDays, getContext());
            displayDaysView.setAdapter(adapter);
        });

        // The buttons only change the view model; the observers above redraw the headline and the
        // list.
        btnPreviousYear.setOnClickListener(view -> viewModel.previousYear());
        btnNextYear.setOnClickListener(view -> viewModel.nextYear());

        return root;
    }
}
