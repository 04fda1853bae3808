// Stand-in for Android-PickerView's PickerOptions: the settings a builder hands to its picker.
// The stand-in's NumberPicker wheels draw every row in textColorCenter and put each unit label
// beside its wheel, so textColorOut and isCenterLabel change nothing.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public boolean isDialog;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = Color.GRAY;
    public int textSizeContent = 18;
    public boolean isCenterLabel;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int option1;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
