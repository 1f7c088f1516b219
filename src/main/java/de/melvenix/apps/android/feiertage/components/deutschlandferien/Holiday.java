package de.melvenix.apps.android.feiertage.components.deutschlandferien;

import java.util.Calendar;

import de.melvenix.apps.android.feiertage.model.state.FederalState;
import de.melvenix.apps.android.feiertage.util.DateHelper;

/**
 * A state's school holiday: its name and its first and last day, both included.
 */
public class Holiday {

	private final FederalState state;
	private final String name;
	private final Calendar start;
	private final Calendar end;

	public Holiday(FederalState state, String name, Calendar start, Calendar end) {
		this.state = state;
		this.name = name;
		// The calendars are kept as given and returned as is, so changing one through a getter
		// changes the holiday.
		this.start = start;
		this.end = end;
	}

	public FederalState getState() {
		return state;
	}

	public String getName() {
		return name;
	}

	public Calendar getStart() {
		return start;
	}

	public Calendar getEnd() {
		return end;
	}

	/**
	 * The first and last day as text; a holiday of one day gives that day alone.
	 */
	public String getDateText() {
		String first = DateHelper.formatDate(start);
		// A holiday of one day shows that day alone; otherwise the first and last day are joined
		// by a spaced dash.
		return DateHelper.isSameDay(start, end) ? first : first + " – " + DateHelper.formatDate(end);
	}
}
