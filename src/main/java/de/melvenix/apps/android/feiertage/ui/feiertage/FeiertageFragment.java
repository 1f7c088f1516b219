/*
 * Lists the holidays of one year in a ListView, with buttons to move to the previous or next year.
 * A fragment-scoped view model holds the year and its holidays, and its LiveData drive the
 * headline text and a newly built list adapter. Settings from MainActivity are applied on view
 * creation and again on every resume.
 */
package de.melvenix.apps.android.feiertage.ui.feiertage;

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
import de.melvenix.apps.android.feiertage.components.feiertage.HolidayListAdapter;

public class FeiertageFragment extends Fragment {

    private FeiertageViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ViewModelProvider scopes the view model to this fragment, so the selected year survives
        // view recreation and configuration changes.
        viewModel = new ViewModelProvider(this).get(FeiertageViewModel.class);
        View root = inflater.inflate(R.layout.fragment_feiertage, container, false);
        viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());

        TextView year = root.findViewById(R.id.textview_headline_feiertage);
        ImageButton previous = root.findViewById(R.id.btn_previous_year_feiertage);
        ImageButton next = root.findViewById(R.id.btn_next_year_feiertage);

        ListView listview = root.findViewById(R.id.listview_feiertage);

        viewModel.getYearText().observe(getViewLifecycleOwner(), year::setText);
        // Every emission replaces the adapter with a new one, which resets the list to its top.
        viewModel.getHolidays().observe(getViewLifecycleOwner(), feiertage -> {
            HolidayListAdapter adapter = new HolidayListAdapter(feiertage, requireActivity());
            listview.setAdapter(adapter);
        });

        previous.setOnClickListener(v -> viewModel.previousYear());
        next.setOnClickListener(v -> viewModel.nextYear());

        return root;
    }

    @Override
    public void onResume() {
        // Settings are applied again on resume so changes made elsewhere take effect; this needs
        // MainActivity as host.
        viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());
        super.onResume();
    }
}
