/*
 * Form for creating a birthday or editing an existing one, with name and date fields, a date
 * picker, and add, update and delete buttons. When the fragment arguments carry an id under
 * "edit.birthday.id", onCreateView asks the view model to load that birthday. Observers then fill
 * the fields, switch between the add and edit button groups, and navigate back once the view model
 * reports it is finished. Input passes validateName and validateBirthdate before a Birthday is
 * built from the parsed date and handed to insert or update.
 */
package de.melvenix.apps.android.feiertage.ui.geburtstage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.util.DateHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GeburtstagAddEditFragment extends Fragment {

	private EditText birthdateEdit;
	private EditText nameEdit;
	private NavController navController;
	private DatePickerDialog datePickerDialog;
	private BirthdayAddEditViewModel viewModel;


	/**
	 * The empty check comes first and short-circuits, so an empty field never reaches
	 * DateHelper.isValidDate.
	 */
	private boolean isBirthdateInvalid(EditText birthdateEdit) {
		String date = birthdateEdit.getText().toString();
		return TextUtils.isEmpty(date) || !DateHelper.isValidDate(date);
	}

	private void goBack() {
		hideKeyboard();
		navController.navigateUp();
	}

	/**
	 * Does nothing while no birthday is loaded. This method itself never navigates; leaving the
	 * screen is handled by the finished observer.
	 */
	private void deleteBirthday() {
		Birthday birthday = viewModel.getBirthday().getValue();
		if (birthday != null) {
			viewModel.delete();
		}
	}

	/**
	 * Hides the keyboard only when one of the two fields has focus, because the window token is
	 * taken from the focused field. With neither field focused, it returns without calling the
	 * InputMethodManager.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText focusedEdit = null;
		if (nameEdit.hasFocus())
			focusedEdit = nameEdit;
		else if (birthdateEdit.hasFocus())
			focusedEdit = birthdateEdit;
		else return;
		imm.hideSoftInputFromWindow(focusedEdit.getWindowToken(), 0);
	}

	private void saveNewBirthday() {
		// The checks short-circuit in this order, so with an empty name only the name toast
		// appears and the date is not checked.
		if (validateName() && validateBirthdate()) { // valid date and name
			String name = nameEdit.getText().toString();
			String date = birthdateEdit.getText().toString();
			Calendar geburtsdatum = DateHelper.parseDate(date);
			Birthday b = new Birthday(name, geburtsdatum);
			viewModel.insert(b);
		}
	}

	private boolean validateBirthdate() {
		if (isBirthdateInvalid(birthdateEdit)) {
			//  fehlerhafte eingabe ?
			Toast.makeText(requireActivity(), "Geburtsdatum fehlerhaft.", Toast.LENGTH_SHORT).show();
			// Red text marks the date as wrong; it turns black again only when a date is picked in
			// the dialog.
			birthdateEdit.setTextColor(Color.RED);
			return false;
		}
		return true;
	}

	private boolean validateName() {
		String nameInput = nameEdit.getText().toString();
		if (TextUtils.isEmpty(nameInput)) {
			Toast.makeText(requireActivity(), "Wähle einen Namen.", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Opens a DatePickerDialog preset to the date currently in the field, or to today's Calendar
	 * when the text is null.
	 */
	private void showDatePicker() {
		Calendar geburtsdatum = Calendar.getInstance();
		if (birthdateEdit.getText() != null) {
			geburtsdatum = DateHelper.parseDate(birthdateEdit.getText().toString());
		}
		int day = geburtsdatum.get(Calendar.DAY_OF_MONTH);
		int month = geburtsdatum.get(Calendar.MONTH);
		int year = geburtsdatum.get(Calendar.YEAR);
		// DatePickerDialog and GregorianCalendar both use zero-based months, so month1 passes
		// through unchanged; for example, picking March gives month1 = 2 and a calendar set to
		// March.
		DatePickerDialog.OnDateSetListener dateSetListener = (view, year1, month1, dayOfMonth) -> {
			Calendar newGeburtstag = new GregorianCalendar(year1, month1, dayOfMonth);
			birthdateEdit.setText(DateHelper.formatDate(newGeburtstag));
			birthdateEdit.setTextColor(Color.BLACK);
			hideKeyboard();
		};
		datePickerDialog = new DatePickerDialog(requireActivity(), dateSetListener, year, month, day);
		datePickerDialog.show();
		// Called when the dialog opens and again in the listener after a date is set, so a
		// keyboard raised by focusing the date field is dismissed.
		hideKeyboard();
	}

	private void updateBirthday() {
		// Only an already loaded birthday can be updated. That object is changed in place and then
		// passed to viewModel.update.
		Birthday b = viewModel.getBirthday().getValue();
		if (b != null) {
			if (validateName() && validateBirthdate()) {
				String newName = nameEdit.getText().toString();
				String newDate = birthdateEdit.getText().toString();
				Calendar newGeburtstag = DateHelper.parseDate(newDate);
				b.setName(newName);
				b.setYear(newGeburtstag.get(Calendar.YEAR));
				// newGeburtstag monat calendar.jan -> 0
				b.setMonth(newGeburtstag.get(Calendar.MONTH) + 1);
				b.setDay(newGeburtstag.get(Calendar.DAY_OF_MONTH));
				viewModel.update(b);
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
		// The view model is constructed directly rather than through ViewModelProvider, so each
		// new view gets a fresh instance and loads the birthday again.
		viewModel = new BirthdayAddEditViewModel(requireActivity().getApplication());
		// when edit birthday
		if (getArguments() != null) {
			// -1 marks a missing id, so arguments without this key leave no birthday loaded.
			int birthdayId = getArguments().getInt("edit.birthday.id", -1);
			if (birthdayId != -1)
				viewModel.loadBirthday(birthdayId);
		}

		View root = inflater.inflate(R.layout.fragment_geburtstage_add_edit, container, false);
		//  layouts for showing controls for edit or insert
		final View editControls = root.findViewById(R.id.editControls);
		// Only one of these two groups is visible at a time, as chosen by the edit-mode observer
		// below.
		final View addControls = root.findViewById(R.id.addControls);
		Button btnAdd = root.findViewById(R.id.button_insert_geburtstag);
		Button btnUpdate = root.findViewById(R.id.button_update_geburtstag);
		Button btnDelete = root.findViewById(R.id.button_delete_geburtstag);
		EditText nameEdit = root.findViewById(R.id.edittext_person_name);
		EditText dateEdit = root.findViewById(R.id.edittext_person_birthdate);

		// if update -> fill fields
		viewModel.getBirthday().observe(getViewLifecycleOwner(), (Birthday b) -> {
			// Runs whenever the loaded birthday changes and overwrites any text already typed into
			// both fields.
			nameEdit.setText(b.getName());
			String geburtsdatum = DateHelper.formatDate(b.getBirthdate());
			dateEdit.setText(geburtsdatum);
		});
		// if edit -> show controls else show add controls
		viewModel.getEditMode().observe(getViewLifecycleOwner(), (Boolean b) -> {
			editControls.setVisibility(b ? View.VISIBLE : View.GONE);
			addControls.setVisibility(b ? View.GONE : View.VISIBLE);
		});
		// if finished work -> return to antecedent fragment
		viewModel.getFinished().observe(getViewLifecycleOwner(), (Boolean finished) -> {
			// Returning to the previous screen happens only here, once the view model reports
			// finished, and goBack hides the keyboard before navigating up.
			if (finished)
				goBack();
		});

		dateEdit.setOnFocusChangeListener((View view, boolean b) -> {
			// The picker opens both on focus gain and on click, because clicking a field that
			// already has focus fires no focus change.
			if (view.getId() == R.id.edittext_person_birthdate) {
				if (b) {
					showDatePicker();
				}
			}
		});
		dateEdit.setOnClickListener((View view) -> showDatePicker());

		btnAdd.setOnClickListener((View view) -> saveNewBirthday());
		btnUpdate.setOnClickListener((View view) -> updateBirthday());
		btnDelete.setOnClickListener((View view) -> deleteBirthday()); // delete birthday

		// The fields are assigned last, after all listeners are set. The helper methods that read
		// them are only invoked by listeners that fire after onCreateView has returned.
		birthdateEdit = dateEdit;
		this.nameEdit = nameEdit;
		return root;
	}
}
