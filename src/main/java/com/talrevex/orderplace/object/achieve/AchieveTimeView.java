package com.talrevex.orderplace.object.achieve;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.utils.AppUtil;

import java.util.Calendar;

/**
 * The date range of the achieve records: a start and an end date, each picked from a calendar,
 * and a query button that hands both (yyyyMMdd) to the {@link OnOrderTimeListener}.
 */
public class AchieveTimeView extends LinearLayout {

    private static final String DATE_FORMAT = "yyyyMMdd";

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private TextView startText;
    private TextView endText;
    private OnOrderTimeListener listener;

    public AchieveTimeView(Context context) {
        super(context);
        init(context);
    }

    public AchieveTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The range opens on the last week, ending today.
        start.add(Calendar.DATE, -7);

        startText = addDate(context, start);
        endText = addDate(context, end);

        Button query = new Button(context);
        query.setText(R.string.achieve_time_query);
        query.setOnClickListener(v -> {
            if (listener == null) return;
            // A start after the end is swapped rather than refused: the range is the same.
            Calendar from = start.after(end) ? end : start;
            Calendar to = start.after(end) ? start : end;
            listener.onTime(AppUtil.dateToString(from.getTime(), DATE_FORMAT),
                    AppUtil.dateToString(to.getTime(), DATE_FORMAT));
        });
        addView(query, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addDate(Context context, Calendar date) {
        TextView text = new TextView(context);
        text.setPadding(16, 8, 16, 8);
        text.setText(AppUtil.dateToString(date.getTime(), DATE_FORMAT));
        text.setOnClickListener(v -> new DatePickerDialog(context, (picker, year, month, day) -> {
            date.set(year, month, day);
            text.setText(AppUtil.dateToString(date.getTime(), DATE_FORMAT));
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return text;
    }

    public void setOnOrderTimeListener(OnOrderTimeListener listener) {
        this.listener = listener;
    }
}
