package de.melvenix.apps.android.feiertage.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.util.AppTypefaces;
import de.melvenix.apps.android.feiertage.util.DateHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Ein Monatsbutton der eine Kalenderansicht für den Monat innerhalb einer Monatsuebersicht darstellt.
 */
public class MonthButton extends AppCompatButton {
    private MonthViewModel viewModel = new MonthViewModel();

    /*
     * Paints
     */
    private Paint headerPaint;
    private Paint markerPaint;
    private Paint dayTextPaint;
    private Paint weekPaint;
    private Paint weekendPaint;
    private Paint backgroundPaint;

    /*
     * Colors
     */
    private int highlightColor;
    private int backgroundColor;
    private int weekColor;
    private int weekendColor;
    private int todayColor;
    private int schoolHolidayColor;
    private int holidayColor;
    private int birthdayColor;
    private int vacationColor;
    private int bridgeDayColor;

    /*
     * Wiederverwendete Calendar-Objekte, damit beim Zeichnen keine neuen Objekte angelegt werden muessen.
     */
    private Calendar today = new GregorianCalendar();
    private Calendar dayCalendar = new GregorianCalendar();
    private Calendar gridCalendar = new GregorianCalendar();

    public MonthButton(Context context) {
        super(context);
        initPaints();
    }

    public MonthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MonthButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * In welcher Woche des Monats befindet sich das gegebene Calendar, als gedachte Zeile im Monatsgrid
     *
     * @param c Calendar
     * @return Woche
     */
    private int weekOfYear(Calendar c) {
        // Week-of-month row in the grid; row 0 is the title and row 1 the weekday letters, so
        // callers draw at (woy + 1) * ch.
        int woy = c.get(Calendar.WEEK_OF_MONTH);
        // Probe date: if 1 Jan 2017 falls in week 0 under this calendar's week rules, the shown
        // row counts are shifted up by one so the first row is never 0.
        int woy2 = new GregorianCalendar(2017, 0, 1).get(Calendar.WEEK_OF_MONTH);
        if (woy2 == 0) {
            woy += 1;
        }
        return woy;
    }

    /**
     * Linke X-Koordinate der Spalte des gegebenen Tages im Monatsgrid.
     *
     * @param w      gesamte Breite eines Feldes
     * @param dayCal Calendar mit Tag fuer den die Spalte gesucht wird
     * @return linke Kante der Spalte
     */
    private int columnLeft(int w, Calendar dayCal) {
        // Monday is column 0 and Sunday column 6, matching the header letters; this ignores the
        // Calendar's first day of week.
        switch (dayCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return w;
            case Calendar.WEDNESDAY:
                return 2 * w;
            case Calendar.THURSDAY:
                return 3 * w;
            case Calendar.FRIDAY:
                return 4 * w;
            case Calendar.SATURDAY:
                return 5 * w;
            case Calendar.SUNDAY:
                return 6 * w;
            default:
                return 0;
        }
    }

    /**
     * Ermittelt die X-Koordinate der Spaltenmitte.
     *
     * @param w      gesamte Breite eines Feldes
     * @param dayCal Calendar mit Tag fuer den die Spalte gesucht wird
     * @return Spaltenmitte
     */
    private int columnCenter(int w, Calendar dayCal) {
        // Same column order as columnLeft plus half a cell; with w = 40, Wednesday gives 20 + 80 =
        // 100.
        switch (dayCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return (w / 2);
            case Calendar.TUESDAY:
                return (w / 2) + w;
            case Calendar.WEDNESDAY:
                return (w / 2) + (2 * w);
            case Calendar.THURSDAY:
                return (w / 2) + (3 * w);
            case Calendar.FRIDAY:
                return (w / 2) + (4 * w);
            case Calendar.SATURDAY:
                return (w / 2) + (5 * w);
            case Calendar.SUNDAY:
                return (w / 2) + (6 * w);
            default:
                return (w / 2);
        }
    }

    /**
     * Ermittlung der richtigen Farbe fuer das Calendar in Abhaengigkeit von mehreren Variablen
     *
     * @param isBirthday True wenn geburtstag
     * @param isVacation True wenn urlaub
     * @param isBridgeDay True wenn brueckentag
     * @param isHoliday True wenn feiertag
     * @param isSchoolHoliday True wenn schulferien
     * @param isToday True wenn heute
     * @return Farbe, oder -1 wenn keine zutrifft
     */
    private int dayColor(boolean isBirthday, boolean isVacation, boolean isBridgeDay, boolean isHoliday, boolean isSchoolHoliday, boolean isToday) {
        // Priority order: today wins over bridge day, holiday, birthday, vacation, then school
        // holiday; reordering changes which color a day with several flags gets.
        if (isToday) {
            return todayColor;
        } else if (isBridgeDay) {
            return bridgeDayColor;
        } else if (isHoliday) {
            return holidayColor;
        } else if (isBirthday) {
            return birthdayColor;
        } else if (isVacation) {
            return vacationColor;
        } else if (isSchoolHoliday) {
            return schoolHolidayColor;
        }
        // -1 means no marker; the caller then leaves markerPaint unchanged and draws no shape.
        return -1;
    }

