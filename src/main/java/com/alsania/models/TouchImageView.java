/*
 * Image view that zooms with a pinch and pans with a drag. Every touch event feeds a scale
 * detector and a gesture detector; both write into one shared matrix, and applyMatrix corrects it
 * against the view before it is drawn. When zoom returns to 1x the original scale type is restored
 * and the layout's own matrix takes over.
 */
package com.alsania.models;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// Pinch to zoom (1x to 4x), drag while zoomed; a tap still reaches the OnClickListener.
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Current zoom relative to the layout's fit; MIN_SCALE means not zoomed.
     */
    private float mScale = MIN_SCALE;
    private ScaleType mBaseScaleType;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Zoom starts from the matrix the layout's scale type drew with.
                if (mScale == MIN_SCALE) {
                    mBaseScaleType = getScaleType();
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product to 1 to 4 and applies only the ratio: mScale 3.5 times a
                // detector factor of 1.5 gives 5.25, clamped to 4, so factor is 4 / 3.5, about
                // 1.14. Scaling about the focus point keeps the spot under the fingers still.
                float scale = Math.max(MIN_SCALE, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                float factor = scale / mScale;
                mScale = scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Exact float comparison works because the clamp returns MIN_SCALE itself at the
                // lower bound.
                if (mScale == MIN_SCALE) {
                    setScaleType(mBaseScaleType);
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // negating them makes the image follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes, since a view that ignores ACTION_DOWN receives no later events of that
        // gesture.
        return true;
    }

    // Keeps the image over the view: centred when smaller, edges never pulled inside when larger.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the drawable's bounds through the matrix to get the image's current on-screen
            // rectangle.
            mMatrix.mapRect(rect);
            mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            // Example: a 600-wide image starting at 100 in a 1000-wide view shifts 100, to span
            // 200 to 800; a 2000-wide image starting at 50 shifts -50, and one ending at 800
            // shifts 200.
            return (viewSize - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : (end < viewSize ? viewSize - end : 0);
    }
}
