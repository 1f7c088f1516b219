/*
 * Shows the settings screen. It mirrors the activity-wide AppSettings through a view model and
 * writes switch changes back into it. The view model receives the activity's settings in
 * onCreateView and again in every onResume; its LiveData fills the federal-state name and flag and
 * the checked state of four switches. Each switch changes one flag on the shared AppSettings, has
 * the activity save it, and then hands the settings to the view model again. The federal-state
 * button navigates to a separate chooser destination instead of editing the value here.
 */
package de.melvenix.apps.android.feiertage.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.config.AppSettings;

public class SettingsFragment extends Fragment {

    private SettingsViewModel viewModel;

    /**
     * onResume runs after onCreateView, so viewModel is already set. Handing the settings over
     * again lets values changed while this screen was away, for example in the state chooser,
     * reach the displayed views.
     */
    @Override
    public void onResume() {

        viewModel.setAppSettings(((MainActivity) requireActivity()).getAppSettings());

        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        this.viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Resolved through the activity's nav_host_fragment, so the button below navigates within
        // the activity's main navigation graph.
        NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);

        // Übergibt das AppSettings Objekt der Haupt-Activity an das ViewModel
        viewModel.setAppSettings(((MainActivity) requireActivity()).getAppSettings());

        Button btnChooseFederalState = view.findViewById(R.id.btn_choose_bundesland);
        final ImageView imageViewFederalState = view.findViewById(R.id.imageview_bundesland_flag);
        final TextView textViewFederalState = view.findViewById(R.id.textview_bundesland);
        final Switch switchFerien = view.findViewById(R.id.toggle_show_ferien);
        final Switch switchFeiertage = view.findViewById(R.id.toggle_show_feiertage);
        final Switch switchCircleStyle = view.findViewById(R.id.toggle_circle_calendar_style);
        final Switch switchCalendarWeek = view.findViewById(R.id.toggle_show_calendarweeks);

        btnChooseFederalState.setOnClickListener(
                v -> navController.navigate(R.id.nav_statechooser));

        // Each emitted value carries both the display name and a drawable resource id for the
        // flag, so the text and the image are always updated together.
        this.viewModel.getSelectedFederalState().observe(getViewLifecycleOwner(), AusgewaehltesBundeslandViewModel -> {
            textViewFederalState.setText(AusgewaehltesBundeslandViewModel.getName());
            imageViewFederalState.setImageResource(AusgewaehltesBundeslandViewModel.getFlagResource());
        });

        this.viewModel.getShowFerien().observe(getViewLifecycleOwner(), switchFerien::setChecked);
        this.viewModel.getShowFeiertage().observe(getViewLifecycleOwner(), switchFeiertage::setChecked);
        this.viewModel.getShowCalendarWeeks().observe(getViewLifecycleOwner(), switchCalendarWeek::setChecked);
        this.viewModel.getCircleCalendarStyle().observe(getViewLifecycleOwner(), switchCircleStyle::setChecked);

        /*
         * SWITCH ONCHECKED EVENTS
         */
        switchFerien.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // All four handlers use the same order: change the activity's shared AppSettings
            // object, have the activity persist it, then hand it to the view model so its LiveData
            // reflects the new value.
            AppSettings settings = ((MainActivity) requireActivity()).getAppSettings();

            settings.setShowFerien(isChecked);

            ((MainActivity) requireActivity()).saveAppSettings();
            this.viewModel.setAppSettings(settings);
        });


        switchFeiertage.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Same steps as the handler above, for the public-holiday flag.
            AppSettings settings = ((MainActivity) requireActivity()).getAppSettings();

            settings.setShowFeiertage(isChecked);

            ((MainActivity) requireActivity()).saveAppSettings();
            this.viewModel.setAppSettings(settings);
        });


        switchCalendarWeek.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Same steps, for the calendar-week flag that the month screen reads for its
            // week-number column.
            AppSettings settings = ((MainActivity) requireActivity()).getAppSettings();

            settings.setShowCalendarWeeks(isChecked);

            ((MainActivity) requireActivity()).saveAppSettings();
            this.viewModel.setAppSettings(settings);
        });


        switchCircleStyle.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Same steps, for the circle calendar style flag.
            AppSettings settings = ((MainActivity) requireActivity()).getAppSettings();

            settings.setCircleCalendarStyle(isChecked);

            ((MainActivity) requireActivity()).saveAppSettings();
            this.viewModel.setAppSettings(settings);
        });

        return view;
    }
}
