/*
 * Keeps the app's display settings in SharedPreferences and exposes them to the hosted fragments.
 * onCreate loads the stored values into appSettings before the fragments are restored. Screens
 * change that object in memory and then call saveAppSettings or refresh to write it back.
 * getSelectedState turns the stored state name into a FederalState.
 */
package de.melvenix.apps.android.feiertage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.melvenix.apps.android.feiertage.config.AppSettings
import de.melvenix.apps.android.feiertage.model.state.FederalState

/**
 * The one AppCompatActivity: hosts the navigation graph's fragments and keeps the app's settings.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException, because
     * lateinit has no value until then.
     */
    lateinit var appSettings: AppSettings
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate, which may already restore fragments that read them.
        appSettings = loadAppSettings()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * Each key that is missing falls back to the value a fresh AppSettings already holds, so a
     * first launch gets the defaults.
     */
    private fun loadAppSettings(): AppSettings {
        val preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        return AppSettings().apply {
            state = preferences.getString(KEY_STATE, state)
            isShowFerien = preferences.getBoolean(KEY_SHOW_FERIEN, isShowFerien)
            isShowFeiertage = preferences.getBoolean(KEY_SHOW_FEIERTAGE, isShowFeiertage)
            isShowCalendarWeeks = preferences.getBoolean(KEY_SHOW_CALENDAR_WEEKS, isShowCalendarWeeks)
            isCircleCalendarStyle = preferences.getBoolean(KEY_CIRCLE_STYLE, isCircleCalendarStyle)
        }
    }

    /**
     * apply() updates the preferences in memory at once and writes them to disk in the background,
     * without reporting failure.
     */
    fun saveAppSettings() {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit()
            .putString(KEY_STATE, appSettings.state)
            .putBoolean(KEY_SHOW_FERIEN, appSettings.isShowFerien)
            .putBoolean(KEY_SHOW_FEIERTAGE, appSettings.isShowFeiertage)
            .putBoolean(KEY_SHOW_CALENDAR_WEEKS, appSettings.isShowCalendarWeeks)
            .putBoolean(KEY_CIRCLE_STYLE, appSettings.isCircleCalendarStyle)
            .apply()
    }

    /** Called after the state chooser set a new state: stores it, so every screen reads it. */
    fun refresh() = saveAppSettings()

    /**
     * valueOf throws IllegalArgumentException unless the stored string exactly matches a
     * constant's name.
     */
    fun getSelectedState(): FederalState = FederalState.valueOf(appSettings.state)

    /**
     * Loading and saving both use these keys, so renaming one leaves the value stored under the
     * old key unread.
     */
    private companion object {
        const val PREFERENCES = "settings"
        const val KEY_STATE = "state"
        const val KEY_SHOW_FERIEN = "show_ferien"
        const val KEY_SHOW_FEIERTAGE = "show_feiertage"
        const val KEY_SHOW_CALENDAR_WEEKS = "show_calendar_weeks"
        const val KEY_CIRCLE_STYLE = "circle_calendar_style"
    }
}
