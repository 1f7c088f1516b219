/*
 * Start screen showing a headline, the counts of Feiertage and Brückentage, and the name and date
 * of the next holiday for the state chosen in MainActivity. It also has buttons that navigate to
 * the other screens and one that shares the app. The view model, scoped to this fragment, receives
 * the selected state when the view is built and again on every resume. It exposes headline, counts
 * and next holiday as LiveData that the views observe, while the previous and next buttons only
 * ask it to change the year. All navigation goes through the NavController of the activity's
 * nav_host_fragment.
 */
package de.melvenix.apps.android.feiertage.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.feiertage.NextHoliday;
import de.melvenix.apps.android.feiertage.util.DateHelper;

public class HomeFragment extends Fragment {

	private HomeViewModel viewModel;


	/**
	 * Builds a plain-text ACTION_SEND intent carrying the share message and wraps it in a chooser
	 * titled with text_share, so the user picks the target app each time.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message));
		sendIntent.setType("text/plain");
		Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.text_share));
		startActivity(shareIntent);
	}

	@Override
	public void onResume() {
		// Applies the activity's selected state again on each resume so a state changed while this
		// fragment was away is shown. viewModel is already set, because onCreateView runs before
		// onResume.
		viewModel.setSelectedState(((MainActivity) requireActivity()).getSelectedState());
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// ViewModelProvider(this) returns the same view model for this fragment across
		// configuration changes such as rotation, so the state it holds survives them.
		viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
		View root = inflater.inflate(R.layout.fragment_home, container, false);
		NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
		viewModel.setSelectedState(((MainActivity) requireActivity()).getSelectedState());

		// Headline
		TextView textViewHeadline = root.findViewById(R.id.textview_mainmenu_headline);
		// feiertage amount
		TextView textViewFeiertage = root.findViewById(R.id.textview_mainmenu_feiertage_anzahl);
		// brückentage amount
		TextView textViewBrueckentage = root.findViewById(R.id.textview_mainmenu_brueckentage_anzahl);
		// name of next holiday
		TextView nextFeiertagName = root.findViewById(R.id.textview_mainmenu_nextfeiertag_name);
		// date of next holiday
		TextView nextFeiertagDate = root.findViewById(R.id.textview_mainmenu_nextfeiertag_date);

		// Of the buttons found here, only the two year arrows act on the view model; the others
		// navigate or share.
		ImageButton btnLastYear = root.findViewById(R.id.btn_previous_year_startup);
		ImageButton btnNextYear = root.findViewById(R.id.btn_next_year_startup);
		Button btnStartupKalender = root.findViewById(R.id.startup_btn_calendar);
		Button btnStartupFerien = root.findViewById(R.id.startup_btn_ferien);
		Button btnStartupBirthdays = root.findViewById(R.id.startup_btn_birthdays);
		Button btnStartupUrlaub = root.findViewById(R.id.startup_btn_urlaub);
		Button btnStartupFeiertage = root.findViewById(R.id.startup_btn_feiertage);
		Button btnStartupBrueckentage = root.findViewById(R.id.startup_btn_brueckentage);
		Button btnStartupSettings = root.findViewById(R.id.startup_btn_settings);
		Button btnStartupDEFerien = root.findViewById(R.id.startup_btn_deutschlandferien);
		Button btnStartupShare = root.findViewById(R.id.startup_btn_share);

		// The year buttons change no views directly; the observers registered below update the
		// views from the view model's new values.
		btnLastYear.setOnClickListener(v -> viewModel.previousYear());
		btnNextYear.setOnClickListener(v -> viewModel.nextYear());
		// Each start button maps to one navigation destination id, and none of them passes
		// arguments.
		btnStartupKalender.setOnClickListener(v -> {
			navController.navigate(R.id.nav_kalender);
		});
		btnStartupFerien.setOnClickListener(v -> {
			navController.navigate(R.id.nav_ferien);
		});
		btnStartupFeiertage.setOnClickListener(v -> {
			navController.navigate(R.id.nav_feiertage);
		});
		btnStartupBrueckentage.setOnClickListener(v -> {
			navController.navigate(R.id.nav_brueckentage);
		});
		btnStartupSettings.setOnClickListener(v -> {
			navController.navigate(R.id.nav_settings);
		});
		btnStartupBirthdays.setOnClickListener(v -> {
			navController.navigate(R.id.nav_geburtstage);
		});
		btnStartupUrlaub.setOnClickListener(v -> {
			navController.navigate(R.id.nav_urlaube);
		});
		btnStartupDEFerien.setOnClickListener(v -> {
			navController.navigate(R.id.nav_deutchlandferien);
		});
		btnStartupShare.setOnClickListener(v -> {
			shareApp();
		});
		viewModel.getFeiertageCount().observe(getViewLifecycleOwner(), textViewFeiertage::setText);
		viewModel.getBrueckentageCount().observe(getViewLifecycleOwner(), textViewBrueckentage::setText);
		// The next holiday's date is formatted with DateHelper.formatDate, the same formatter the
		// birthday form uses, and its name is set in a separate view.
		viewModel.getNextHoliday().observe(getViewLifecycleOwner(), (NextHoliday nh) -> {
			nextFeiertagDate.setText(DateHelper.formatDate(nh.getDate()));
			nextFeiertagName.setText(nh.getName());
		});
		// The headline is observed last, but all observers are registered before root is returned,
		// so no emitted value is missed once the view is shown.
		viewModel.getHeadline().observe(getViewLifecycleOwner(), textViewHeadline::setText);
		return root;
	}
}
