/*
 * Lists the 16 German states as enum constants, each holding its German name and flag drawable.
 * The constant's name is also the state's code, so FederalState.valueOf turns the codes in the
 * school-holiday asset into states. The constants are declared in alphabetical order of the German
 * names, and that order decides enum comparisons such as the state tiebreak when school holidays
 * are sorted.
 */
package de.melvenix.apps.android.feiertage.model.state;

import de.melvenix.apps.android.feiertage.R;

/**
 * The 16 German states; each constant's name is the state's code, as AppSettings stores it.
 */
public enum FederalState {
	BW("Baden-Württemberg", R.drawable.flag_bw),
	BY("Bayern", R.drawable.flag_by),
	BE("Berlin", R.drawable.flag_be),
	BB("Brandenburg", R.drawable.flag_bb),
	HB("Bremen", R.drawable.flag_hb),
	HH("Hamburg", R.drawable.flag_hh),
	HE("Hessen", R.drawable.flag_he),
	MV("Mecklenburg-Vorpommern", R.drawable.flag_mv),
	NI("Niedersachsen", R.drawable.flag_ni),
	NW("Nordrhein-Westfalen", R.drawable.flag_nw),
	RP("Rheinland-Pfalz", R.drawable.flag_rp),
	SL("Saarland", R.drawable.flag_sl),
	SN("Sachsen", R.drawable.flag_sn),
	ST("Sachsen-Anhalt", R.drawable.flag_st),
	SH("Schleswig-Holstein", R.drawable.flag_sh),
	TH("Thüringen", R.drawable.flag_th);

	private final String germanName;
	private final int flagResource;

	FederalState(String germanName, int flagResource) {
		this.germanName = germanName;
		this.flagResource = flagResource;
	}

	/**
	 * Returns the constant's identifier, such as "BW", so renaming a constant changes the code
	 * that asset lines must match.
	 */
	public String getCode() {
		return name();
	}

	public String getName() {
		return germanName;
	}

	public int getFlagResource() {
		return flagResource;
	}
}
