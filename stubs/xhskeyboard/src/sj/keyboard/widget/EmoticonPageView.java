// Stand-in for XhsEmoticonsKeyboard's EmoticonPageView: one page of the emoticon panel, a grid.
package sj.keyboard.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

public class EmoticonPageView extends FrameLayout {
    private final GridView grid;

    public EmoticonPageView(Context context) {
        super(context);
        grid = new GridView(context);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return grid;
    }

    public void setNumColumns(int columns) {
        grid.setNumColumns(columns);
    }
}
