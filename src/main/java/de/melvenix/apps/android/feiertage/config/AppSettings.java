package de.melvenix.apps.android.feiertage.config;

/**
 * The user's settings: the selected state's code and the four flags of the settings screen.
 * MainActivity keeps one instance, loads it on start and persists it on saveAppSettings.
 */
public class AppSettings {

	/**
	 * These defaults hold until stored values replace them. The state stays a plain code, and
	 * setState accepts any string without checking it against FederalState.
	 */
	private String state = "BW";
	private boolean showFerien = true;
	private boolean showFeiertage = true;
	private boolean showCalendarWeeks = false;
	private boolean circleCalendarStyle = false;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isShowFerien() {
		return showFerien;
	}

	public void setShowFerien(boolean showFerien) {
		this.showFerien = showFerien;
	}

	public boolean isShowFeiertage() {
		return showFeiertage;
	}

	public void setShowFeiertage(boolean showFeiertage) {
		this.showFeiertage = showFeiertage;
	}

	public boolean isShowCalendarWeeks() {
		return showCalendarWeeks;
	}

	public void setShowCalendarWeeks(boolean showCalendarWeeks) {
		this.showCalendarWeeks = showCalendarWeeks;
	}

	public boolean isCircleCalendarStyle() {
		return circleCalendarStyle;
	}

	public void setCircleCalendarStyle(boolean circleCalendarStyle) {
		this.circleCalendarStyle = circleCalendarStyle;
	}
}
