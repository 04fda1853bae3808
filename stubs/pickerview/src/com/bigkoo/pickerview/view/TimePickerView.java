// Stand-in for Android-PickerView's TimePickerView: one wheel per field the type asks for
// (year, month, day, hour, minute, second), the day wheel following the month's length; the
// chosen time, kept within the range, goes to the OnTimeSelectListener. A layout set with
// setLayoutRes replaces the bar: the wheels go into its view with id "timepicker" (or at its end)
// and its CustomListener wires its buttons.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        LinearLayout row = wheelRow();
        // Only the years of startDate and endDate bound the wheels here. Months, days and times
        // run over their full ranges even at the edge years, unlike the library, which narrows
        // them.
        int[] min = {options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (i < options.type.length && options.type[i]) {
                NumberPicker wheel = wheel();
                wheel.setMinValue(min[i]);
                wheel.setMaxValue(max[i]);
                wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheel.setOnValueChangedListener((picker, oldValue, newValue) -> fitDays());
                wheels[i] = wheel;
                row.addView(wheel);
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setTextColor(options.textColorCenter);
                row.addView(label);
            }
        }
        fitDays();
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, getDialogContainerLayout(), false);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            // The library expects a view with id timepicker in the custom layout. This stub
            // appends the wheels to the layout's root when none is found.
            View host = id == 0 ? null : custom.findViewById(id);
            if (host instanceof ViewGroup) {
                ((ViewGroup) host).addView(row);
            } else if (custom instanceof ViewGroup) {
                ((ViewGroup) custom).addView(row);
            }
            setContent(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            setContent(withBar(row));
        }
    }

    private Calendar chosen() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void fitDays() {
        if (wheels[2] != null) {
            wheels[2].setMaxValue(chosen().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void returnData() {
        Calendar c = chosen();
        // An out-of-range choice is replaced by the range bound itself, so the listener gets
        // startDate's or endDate's time rather than the fields the user turned.
        if (options.startDate != null && c.before(options.startDate)) {
            c = options.startDate;
        } else if (options.endDate != null && c.after(options.endDate)) {
            c = options.endDate;
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), clickView);
        }
    }
}
