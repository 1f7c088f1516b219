/*
 * Shows the list of states and, on a tap, stores the tapped state's code in the activity's
 * settings, asks the activity to refresh and navigates back. The adapter field is rebuilt on each
 * emission of the view model's state list, and the click handler reads the tapped item from
 * whichever adapter was built last.
 */
package de.melvenix.apps.android.feiertage.ui.statechooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.model.state.StateListAdapter;

public class StateChooserFragment extends Fragment {

    /**
     * Null until the first state list arrives and replaced on every later emission, so the click
     * handler always reads from the adapter currently set on the list view.
     */
    private StateListAdapter stateAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider, so the same view model and its loaded
        // list are reused while the fragment lives.
        StateChooserViewModel stateChooserViewModel = new ViewModelProvider(StateChooserFragment.this).get(StateChooserViewModel.class);
        View root = inflater.inflate(R.layout.fragment_statechooser, container, false);
        NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);

        ListView listView = root.findViewById(R.id.listview_bundeslaender);
        // Observing with the view's lifecycle owner removes this observer when the view is
        // destroyed, so no adapter is set on a dead list view.
        stateChooserViewModel.getStates().observe(StateChooserFragment.this.getViewLifecycleOwner(), stateList -> {
            stateAdapter = new StateListAdapter(stateList, requireActivity());
            listView.setAdapter(stateAdapter);
        });

        // store the chosen state, refresh and go back
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ((MainActivity) StateChooserFragment.this.requireActivity()).getAppSettings().setState(stateAdapter.getItem(position).getCode());
            ((MainActivity) StateChooserFragment.this.requireActivity()).refresh();
            // Navigation happens only after the new state is saved and the refresh is requested,
            // so the screen shown next already reflects the choice.
            navController.navigateUp();
        });

        return root;
    }

}
