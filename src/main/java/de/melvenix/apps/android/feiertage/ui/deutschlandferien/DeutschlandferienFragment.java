/*
 * Shows one year's holidays in a horizontally scrolling RecyclerView, with buttons that step the
 * year back or forward. A view model built on a CalendarRepository supplies the year headline, the
 * current month name and the selected year as LiveData. Each time the year changes, that year's
 * holidays are loaded once, and the same list goes both to a new YearAdapter and to the page
 * callback used by the scroll listener. The app settings from MainActivity are pushed into the
 * view model when the view is created and again on every resume.
 */
package de.melvenix.apps.android.feiertage.ui.deutschlandferien;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.Holiday;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.HolidayData;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.YearAdapter;
import de.melvenix.apps.android.feiertage.components.deutschlandferien.YearScrollListener;
import de.melvenix.apps.android.feiertage.data.repository.CalendarRepository;

import java.util.List;

public class DeutschlandferienFragment extends Fragment {

    DeutschlandferienViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model is created directly rather than through a ViewModelProvider, so each call
        // of onCreateView starts with a fresh instance and a fresh repository.
        viewModel = new DeutschlandferienViewModel(new CalendarRepository(getContext()));

        View root = inflater.inflate(R.layout.fragment_deutschlandferien, container, false);

        // The cast requires this fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here and in onResume.
        viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());

        RecyclerView recyclerView = root.findViewById(R.id.recyclerview_deutschland_year);
        TextView year = root.findViewById(R.id.textview_deutschland_year_headline);
        TextView monatsname = root.findViewById(R.id.textview_monthname);

        // Buttons layout
        ImageButton previousYearBtn = root.findViewById(R.id.btn_previous_year_deutschlandferien);
        ImageButton nextYearBtn = root.findViewById(R.id.btn_next_year_deutschlandferien);

        // RecyclerView Layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.hasFixedSize();

        previousYearBtn.setOnClickListener(v -> viewModel.previousYear());
        nextYearBtn.setOnClickListener(v -> viewModel.nextYear());

        // These observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are not stacked on the next onCreateView.
        viewModel.getYearText().observe(getViewLifecycleOwner(), year::setText);
        viewModel.getMonthName().observe(getViewLifecycleOwner(), monatsname::setText);
        // Each year change sets a new adapter and adds another scroll listener; earlier listeners
        // are removed first.
        viewModel.getYear().observe(getViewLifecycleOwner(), selectedYear -> {

            // The adapter and the callback get the same list instance, so the callback refers to
            // the same holidays that the adapter shows.
            List<Holiday> holidays = HolidayData.getHolidays(getContext(), selectedYear);

            YearAdapter adapter = new YearAdapter(holidays);
            recyclerView.setAdapter(adapter);

            HolidayPageCallback callback = new HolidayPageCallback(this, holidays);

            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new YearScrollListener(getContext(), linearLayoutManager, callback));
        });

        return root;
    }

    @Override
    public void onResume() {
        // Settings are applied again before super.onResume, so changes made on another screen show
        // up when the user returns.
        viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());
        super.onResume();
    }
}
