// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview): a count badge drawn over a target view.
// bindTarget puts a FrameLayout in the target's place (same index, layout params and id) holding
// the target and then this badge. A count of 0 hides the badge, a negative count shows a dot, and
// counts above 99 show "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final Rect bounds = new Rect();
    private final Rect placed = new Rect();
    private final float density;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private int backgroundColor = 0xFFE84E40;
    private int textColor = Color.WHITE;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * This method and the setters below return QBadgeView here. In the library they return its
     * Badge interface.
     */
    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) throw new IllegalStateException("the badge target must have a parent");
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(target.getId());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        textColor = color;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float pad = 4 * density;
        float height = number < 0 ? 8 * density : paint.getTextSize() + pad;
        float width = Math.max(height, paint.measureText(text) + 2 * pad);
        bounds.set(0, 0, getWidth(), getHeight());
        Gravity.apply(gravity, (int) width, (int) height, bounds, placed, getLayoutDirection());
        badgeRect.set(placed);
        paint.setColor(backgroundColor);
        if (showShadow) paint.setShadowLayer(density, 0, density, 0x33000000);
        else paint.clearShadowLayer();
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, paint);
        if (text.isEmpty()) return;
        paint.clearShadowLayer();
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
