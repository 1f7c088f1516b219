/*
 * Builds a calendar screen for one month as a grid of six week rows with seven day buttons each,
 * an optional week-number column, a headline, the text and event list for the selected day, and a
 * legend dialog. The year and month come from the fragment arguments or, without arguments, from
 * DateHelper, and are passed to the view model together with the activity's AppSettings. After
 * that, the fragment only observes the view model's LiveData and pushes each new value into its
 * views. Taps on the today, previous, next and day buttons call back into the view model, which
 * then publishes updated data to the same observers.
 */
package de.melvenix.apps.android.feiertage.ui.month;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.events.adapter.EventListAdapter;
import de.melvenix.apps.android.feiertage.util.DateHelper;
import de.melvenix.apps.android.feiertage.ui.custom.DayButton;
import de.melvenix.apps.android.feiertage.ui.custom.DayViewModel;

import java.util.Calendar;

public class MonthFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes while the fragment instance lives; assigned in onCreateView before any observer or
     * listener uses it.
     */
    private MonthViewModel viewModel;

    /**
     * Holds one week-number label per grid row, in row order 0 to 5, matching the row index of
     * dayButtonIds; setWeekNumbersVisibility walks it to show or hide the whole column.
     */
    private static final int[] weekNumberViewIds = {
            R.id.month_view_line1_kw,
            R.id.month_view_line2_kw,
            R.id.month_view_line3_kw,
            R.id.month_view_line4_kw,
            R.id.month_view_line5_kw,
            R.id.month_view_line6_kw
    };

    /**
     * Holds the day-button ids indexed [row][column], six rows by seven columns.
     * DayViewModel.getRow() must be 0 to 5 and getColumn() 0 to 6, otherwise the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[][] dayButtonIds = {
            {R.id.month_view_line1_btn1,
                    R.id.month_view_line1_btn2,
                    R.id.month_view_line1_btn3,
                    R.id.month_view_line1_btn4,
                    R.id.month_view_line1_btn5,
                    R.id.month_view_line1_btn6,
                    R.id.month_view_line1_btn7},

            {R.id.month_view_line2_btn1,
                    R.id.month_view_line2_btn2,
                    R.id.month_view_line2_btn3,
                    R.id.month_view_line2_btn4,
                    R.id.month_view_line2_btn5,
                    R.id.month_view_line2_btn6,
                    R.id.month_view_line2_btn7},

            {R.id.month_view_line3_btn1,
                    R.id.month_view_line3_btn2,
                    R.id.month_view_line3_btn3,
                    R.id.month_view_line3_btn4,
                    R.id.month_view_line3_btn5,
                    R.id.month_view_line3_btn6,
                    R.id.month_view_line3_btn7},

            {R.id.month_view_line4_btn1,
                    R.id.month_view_line4_btn2,
                    R.id.month_view_line4_btn3,
                    R.id.month_view_line4_btn4,
                    R.id.month_view_line4_btn5,
                    R.id.month_view_line4_btn6,
                    R.id.month_view_line4_btn7},

            {R.id.month_view_line5_btn1,
                    R.id.month_view_line5_btn2,
                    R.id.month_view_line5_btn3,
                    R.id.month_view_line5_btn4,
                    R.id.month_view_line5_btn5,
                    R.id.month_view_line5_btn6,
                    R.id.month_view_line5_btn7},

            {R.id.month_view_line6_btn1,
                    R.id.month_view_line6_btn2,
                    R.id.month_view_line6_btn3,
                    R.id.month_view_line6_btn4,
                    R.id.month_view_line6_btn5,
                    R.id.month_view_line6_btn6,
                    R.id.month_view_line6_btn7}
    };


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        this.viewModel = new ViewModelProvider(this).get(MonthViewModel.class);

        View view = inflater.inflate(R.layout.fragment_month, container, false);

        Calendar calToday = Calendar.getInstance();

        Bundle arguments = getArguments();
        // Each argument falls back to today's value on its own. For example, a bundle with only
        // "selected.year" = 2030 shows that year in the current month. The month uses
        // Calendar.MONTH numbering, where January is 0.
        if (arguments != null) {
            this.viewModel.setSelectedMonth(
                    arguments.getInt("selected.year", calToday.get(Calendar.YEAR)),
                    arguments.getInt("selected.month", calToday.get(Calendar.MONTH))
            );
        } else {
            this.viewModel.setSelectedMonth(
                    DateHelper.getCurrentYear(),
                    DateHelper.getCurrentMonth()
            );
        }


        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        viewModel.setAppSettings(((MainActivity) requireActivity()).getAppSettings());


        Button btnToday = view.findViewById(R.id.btn_today_monthview);
        Button btnLegende = view.findViewById(R.id.btn_legende);
        ImageButton btnPrevious = view.findViewById(R.id.btn_previous_month_monthview);
        ImageButton btnNext = view.findViewById(R.id.btn_next_month_monthview);

        TextView textViewMothName = view.findViewById(R.id.textview_monthview_headline);

        ListView listViewEvents = view.findViewById(R.id.listview_events);
        TextView textViewSelectedDay = view.findViewById(R.id.textview_selected_day);

        LinearLayout month_view_line5 = view.findViewById(R.id.month_view_line5);
        LinearLayout month_view_line6 = view.findViewById(R.id.month_view_line6);

        // All observers are tied to the view lifecycle, so they stop delivering once this view is
        // destroyed and are re-registered with the next onCreateView.
        this.viewModel.getHeadline().observe(getViewLifecycleOwner(), textViewMothName::setText);

        // GONE rather than INVISIBLE removes the header and the six labels from the layout, so the
        // day columns take up the freed width.
        this.viewModel.getShowWeekNumbers().observe(getViewLifecycleOwner(), aBoolean -> {

            setWeekNumbersVisibility(view,
                aBoolean ? View.VISIBLE : View.GONE
            );
        });

        // The view model decides whether rows 5 and 6 are needed; GONE collapses a row so the grid
        // shrinks to fit.
        this.viewModel.getShowLine5().observe(getViewLifecycleOwner(), aBoolean -> {
            month_view_line5.setVisibility(
                aBoolean ? View.VISIBLE : View.GONE
            );
        });

        this.viewModel.getShowLine6().observe(getViewLifecycleOwner(), aBoolean -> {
            month_view_line6.setVisibility(
                    aBoolean ? View.VISIBLE : View.GONE
            );
        });

        this.viewModel.getDays().observe(getViewLifecycleOwner(), dayViewModels -> {

            for (DayViewModel dayViewModel : dayViewModels) {
                DayButton thisDayButton = view.findViewById(dayButtonIds[dayViewModel.getRow()][dayViewModel.getColumn()]);

                // Hidden cells get a null listener, so a button reused from an earlier month loses
                // its old click handler along with its visibility.
                View.OnClickListener onClickListener = null;
                if (dayViewModel.isVisible()) {

                    thisDayButton.setVisibility(View.VISIBLE);

                    // The lambda captures this dayViewModel, so the tap selects exactly the date
                    // shown on that button.
                    onClickListener = v -> this.viewModel.selectDay(
                            dayViewModel.getYear(), dayViewModel.getMonth(), dayViewModel.getDay()
                    );
                } else {
                    // INVISIBLE keeps the cell's space, so the remaining buttons in the row stay
                    // in their weekday columns.
                    thisDayButton.setVisibility(View.INVISIBLE);
                }

                thisDayButton.setOnClickListener(onClickListener);
                thisDayButton.setViewModel(dayViewModel);
            }

        });

        // The list needs at least six entries, one per row; a shorter list throws
        // IndexOutOfBoundsException. Labels of hidden rows are still filled.
        this.viewModel.getWeekNumbers().observe(getViewLifecycleOwner(), weekNumberStrings -> {

            ((TextView) view.findViewById(R.id.month_view_line1_kw)).setText(weekNumberStrings.get(0));
            ((TextView) view.findViewById(R.id.month_view_line2_kw)).setText(weekNumberStrings.get(1));
            ((TextView) view.findViewById(R.id.month_view_line3_kw)).setText(weekNumberStrings.get(2));
            ((TextView) view.findViewById(R.id.month_view_line4_kw)).setText(weekNumberStrings.get(3));
            ((TextView) view.findViewById(R.id.month_view_line5_kw)).setText(weekNumberStrings.get(4));
            ((TextView) view.findViewById(R.id.month_view_line6_kw)).setText(weekNumberStrings.get(5));
        });

        this.viewModel.getSelectedDayText().observe(getViewLifecycleOwner(), textViewSelectedDay::setText);

        this.viewModel.getEvents().observe(getViewLifecycleOwner(), events -> {
            // A new adapter is built for every emitted event list instead of updating the old one.
            EventListAdapter adapter = new EventListAdapter(events, requireActivity());

            listViewEvents.setAdapter(adapter);
        });

        btnToday.setOnClickListener(v -> this.viewModel.showToday());
        btnPrevious.setOnClickListener(v -> this.viewModel.showPreviousMonth());
        btnNext.setOnClickListener(v -> this.viewModel.showNextMonth());

        // The legend layout is inflated anew on each tap, with a null parent because the dialog
        // hosts it; the OK button has no listener and only dismisses the dialog.
        btnLegende.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setView(inflater.inflate(R.layout.legende, null))
                    .setNeutralButton("OK", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        return view;
    }

    /**
     * Applies the same visibility value to the week-number header and to every row label listed in
     * weekNumberViewIds.
     */
    private void setWeekNumbersVisibility(View view, int visible) {
        ((TextView) view.findViewById(R.id.headline_kw)).setVisibility(visible);

        for (int textViewStrength : weekNumberViewIds) {
            ((TextView) view.findViewById(textViewStrength)).setVisibility(visible);
        }
    }

}
