/*
 * Shows a year overview screen with a headline, twelve month tiles, buttons to step the year and a
 * legend dialog. A YearViewModel holds the displayed year and publishes LiveData for the headline
 * and for each month, and observers copy those values into the headline text and into each
 * MonthButton. Settings from the hosting MainActivity are passed to the view model when the view
 * is built and again on every resume. Tapping a month tile opens the month calendar destination,
 * passing the current year and a zero-based month index in a Bundle.
 */
package de.melvenix.apps.android.feiertage.ui.year;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.ui.custom.MonthButton;

public class YearFragment extends Fragment {
	
	/**
	 * Built fresh in onCreateView rather than obtained from a ViewModelProvider, so every new view
	 * gets its own instance; onResume depends on onCreateView having set it first.
	 */
	private YearViewModel viewModel;
	
	/**
	 * Reads the year when the tile is tapped, not when the listener was attached, so after
	 * stepping with the arrows the bundle carries the year currently shown; month is zero-based,
	 * e.g. the March tile passes 2.
	 */
	private void navigateToMonth(NavController navController, int month) {
		Bundle bundle = new Bundle();
		bundle.putInt("selected.year", viewModel.getYear());
		bundle.putInt("selected.month", month);
		navController.navigate(R.id.nav_kalender_monat, bundle);
	}
	
	@Override
	public void onResume() {
		// Reapplies the activity's settings each time the fragment resumes, so changes made while
		// it was not resumed take effect; the cast fails if the host activity is not a
		// MainActivity.
		viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewModel = new YearViewModel(requireActivity().getApplication());
		View root = inflater.inflate(R.layout.fragment_year, container, false);
		// Looked up once from the activity's nav host and captured by all twelve month listeners.
		final NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
		
		// Sets the selection before the observers below attach, so each observer receives the
		// current LiveData value as soon as it becomes active.
		viewModel.setSelection(((MainActivity) requireActivity()).getAppSettings());
		
		final TextView headline = root.findViewById(R.id.textview_yearview_headline);
		final Button legendButton = root.findViewById(R.id.btn_show_legend);
		final ImageButton decreaseYear = root.findViewById(R.id.btn_previous_year_calendarview);
		final ImageButton increaseYear = root.findViewById(R.id.btn_next_year_calendarview);
		final MonthButton monthButtonJanuary = root.findViewById(R.id.btn_month_januar);
		final MonthButton monthButtonFebruary = root.findViewById(R.id.btn_month_februar);
		final MonthButton monthButtonMarch = root.findViewById(R.id.btn_month_maerz);
		final MonthButton monthButtonApril = root.findViewById(R.id.btn_month_april);
		final MonthButton monthButtonMay = root.findViewById(R.id.btn_month_mai);
		final MonthButton monthButtonJune = root.findViewById(R.id.btn_month_juni);
		final MonthButton monthButtonJuly = root.findViewById(R.id.btn_month_juli);
		final MonthButton monthButtonAugust = root.findViewById(R.id.btn_month_august);
		final MonthButton monthButtonSeptember = root.findViewById(R.id.btn_month_september);
		final MonthButton monthButtonOctober = root.findViewById(R.id.btn_month_oktober);
		final MonthButton monthButtonNovember = root.findViewById(R.id.btn_month_november);
		final MonthButton monthButtonDecember = root.findViewById(R.id.btn_month_dezember);
		
		// The arrows only change view model state; the headline and tiles are updated through the
		// observers registered below.
		decreaseYear.setOnClickListener((v) -> this.viewModel.previousYear());
		increaseYear.setOnClickListener((v) -> this.viewModel.nextYear());
		
		legendButton.setOnClickListener((v) -> {
			AlertDialog.Builder legendDialog = new AlertDialog.Builder(requireActivity());
			legendDialog
					.setView(inflater.inflate(R.layout.legende, null))
					.setNeutralButton("OK", null);
			
			legendDialog.create().show();
		});
		
		// Index 0 is January through 11 for December.
		monthButtonJanuary.setOnClickListener((v) -> navigateToMonth(navController, 0));
		monthButtonFebruary.setOnClickListener((v) -> navigateToMonth(navController, 1));
		monthButtonMarch.setOnClickListener((v) -> navigateToMonth(navController, 2));
		monthButtonApril.setOnClickListener((v) -> navigateToMonth(navController, 3));
		monthButtonMay.setOnClickListener((v) -> navigateToMonth(navController, 4));
		monthButtonJune.setOnClickListener((v) -> navigateToMonth(navController, 5));
		monthButtonJuly.setOnClickListener((v) -> navigateToMonth(navController, 6));
		monthButtonAugust.setOnClickListener((v) -> navigateToMonth(navController, 7));
		monthButtonSeptember.setOnClickListener((v) -> navigateToMonth(navController, 8));
		monthButtonOctober.setOnClickListener((v) -> navigateToMonth(navController, 9));
		monthButtonNovember.setOnClickListener((v) -> navigateToMonth(navController, 10));
		monthButtonDecember.setOnClickListener((v) -> navigateToMonth(navController, 11));
		
		// Observing with the view lifecycle owner removes these observers when the view is
		// destroyed, so recreating the view does not stack duplicate observers.
		viewModel.getHeadline().observe(getViewLifecycleOwner(), headline::setText);
		viewModel.getJanuary().observe(getViewLifecycleOwner(), monthButtonJanuary::setViewModel);
		viewModel.getFebruary().observe(getViewLifecycleOwner(), monthButtonFebruary::setViewModel);
		viewModel.getMarch().observe(getViewLifecycleOwner(), monthButtonMarch::setViewModel);
		viewModel.getApril().observe(getViewLifecycleOwner(), monthButtonApril::setViewModel);
		viewModel.getMay().observe(getViewLifecycleOwner(), monthButtonMay::setViewModel);
		viewModel.getJune().observe(getViewLifecycleOwner(), monthButtonJune::setViewModel);
		viewModel.getJuly().observe(getViewLifecycleOwner(), monthButtonJuly::setViewModel);
		viewModel.getAugust().observe(getViewLifecycleOwner(), monthButtonAugust::setViewModel);
		viewModel.getSeptember().observe(getViewLifecycleOwner(), monthButtonSeptember::setViewModel);
		viewModel.getOctober().observe(getViewLifecycleOwner(), monthButtonOctober::setViewModel);
		viewModel.getNovember().observe(getViewLifecycleOwner(), monthButtonNovember::setViewModel);
		viewModel.getDecember().observe(getViewLifecycleOwner(), monthButtonDecember::setViewModel);
		
		return root;
	}
}
