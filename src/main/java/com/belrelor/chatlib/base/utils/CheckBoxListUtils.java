/*
 * Makes an array of CheckBoxes act as one radio group, with the box at checkIndex checked at the
 * start. Each box gets a click listener that unchecks the previous choice, records the new index
 * and notifies the listener. setCheckByIndex changes the choice from code through the same shared
 * index.
 */
package com.belrelor.chatlib.base.utils;

import android.view.View;
import android.widget.CheckBox;

/**
 * 让一组CheckBox表现为单选
 */
public class CheckBoxListUtils {
    private CheckBox[] checkBoxes;
    private int checkIndex;
    private OnCheckChangeListener checkChangeListener;

    public CheckBoxListUtils(CheckBox[] checkBoxes) {
        this(checkBoxes, 0);
    }

    public CheckBoxListUtils(CheckBox[] checkBoxes, int checkIndex) {
        this.checkBoxes = checkBoxes;
        this.checkIndex = checkIndex;
        checkBoxToRadioButton();
    }

    private void checkBoxToRadioButton() {
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            if (i == checkIndex)
                checkBox.setChecked(true);
            else checkBox.setChecked(false);
            int finalI = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIndex != finalI) {
                        checkBoxes[checkIndex].setChecked(false);
                        checkIndex = finalI;
                        if (checkChangeListener != null)
                            checkChangeListener.onCheckChange(checkBox);
                    }
                    // A click on the box already chosen has toggled it off before onClick runs, so
                    // it is checked again here to keep it on.
                    checkBox.setChecked(true);
                }
            });
        }
    }

    public void setCheckByIndex(int index) {
        // Unlike the click path, the listener runs before checkIndex is updated, so getCheckIndex
        // inside it still returns the old index. An index outside the array throws after the old
        // box is already unchecked.
        if (index == checkIndex) return;
        checkBoxes[checkIndex].setChecked(false);
        checkBoxes[index].setChecked(true);
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChange(checkBoxes[index]);
        }
        checkIndex = index;
    }

    public int getCheckId(){
        return checkBoxes[checkIndex].getId();
    }

    public int getCheckIndex(){
        return checkIndex;
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(CheckBox checkBox);
    }
}
