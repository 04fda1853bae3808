/*
 * Collects state and color pairs through chained add calls into two parallel lists, then build
 * copies them into the arrays a ColorStateList needs. Each add call appends one entry with a
 * single state. A ColorStateList uses the first entry that matches, so order matters. An addNormal
 * entry has an empty state set and matches every state, so any entries added after it are never
 * reached.
 */
package com.britetix.util.helper;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ColorStateListBuilder {
    /**
     * Kept in step with colorList: index i of both lists forms one state and color entry.
     */
    private List<int[]> stateList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();

    public static ColorStateListBuilder form() {
        return new ColorStateListBuilder();
    }

    public ColorStateListBuilder addSelected(@ColorInt int color) {
        stateList.add(new int[]{android.R.attr.state_selected});
        colorList.add(color);
        return this;
    }

    public ColorStateListBuilder addEnabled(@ColorInt int color) {
        stateList.add(new int[]{android.R.attr.state_enabled});
        colorList.add(color);
        return this;
    }

    public ColorStateListBuilder addPressed(@ColorInt int color) {
        stateList.add(new int[]{android.R.attr.state_pressed});
        colorList.add(color);
        return this;
    }

    public ColorStateListBuilder addNormal(@ColorInt int color) {
        stateList.add(new int[]{});
        colorList.add(color);
        return this;
    }

    public ColorStateList build() {
        int[][] states = new int[stateList.size()][];
        for (int i = 0; i < stateList.size(); i++) {
            states[i] = stateList.get(i);
        }
        // Unboxes the Integer list into the primitive int array that the ColorStateList
        // constructor needs.
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++) {
            colors[i] = colorList.get(i);
        }
        return new ColorStateList(states, colors);
    }
}
