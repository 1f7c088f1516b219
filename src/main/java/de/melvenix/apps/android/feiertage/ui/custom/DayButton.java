/*
 * Draws one calendar day as a button. It first fills the whole surface with the highlight color,
 * then draws a circle or a near-full rectangle in a color chosen from the day's state, then
 * centers the day number on top. Each constructor sets a 10 dp padding, then caches that padding
 * together with the palette and paints. The day's state comes from a DayViewModel handed in
 * through setViewModel, which requests a redraw.
 */
package de.melvenix.apps.android.feiertage.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import androidx.core.content.ContextCompat;

import de.melvenix.apps.android.feiertage.R;
import de.melvenix.apps.android.feiertage.util.AppTypefaces;
import de.melvenix.apps.android.feiertage.util.DensityUtils;

import java.util.Calendar;

public class DayButton extends AppCompatButton {

    private int paddingLeft, paddingTop, paddingRight, paddingBottom,
            defaultBackgroundColor, selectedDayColor, todayColor, publicHolidayColor, vacationColor,
            bridgeDayColor, holidayColor, birthdayColor, whiteColor, darkColor, pressedColor;

    private Paint backgroundPaint, shapePaint, textPaint;

    /**
     * Must be set through setViewModel before the first draw, because onDraw reads it without a
     * null check.
     */
    private DayViewModel viewModel;

    public DayButton(Context context) {
        super(context);
        this.applyPadding(context);
        this.initPaints(context);
    }

    public DayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyPadding(context);
        this.initPaints(context);
    }

    public DayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyPadding(context);
        this.initPaints(context);
    }

    /**
     * Runs before initPaints so that the padding cached there is this 10 dp value.
     */
    private void applyPadding(Context context) {
        int padding = DensityUtils.dpToPx(context, 10);
        this.setPadding(padding, padding, padding, padding);
    }

    private void initPaints(Context context) {
        // Cached once; later padding changes are not seen by onDraw.
        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();

        this.pressedColor = Color.WHITE;
        this.darkColor = ContextCompat.getColor(getContext(), R.color.new_design_dark);
        this.whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        this.defaultBackgroundColor = ContextCompat.getColor(context, R.color.default_background);
        int primaryColor = ContextCompat.getColor(context, R.color.new_design_highlight);
        this.holidayColor = ContextCompat.getColor(getContext(), R.color.ferien);
        this.selectedDayColor = ContextCompat.getColor(getContext(), R.color.selected_day);
        this.publicHolidayColor = ContextCompat.getColor(getContext(), R.color.feiertag);
        this.bridgeDayColor = ContextCompat.getColor(getContext(), R.color.brueckentag);
        this.todayColor = ContextCompat.getColor(getContext(), R.color.today);
        this.birthdayColor = ContextCompat.getColor(getContext(), R.color.geburtstag);
        this.vacationColor = ContextCompat.getColor(getContext(), R.color.urlaub);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(primaryColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.shapePaint = new Paint();
        this.shapePaint.setStyle(Paint.Style.FILL);
        this.shapePaint.setAntiAlias(true);

        Paint outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        this.textPaint = new Paint();
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(AppTypefaces.getDefaultTypeface(context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();
        int canvasWidth = width - this.paddingLeft - this.paddingRight;
        int canvasHeight = height - this.paddingTop - this.paddingBottom;

        // Fills the whole canvas, padding included, so the highlight color frames the day shape.
        canvas.drawPaint(backgroundPaint);

        // Defaults for a day with no special state: the plain background with dark text.
        shapePaint.setColor(defaultBackgroundColor);
        textPaint.setColor(darkColor);
        textPaint.setTypeface(AppTypefaces.getDayTypeface(this.getContext()));

        Calendar calendar = Calendar.getInstance();

        // The first matching state wins: pressed, then selected, today, bridge day, public
        // holiday, birthday, vacation, and finally school holiday.
        if(this.isPressed()) {
            this.shapePaint.setColor(this.pressedColor);
            this.textPaint.setColor(this.darkColor);
        } else if(viewModel.isSelected()) {
            this.shapePaint.setColor(this.selectedDayColor);
            this.textPaint.setColor(this.darkColor);
        } else if(calendar.get(Calendar.YEAR) == viewModel.getYear() && calendar.get(Calendar.MONTH) == viewModel.getMonth()
                && calendar.get(Calendar.DAY_OF_MONTH) == viewModel.getDay()) {
            this.shapePaint.setColor(this.todayColor);
            this.textPaint.setColor(this.whiteColor);
        } else if(viewModel.isBridgeDay()) {
            this.shapePaint.setColor(this.bridgeDayColor);
            this.textPaint.setColor(this.whiteColor);
        } else if(viewModel.isPublicHoliday()) {
            this.shapePaint.setColor(this.publicHolidayColor);
            this.textPaint.setColor(this.whiteColor);
        } else if(viewModel.isBirthday()) {
            this.shapePaint.setColor(this.birthdayColor);
            this.textPaint.setColor(this.darkColor);
        } else if(viewModel.isVacation()) {
            this.shapePaint.setColor(this.vacationColor);
            this.textPaint.setColor(this.whiteColor);
        } else if(viewModel.isSchoolHoliday()) {
            this.shapePaint.setColor(this.holidayColor);
            this.textPaint.setColor(this.whiteColor);
        }

        if(viewModel.isCircle()) {
            float centerX = this.paddingLeft + (canvasWidth / 2f);
            float centerY = this.paddingTop + (canvasHeight / 2f);
            float radius = 0.98f;

            // The radius is 98% of half the full width or height, whichever side is shorter once
            // padding is removed. For a 100×80 view with 10 px padding, the padded area is 80×60,
            // so the radius is 0.98×40 = 39.2 around the center (50, 40).
            if(canvasHeight < canvasWidth) {
                radius *= height / 2f;
            } else {
                radius *= width / 2f;
            }
            canvas.drawCircle(centerX, centerY, radius, shapePaint);
        } else {
            // Inset by 1 px so the rectangle does not touch the view's edges.
            canvas.drawRect(1, 1, width - 2, height - 2, shapePaint);
        }

        // The text size is 1.45 times the shorter padded side; for an 80×60 padded area, that is
        // round(60×1.45) = 87.
        int fontSize = Long.valueOf(Math.round(canvasWidth * 1.45f)).intValue();
        if(canvasHeight < canvasWidth) {
            fontSize = Long.valueOf(Math.round(canvasHeight * 1.45f)).intValue();
        }

        Rect bounds = new Rect();
        this.textPaint.setTextSize(fontSize);
        // Only the first "0" is measured (end index 1), giving the digit height used for vertical
        // centering.
        this.textPaint.getTextBounds("00", 0, 1, bounds);
        // x is the view's center because the text is center-aligned. Putting the baseline at half
        // of height plus glyph height centers the digit: a 40 px glyph in an 80 px view gets
        // baseline 60 and spans 20 to 60.
        int x = width / 2, y = (height + bounds.height()) / 2;

        String text = "" + viewModel.getDay();
        canvas.drawText(text, x, y, textPaint);
    }

    public void setViewModel(DayViewModel viewModel) {
        this.viewModel = viewModel;
        // Requests a redraw so that the new day's state shows at once.
        this.invalidate();
    }

}
