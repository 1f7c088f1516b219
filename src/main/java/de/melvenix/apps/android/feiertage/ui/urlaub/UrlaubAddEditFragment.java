/*
 * Form for adding a vacation, or for editing one when an "edit.urlaub.id" argument is passed.
 * Dates are typed or picked into two text fields and parsed with DateHelper. Saving or updating
 * checks the start date, then the end date, then that start is not after end; each failure turns
 * fields red and shows a toast. The view model's live values drive the screen: the loaded vacation
 * fills the fields, edit mode swaps the add and edit buttons, and the finished flag closes the
 * form.
 */
package de.melvenix.apps.android.feiertage.ui.urlaub;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.model.vacation.Vacation;
import de.melvenix.apps.android.feiertage.util.DateHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UrlaubAddEditFragment extends Fragment {

    /**
     * Both date fields are assigned in onCreateView; the validators and hideKeyboard read them, so
     * they must not run before the view exists.
     */
    private EditText mStartDateField;
    private EditText mEndDateField;

    private VacationEditViewModel mViewModel;
    private NavController mNavController;

    /**
     * True for empty text or for text DateHelper does not accept as a date.
     */
    private boolean isDateInvalid(EditText dateField) {
        String date = dateField.getText().toString();
        return TextUtils.isEmpty(date) || !DateHelper.isValidDate(date);
    }

    /**
     * Opens a date picker preset to the field's current date and writes the chosen date back into
     * that field.
     */
    private void showDatePicker(EditText v) {
        Calendar cal = Calendar.getInstance();
        // The calendar starts as today and is replaced by the parsed field text whenever getText
        // returns a value.
        if (v.getText() != null) {
            cal = DateHelper.parseDate(v.getText().toString());
        }

        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, which is the month index the picker expects, so it is
        // passed unchanged.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        DatePickerDialog.OnDateSetListener dateSetListener = (DatePicker view, int year1,
                                                              int monthOfYear, int dayOfMonth) -> {
            GregorianCalendar gregorianCalendar =
                    new GregorianCalendar(year1, monthOfYear, dayOfMonth);
            v.setText(DateHelper.formatDate(gregorianCalendar));
            // Resets the red colour left by a failed validation once a valid date is chosen.
            v.setTextColor(Color.BLACK);
            hideKeyboard();
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), dateSetListener,
                year, month, day);
        datePickerDialog.show();
        // Called after show so the keyboard raised by focusing the field is hidden behind the
        // dialog.
        hideKeyboard();
    }

    /**
     * Accepts a range whose start is on or before its end; for example, start and end on the same
     * day pass through isSameDay even though before() is strict. Both fields must already hold
     * valid dates, which the callers ensure by checking them first.
     */
    private boolean validateRange() {
        String startDate = mStartDateField.getText().toString();
        String endDate = mEndDateField.getText().toString();
        Calendar startCal = DateHelper.parseDate(startDate);
        Calendar endCal = DateHelper.parseDate(endDate);

        boolean rangeValid = DateHelper.isSameDay(startCal, endCal) || startCal.before(endCal);

        if (!rangeValid) {
            mStartDateField.setTextColor(Color.RED);
            mEndDateField.setTextColor(Color.RED);
            Toast.makeText(requireActivity(), "Zeitraum fehlerhaft.",
                    Toast.LENGTH_SHORT).show();
        }
        return rangeValid;
    }

    private void closeAndReturn() {
        hideKeyboard();
        mNavController.navigateUp();
    }

    /**
     * Acts only when a vacation has been loaded, so in add mode the delete does nothing.
     */
    private void deleteVacation() {
        Vacation vacation = mViewModel.getVacation().getValue();
        if (vacation != null) {
            mViewModel.deleteVacation();
        }
    }

    /**
     * The window token is taken from whichever date field has focus; with neither focused the
     * method returns without hiding anything.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText v = null;
        if (mEndDateField.hasFocus()) {
            v = mEndDateField;
        } else if (mStartDateField.hasFocus()) {
            v = mStartDateField;
        } else {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void saveVacation() {
        // The && short-circuits, so only the first failing check shows its toast, and the range
        // check runs only once both dates are valid.
        if (validateStartDate() && validateEndDate() && validateRange()) {
            Calendar start = DateHelper.parseDate(mStartDateField.getText().toString());
            Calendar end = DateHelper.parseDate(mEndDateField.getText().toString());
            // The form is not closed here; it closes only when the view model's finished value
            // turns true.
            mViewModel.insertVacation(new Vacation(start, end));
        }
    }

    private boolean validateEndDate() {
        if (isDateInvalid(mEndDateField)) {
            Toast.makeText(requireActivity(), "Enddatum fehlerhaft.",
                    Toast.LENGTH_SHORT).show();
            mEndDateField.setTextColor(Color.RED);
            return false;
        }
        return true;
    }

    private boolean validateStartDate() {
        if (isDateInvalid(mStartDateField)) {
            Toast.makeText(requireActivity(), "Startdatum fehlerhaft.", Toast.LENGTH_SHORT).show();
            mStartDateField.setTextColor(Color.RED);
            return false;
        }
        return true;
    }

    private void updateVacation() {
        Vacation vacation = mViewModel.getVacation().getValue();
        // The loaded vacation is checked first, so without one no validation runs and nothing is
        // shown.
        if (vacation != null && validateStartDate() && validateEndDate() && validateRange()) {
            Calendar start = DateHelper.parseDate(mStartDateField.getText().toString());
            Calendar end = DateHelper.parseDate(mEndDateField.getText().toString());
            // The loaded object is changed in place and handed back, so it keeps its id for the
            // update.
            vacation.setStart(start);
            vacation.setEnd(end);
            mViewModel.updateVacation(vacation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNavController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        // Built directly instead of through ViewModelProvider, so each new view gets a fresh view
        // model.
        mViewModel = new VacationEditViewModel(requireActivity().getApplication());

        // an id argument means an existing vacation is edited
        if (getArguments() != null) {
            // A missing key yields -1, so no vacation is loaded.
            int vId = getArguments().getInt("edit.urlaub.id", -1);
            if (vId != -1) {
                mViewModel.loadVacation(vId);
            }
        }

        View root = inflater.inflate(R.layout.fragment_urlaube_add_edit, container, false);
        View editControls = root.findViewById(R.id.editControls);
        View addControls = root.findViewById(R.id.addControls);

        Button saveButton = root.findViewById(R.id.button_insert_urlaub);
        Button updateButton = root.findViewById(R.id.button_update_urlaub);
        Button deleteButton = root.findViewById(R.id.button_delete_urlaub);
        mStartDateField = root.findViewById(R.id.edittext_urlaub_startdate);
        mEndDateField = root.findViewById(R.id.edittext_urlaub_enddate);

        // A value that is already present is delivered when observing starts, so loading before
        // these observers are attached still fills the fields.
        mViewModel.getVacation().observe(UrlaubAddEditFragment.this.getViewLifecycleOwner(), vacation -> {
            mStartDateField.setText(DateHelper.formatDate(vacation.getStart()));
            mEndDateField.setText(DateHelper.formatDate(vacation.getEnd()));
        });

        mViewModel.getEditMode().observe(UrlaubAddEditFragment.this.getViewLifecycleOwner(), showEdit -> {
            editControls.setVisibility(showEdit ? View.VISIBLE : View.GONE);
            addControls.setVisibility(showEdit ? View.GONE : View.VISIBLE);
        });

        mViewModel.getFinished().observe(UrlaubAddEditFragment.this.getViewLifecycleOwner(), shouldClose -> {
            if (shouldClose) {
                closeAndReturn();
            }
        });

        // Gaining focus opens the picker on the first tap; the click listener below opens it again
        // on taps while the field is already focused.
        mStartDateField.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.getId() == R.id.edittext_urlaub_startdate && hasFocus) {
                showDatePicker(mStartDateField);
            }
        });

        mStartDateField.setOnClickListener(v -> showDatePicker(mStartDateField));

        mEndDateField.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.getId() == R.id.edittext_urlaub_enddate && hasFocus) {
                showDatePicker(mEndDateField);
            }
        });

        mEndDateField.setOnClickListener(v -> showDatePicker(mEndDateField));

        saveButton.setOnClickListener(v -> saveVacation());

        updateButton.setOnClickListener(v -> updateVacation());

        deleteButton.setOnClickListener(v -> deleteVacation());

        return root;
    }

}