    /**
     * Standard Initialisierung der Paints
     */
    private void initPaints() {
        // Colors are resolved once here; onDraw only assigns them to paints, so theme changes need
        // a new view.
        highlightColor = ContextCompat.getColor(getContext(), R.color.new_design_highlight);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.white);
        weekColor = ContextCompat.getColor(getContext(), R.color.week_background);
        weekendColor = ContextCompat.getColor(getContext(), R.color.weekend_background);
        todayColor = ContextCompat.getColor(getContext(), R.color.today);
        schoolHolidayColor = ContextCompat.getColor(getContext(), R.color.ferien);
        holidayColor = ContextCompat.getColor(getContext(), R.color.feiertag);
        bridgeDayColor = ContextCompat.getColor(getContext(), R.color.brueckentag);
        birthdayColor = ContextCompat.getColor(getContext(), R.color.geburtstag);
        vacationColor = ContextCompat.getColor(getContext(), R.color.urlaub);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);

        weekPaint = new Paint();
        weekPaint.setStyle(Paint.Style.FILL);
        weekPaint.setAntiAlias(true);

        weekendPaint = new Paint();
        weekendPaint.setStyle(Paint.Style.FILL);
        weekendPaint.setAntiAlias(true);

        headerPaint = new Paint();
        headerPaint.setColor(Color.BLACK);
        headerPaint.setAntiAlias(true);
        headerPaint.setSubpixelText(true);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setTypeface(AppTypefaces.getHeaderTypeface(getContext()));

        dayTextPaint = new Paint();
        dayTextPaint.setColor(Color.BLACK);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setSubpixelText(true);
        dayTextPaint.setStyle(Paint.Style.FILL);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setTypeface(AppTypefaces.getTextTypeface(getContext()));

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setSubpixelText(true);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setTextAlign(Paint.Align.CENTER);
        markerPaint.setTypeface(AppTypefaces.getTextTypeface(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(); //Gesamte Breite
        // The height is split into 8 rows: title, weekday letters and six week rows.
        int h = getHeight() / 8; //Hoehe einer Zeile
        int cw = w / 7; //Ein Feld = 1 Tag Breite
        int ch = h; //Ein Feld = 1 Tag Hoehe
        // Text is 70% of the cell width, e.g. cw = 40 gives 28; the height is used instead when
        // cells are flatter than wide.
        int textSize = Long.valueOf(Math.round(cw * 0.7f)).intValue(); //Textgroesse abhaengig von kalenderbreite
        if (ch < cw) {
            textSize = Long.valueOf(Math.round(ch * 0.7f)).intValue(); //Textgroesse abhaengig von kalenderhoehe
        }
        headerPaint.setTextSize(textSize);
        dayTextPaint.setTextSize(textSize);

        backgroundPaint.setColor(backgroundColor);
        weekPaint.setColor(weekColor);
        weekendPaint.setColor(weekendColor);
        // A pressed button replaces both column backgrounds with the highlight color; the colors
        // are reset every draw so the highlight clears after release.
        if (isPressed()) {
            weekPaint.setColor(highlightColor);
            weekendPaint.setColor(highlightColor);
        }

        /*
         * Leinwand mit backgroundColor fuellen
         */
        canvas.drawPaint(backgroundPaint);

        /*
         * Special vars
         */
        Calendar c = viewModel.getCalendar(); //Calendar
        String title = DateHelper.getMonthTitle(c); //Titel des Monats

        /*
         * Header
         */
        int titleMiddle = w / 2;
        int titleTop = Math.round(h * 0.85f);
        // Weekday letters sit one row below the title baseline, at the same 0.85 fraction of their
        // row.
        int contentTop = Math.round(h * 0.85f) + h;

        // Hintergrund fuer Wochenenden
        int weekendLeft = 5 * cw; //Wochentage = 5 * cw linke positionierung, weil hintergrund erst bei samstag beginnt
        int weekendWidth = 2 * cw; //Wochenenden = 2 * cw breit

        // Both background bands cover rows 1 to 7, i.e. from h down to 8h.
        canvas.drawRect(0, h, weekendLeft, h + (7 * h), weekPaint); //Bereich fuer wochen
        canvas.drawRect(weekendLeft, h, weekendLeft + weekendWidth, h + (7 * h), weekendPaint); //Bereich fuer Wochenenden

        // Titel
        canvas.drawText(title.toUpperCase(Locale.GERMAN), titleMiddle, titleTop, headerPaint);

        // 1 Reihe Header
        canvas.drawText("M", (cw / 2), contentTop, headerPaint);
        canvas.drawText("D", (cw / 2) + cw, contentTop, headerPaint);
        canvas.drawText("M", (cw / 2) + (2 * cw), contentTop, headerPaint);
        canvas.drawText("D", (cw / 2) + (3 * cw), contentTop, headerPaint);
        canvas.drawText("F", (cw / 2) + (4 * cw), contentTop, headerPaint);
        //Wochenenden
        canvas.drawText("S", (cw / 2) + (5 * cw), contentTop, headerPaint);
        canvas.drawText("S", (cw / 2) + (6 * cw), contentTop, headerPaint);

        // 2 Tage anzeigen

        dayCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // dayCalendar supplies the date compared with today, gridCalendar the grid position; both
        // start on the 1st and must be moved in step.
        gridCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Cache stuff
        int maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Monday as first day makes WEEK_OF_MONTH rows break between Sunday and Monday, matching
        // the column order.
        gridCalendar.setFirstDayOfWeek(Calendar.MONDAY);

        // cw / 2 is integer division before scaling, so for cw = 41 the radius is round(20 * 0.98)
        // = 20.
        int radius = Math.round((cw / 2) * 0.98f);
        if (ch < cw) {
            radius = Math.round((ch / 2) * 0.98f);//Radius in abhaengigkeit der Hoehe
        }

        /*
         * Ermittlung der Daten
         */
        List<Integer> birthdayList = viewModel.getBirthdays();
        List<Integer> vacationList = viewModel.getVacationDays();
        List<Integer> bridgeList = viewModel.getBridgeDays();
        List<Integer> holidayList = viewModel.getHolidays();
        List<Integer> schoolHolidayList = viewModel.getSchoolHolidays();

        /*
         * Malen
         */

        // Loop through the entire month
        for (int d = 1; d <= maxValue; d++) {
            int rectTop = 0;
            int rectStart = 0;
            dayCalendar.set(Calendar.DAY_OF_MONTH, d);

            boolean b = birthdayList.contains(d);
            boolean u = vacationList.contains(d);
            boolean bt = bridgeList.contains(d);
            boolean f = holidayList.contains(d);
            boolean sF = schoolHolidayList.contains(d);
            // this.today is the field Calendar; the local boolean of the same name shadows it from
            // here on.
            boolean today = DateHelper.isSameDay(this.today, dayCalendar);

            int bg = dayColor(b, u, bt, f, sF, today);
            if (bg != -1) {
                markerPaint.setColor(bg);
            }

            int woy = weekOfYear(gridCalendar);

            // Zeichnen des Hintergrunds auf Basis des individuellen Typen
            if (today || f || sF || bt || b || u) {
                // Kreis oder Rechteck, je nach Darstellungsart des ViewModels
                if (viewModel.isCircleStyle()) {
                    canvas.drawCircle(columnCenter(cw, gridCalendar), ((woy + 1) * ch) + (ch / 2), radius, markerPaint);
                } else {
                    // da soll ein rechteck hin
                    rectStart = columnLeft(cw, gridCalendar);
                    rectTop = (woy + 1) * ch;
                    canvas.drawRect(rectStart, rectTop, rectStart + cw, rectTop + ch, markerPaint);
                }
                // Birthdays keep black text on their marker unless a holiday or bridge day also
                // colors the day.
                if (b && !f && !bt) {
                    dayTextPaint.setColor(Color.BLACK);
                } else {
                    dayTextPaint.setColor(Color.WHITE);
                }
            } else {
                dayTextPaint.setColor(Color.BLACK);
            }
            // Zeichnen der Textnummer des Tages
            int textStart = columnCenter(cw, gridCalendar);
            int positionA = (woy + 1) * ch;
            // The baseline is placed a quarter of the cell above the cell bottom; ch = 40 gives 40
            // + 40 - 10 = 70 for row 0.
            int positionY = positionA + (ch - (Math.round(ch / 2) / 2));
            canvas.drawText(d + "", textStart, positionY, dayTextPaint);

            // Advancing gridCalendar by one day moves the next number to the next column and,
            // after Sunday, to the next row.
            gridCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Setzt ein live daten viewModel, welches das Zeichnen steuert
     *
     * @param viewModel Liveviewmodel
     */
    public void setViewModel(MonthViewModel viewModel) {
        // Replacing the model redraws at once; changes inside the same model need their own
        // invalidate.
        this.viewModel = viewModel;
        invalidate();
    }
}
