/*
 * Draws the page dots after super.dispatchDraw, so they sit on top of the shown page. Each setter
 * stores its value and calls invalidate so the next draw uses it. Radius and margin are in pixels.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that draws one dot per page, centred near its bottom edge; the shown page's dot
 * uses the current paint.
 */
public class ViewFlipperIndicator extends ViewFlipper {

    /**
     * Both paints start as default anti-aliased paints, so all dots look alike until a paint is
     * set.
     */
    private Paint paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 10;
    private int margin = 10;

    public ViewFlipperIndicator(Context context) {
        super(context);
    }

    public ViewFlipperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setMargin(int margin) {
        this.margin = margin;
        invalidate();
    }

    public void setPaintCurrent(Paint paint) {
        this.paintCurrent = paint;
        invalidate();
    }

    public void setPaintNormal(Paint paint) {
        this.paintNormal = paint;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // The dots are centred as one row. With width 300, 3 pages, radius 10 and margin 10, the
        // step is 30 and the row is 80 wide, so the centres fall at 120, 150 and 180, margin plus
        // radius above the bottom edge.
        float step = 2 * radius + margin;
        float x = (getWidth() - (count * step - margin)) / 2f + radius;
        float y = getHeight() - margin - radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == getDisplayedChild() ? paintCurrent : paintNormal);
        }
    }
}
