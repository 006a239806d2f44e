/*
 * Zooms by keeping one matrix that accumulates each pinch step. The first zoom-in switches the
 * image to the MATRIX scale type, and reaching 1x restores the saved fit type. onTouchEvent feeds
 * every event to the detector and always consumes it, so the view reacts to no other touch
 * handling.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom (1x to 4x) about the pinch point.
 */
public class TouchImageView extends ImageView {

    private ScaleGestureDetector scaleDetector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleType fitType;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The wanted scale is clamped to 1–4, and factor is the part still to apply. At
                // scale 3.5, a step of 1.5 asks for 5.25, which clamps to 4, giving a factor of 4
                // / 3.5 ≈ 1.143.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                if (scale == 1f) {
                    // Back at 1x, the picture returns to its own fit.
                    setScaleType(fitType);
                    return true;
                }
                // On entering matrix mode, the current fit matrix is copied so the zoom starts
                // from what is on screen, and the fit type is saved for the return to 1x.
                if (getScaleType() != ScaleType.MATRIX) {
                    fitType = getScaleType();
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Scaling about the focus point keeps the spot between the fingers fixed while the
                // rest of the picture grows or shrinks.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
