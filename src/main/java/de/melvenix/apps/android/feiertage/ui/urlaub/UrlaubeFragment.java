/*
 * Lists the stored vacations in a vertical RecyclerView with dividers. Tapping an entry navigates
 * to the add/edit screen with the entry's id under "edit.urlaub.id"; the floating button navigates
 * there with no arguments, so that screen loads nothing. The view model is created on each view
 * creation and released in onDestroyView.
 */
package de.melvenix.apps.android.feiertage.ui.urlaub;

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
import de.melvenix.apps.android.feiertage.model.vacation.VacationListAdapter;

public class UrlaubeFragment extends Fragment {

    private VacationListViewModel mViewModel;

    @Override
    public void onDestroyView() {
        // Releases the view model before the view is torn down, pairing with its creation in
        // onCreateView.
        mViewModel.release();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is created for every view, which is why onDestroyView releases it.
        mViewModel = new VacationListViewModel(requireActivity().getApplication());
        View root = inflater.inflate(R.layout.fragment_urlaube, container, false);
        NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);

        RecyclerView recyclerView = root.findViewById(R.id.recyclerview_urlaube);
        FloatingActionButton fab = root.findViewById(R.id.fab_urlaub_add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation()));

        // a click on an entry opens it for editing
        mViewModel.getVacations().observe(UrlaubeFragment.this.getViewLifecycleOwner(), vacationList -> {
            // A new adapter is built for every emitted list, so the displayed entries always match
            // the latest data.
            VacationListAdapter adapter =
                    new VacationListAdapter(vacationList, item -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("edit.urlaub.id", item.getId());
                        navController.navigate(R.id.nav_urlaub_add_edit, bundle);
                    });
            recyclerView.setAdapter(adapter);
        });

        // No bundle is passed, so the add/edit screen finds no id and loads no vacation.
        fab.setOnClickListener(view -> navController.navigate(R.id.nav_urlaub_add_edit));

        return root;
    }

}
