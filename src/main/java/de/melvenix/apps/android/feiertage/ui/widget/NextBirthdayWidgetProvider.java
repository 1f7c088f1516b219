/*
 * App widget showing the next upcoming birthday with the names and ages of everyone listed for
 * that date. onEnabled schedules a periodic job for NextBirthdayWidgetService under id 93928, and
 * onDisabled stops that service and cancels the same job id. onUpdate runs updateWidget for each
 * widget id; it loads all birthdays on a BirthdayLoadTask, picks the next one from the current
 * time, fills the widget's text and attaches a tap that opens MainActivity.
 */
package de.melvenix.apps.android.feiertage.ui.widget;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import de.melvenix.apps.android.feiertage.MainActivity;
import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.data.geburtstage.Birthday;
import de.melvenix.apps.android.feiertage.model.birthday.BirthdayFinder;
import de.melvenix.apps.android.feiertage.task.birthday.BirthdayLoadTask;
import de.melvenix.apps.android.feiertage.util.DateHelper;
import de.melvenix.apps.android.feiertage.persistence.AppDatabase;
import de.melvenix.apps.android.feiertage.persistence.BirthdayDao;
import de.melvenix.apps.android.feiertage.service.NextBirthdayWidgetService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class NextBirthdayWidgetProvider extends AppWidgetProvider {

    // periodic refresh every three hours
    private void scheduleWidgetUpdates(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id 93928 must match the id cancelled in onDisabled, otherwise the periodic job
        // would outlive the last widget.
        JobInfo jobInfo = new JobInfo.Builder(93928, new
                ComponentName(context, NextBirthdayWidgetService.class))
                .setPeriodic(3600000 * 3)
                .build();
        jobScheduler.schedule(jobInfo);
    }

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        BirthdayDao birthdayDao = AppDatabase.getInstance(context).birthdayDao();
        // The views object is filled inside the load callback and pushed to the widget only there,
        // after the birthdays have loaded.
        RemoteViews widgetContent = new RemoteViews(context.getPackageName(), R.layout.widget_next_birthday);

        new BirthdayLoadTask(birthdayDao, birthdayList -> {
            BirthdayFinder birthdayFinder = new BirthdayFinder(birthdayList);
            Calendar now = new GregorianCalendar();
            Birthday nextBirthay = birthdayFinder.findNext(now);
            // When no next birthday is found, placeholder texts ask the user to enter birthdays.
            if (nextBirthay == null) {
                widgetContent.setTextViewText(R.id.appwidget_birthday_date,
                        "Keine Daten");
                widgetContent.setTextViewText(R.id.appwidget_birthday_name_age,
                        "Gib Geburtstage ein!");
            } else {
                // All birthdays the finder reports for the next birthday's date are listed, so
                // several people can share the widget.
                List<Birthday> birthdayList1 = birthdayFinder.findOnDate(nextBirthay.getBirthdate());
                // The year of the next anniversary counted from now; it is used for both the shown
                // date and the ages.
                int nextYear = BirthdayFinder.nextAnniversary(nextBirthay.getBirthdate(), now).get(Calendar.YEAR);
                // The birth date is shifted into the year of its next anniversary for display.
                widgetContent.setTextViewText(R.id.appwidget_birthday_date, DateHelper.formatDisplayDate(new GregorianCalendar(nextYear,
                        nextBirthay.getBirthdate().get(Calendar.MONTH), nextBirthay.getBirthdate().get(Calendar.DAY_OF_MONTH))));

                List<String> peopleWithAge = new ArrayList<>();
                for (Birthday birthday : birthdayList1) {
                    Calendar cal = birthday.getBirthdate();
                    // The age is the difference in years from the current year. For example, born
                    // in 1990 and shown in 2024 gives 34 Jahre, and one more when the next
                    // birthday falls in the following year.
                    int age = nextYear - cal.get(Calendar.YEAR);
                    // Only an age of exactly 1 uses the singular "Jahr"; 0 and every other age use
                    // "Jahre".
                    if (age == 1) {
                        peopleWithAge.add(String.format("%s (1 Jahr)", birthday.getName()));
                    } else {
                        peopleWithAge.add(String.format("%s (%s Jahre)",
                                birthday.getName(), age));
                    }
                }

                // Joins the entries with a comma and a line break; for example, "A (30 Jahre)" and
                // "B (1 Jahr)" become "A (30 Jahre),\nB (1 Jahr)".
                String allPeople = "";
                boolean first = true;
                for (String peopleWithAge1 : peopleWithAge) {
                    if (!first) {
                        allPeople += ",\n";
                    }
                    allPeople += peopleWithAge1;
                    first = false;
                }

                widgetContent.setTextViewText(R.id.appwidget_birthday_name_age, allPeople);
            }
            // The click intent is set on every update because a new RemoteViews object is built
            // each time.
            setClickIntent(context, widgetContent);
            appWidgetManager.updateAppWidget(appWidgetId, widgetContent);
        }).execute();
    }

    @Override
    public void onDisabled(Context context) {
        Intent intent = new Intent(context, NextBirthdayWidgetService.class);
        // Stops the service and cancels its periodic job so nothing keeps refreshing once no
        // widgets remain.
        context.stopService(intent);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(93928);
    }

    @Override
    public void onEnabled(Context context) {
        scheduleWidgetUpdates(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each widget id starts its own load task and database query.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private static void setClickIntent(Context context, RemoteViews views) {
        Intent clickIntent = new Intent(context, MainActivity.class);
        // Uses request code 0 and no flags, so every widget shares the same PendingIntent for
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, clickIntent, 0);
        views.setOnClickPendingIntent(R.id.appwidget_next_birthday, pendingIntent);
    }

}
