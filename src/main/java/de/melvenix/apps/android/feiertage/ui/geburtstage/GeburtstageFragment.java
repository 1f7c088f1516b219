/*
 * Lists all stored birthdays in a RecyclerView with divider lines and opens the add/edit screen,
 * either empty from the floating button or with the tapped birthday's id. The view model is
 * created directly each time the view is built and refreshed on every resume, so coming back from
 * the add/edit screen reloads the list. Each list the view model emits replaces the adapter.
 */
package de.melvenix.apps.android.feiertage.ui.geburtstage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.data.geburtstage.BirthdayAdapter;

import java.util.List;

/**
 * Fragment showing all Birthdays in List, with button to insert new birthdays.
 */
public class GeburtstageFragment extends Fragment {

	private BirthdaysViewModel viewModel;

	@Override
	public void onResume() {
		// Runs on every resume, including after popping back from the add/edit screen, so changes
		// made there appear. viewModel exists here because onCreateView runs first.
		viewModel.refresh();
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewModel = new BirthdaysViewModel(requireActivity().getApplication());
		View root = inflater.inflate(R.layout.fragment_geburtstage, container, false);
		final NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
		RecyclerView recyclerViewBirthdays = root.findViewById(R.id.recyclerview_geburtstage);
		FloatingActionButton addButton = root.findViewById(R.id.fab_geburtstage_add);
		// recyclerview layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
		recyclerViewBirthdays.setLayoutManager(layoutManager);
		// recyclerview separators-line between items
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewBirthdays.getContext(),
				layoutManager.getOrientation());
		// The divider follows the layout manager's orientation, so lines are drawn between
		// vertically stacked items.
		recyclerViewBirthdays.addItemDecoration(dividerItemDecoration);
		// viewmodel observes the list of birthdays
		viewModel.getBirthdays().observe(getViewLifecycleOwner(), (List<Birthday> birthdays) -> {
			// A new adapter is built for each emitted list. Its click callback puts the birthday
			// id under the same key that the add/edit fragment reads.
			BirthdayAdapter birthdayAdapter = new BirthdayAdapter(
					birthdays, (Birthday b) -> {
				Bundle arguments = new Bundle();
				arguments.putInt("edit.birthday.id", b.getId());
				navController.navigate(R.id.nav_geburtstage_add_edit, arguments);
			});
			recyclerViewBirthdays.setAdapter(birthdayAdapter);
		});
		addButton.setOnClickListener((View view) -> {
			// No arguments are passed, so the add/edit fragment loads no birthday and starts
			// empty.
			navController.navigate(R.id.nav_geburtstage_add_edit);
		});
		return root;
	}
}
