// Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (the second
// lists the options under the first's choice, the third those under the second's); the chosen
// positions go to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = wheelRow();
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel();
            wheels[i].setVisibility(View.GONE);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> link());
        wheels[1].setOnValueChangedListener((picker, oldValue, newValue) -> link());
        setContent(withBar(row));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], options1);
        wheels[0].setValue(options.option1);
        link();
    }

    private void link() {
        int i = wheels[0].getValue();
        List<T> second = options2 != null && i < options2.size() ? options2.get(i) : null;
        fill(wheels[1], second);
        int j = wheels[1].getValue();
        List<List<T>> thirds = options3 != null && i < options3.size() ? options3.get(i) : null;
        fill(wheels[2], thirds != null && j < thirds.size() ? thirds.get(j) : null);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        labels[0] = "";
        for (int k = 0; items != null && k < items.size(); k++) {
            // The library labels an item implementing IPickerViewData with getPickerViewText().
            // This stub always uses String.valueOf, so such items show their toString().
            labels[k] = String.valueOf(items.get(k));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && options1 != null) {
            options.optionsSelectListener.onOptionsSelect(wheels[0].getValue(),
                    wheels[1].getVisibility() == View.VISIBLE ? wheels[1].getValue() : 0,
                    wheels[2].getVisibility() == View.VISIBLE ? wheels[2].getValue() : 0, clickView);
        }
    }
}
