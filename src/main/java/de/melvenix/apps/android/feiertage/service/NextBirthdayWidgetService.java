/*
 * When the job scheduler runs this job, it sends an APPWIDGET_UPDATE broadcast naming every placed
 * next-birthday widget so that their provider redraws them, then reports the job as done.
 */
package de.melvenix.apps.android.feiertage.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import de.melvenix.apps.android.feiertage.ui.widget.NextBirthdayWidgetProvider;

public class NextBirthdayWidgetService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
        ComponentName componentName = new ComponentName(getApplication(), NextBirthdayWidgetProvider.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(componentName);
        Intent updateIntent = new Intent(getApplication(), NextBirthdayWidgetProvider.class);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        getApplication().getBaseContext().sendBroadcast(updateIntent);
        // Passing false asks the scheduler not to retry this run.
        jobFinished(params, false);
        // Returns true, which tells the scheduler the job is still running, though jobFinished is
        // called just above, so the job ends once this returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again if it is stopped before
        // finishing.
        return true;
    }
}
