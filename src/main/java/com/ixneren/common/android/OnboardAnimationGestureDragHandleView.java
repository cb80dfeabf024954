/*
 * Draws a looping two-second onboarding animation in which a hand comes down onto a handle point
 * of a dashed paper outline, and the outline then grows and tilts while the point is pressed.
 * onSizeChanged stores the view size in bounds. onDraw derives every dimension from the shorter
 * side and takes the phase from the time since getAnimationStartTime. It then draws the outline,
 * the handle dots and the hand, in that order. The hand is placed at the handle point after that
 * point goes through the outline's matrix, so the hand follows the outline, and invalidate at the
 * end keeps frames coming.
 */
package com.ixneren.common.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import com.ixneren.common.math.MathUtils;

public class OnboardAnimationGestureDragHandleView extends OnboardAnimationBaseView {
    private Rect bounds = new Rect();
    private Path path = new Path();
    private Matrix matrix = new Matrix();
    /**
     * Shared by all instances and built on the first draw; transform(matrix, path) writes into the
     * instance path, so this stays in unit coordinates.
     */
    private static Path handPath;
    private Paint dashPaint;
    private Paint fillPaint;
    /**
     * Scratch point reused each frame; after mapPoints it holds the handle position that the hand
     * placement reads.
     */
    private float[] points = new float[2];


    public OnboardAnimationGestureDragHandleView(Context context) {
        super(context);
        initPaints(context);
    }

    /**
     * Every constructor must call this, because onDraw uses both paints without a null check; the
     * dashes are 6dp drawn and 6dp gap.
     */
    private void initPaints(Context context) {
        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(0xFFa0a0a0);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2.5f));
        float lineWidth = DisplayUtils.dpToPx(context, 6.0f);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] {lineWidth, lineWidth}, 0);
        dashPaint.setPathEffect(dashPathEffect);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFFC8C8C8);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A 400 by 600 view gives scale 144, radius 60, an inner dot of 20 and an outer dot of 40;
        // before the first non-zero size, bounds is empty and all of these are 0.
        float width = Math.min(bounds.width(), bounds.height());
        float scale = width * 0.36f;
        float radius = width * 0.25f * 0.6f;
        float touchPointRadius = width * 0.05f;
        float touchPointRadius2 = touchPointRadius * 2;

        float centerX = bounds.exactCenterX();
        // Integer division, so a height of 402 gives 100 and the outline's origin sits a quarter
        // of the way down.
        float translateY = bounds.top + bounds.height() / 4;

        long time = System.currentTimeMillis() - getAnimationStartTime();
        // A start time in the future would make the remainder below negative; clamping keeps the
        // phase in 0..1.
        if (time < 0) {
            time = 0;
        }
        int ms = (int)(time % 2000);
        float linearAnim = (float)ms / 2000.0f;


        float linearTranslateY = 0;
        float linearScale = 1;
        float linearRotate = 0;
        boolean pressed = false;
        double angle;
        // In the first and last 15% the hand is not pressing and is shifted down by up to 0.4 *
        // radius, which shrinks to 0 as the press starts and grows back after it ends.
        if (linearAnim < 0.15f) {
            linearTranslateY = MathUtils.linearMap(0f, 0.15f, linearAnim, 1f, 0f) * 0.4f * radius;
        } else if (linearAnim > 0.85f) {
            linearTranslateY = MathUtils.linearMap(0.85f, 1f, linearAnim, 0f, 1f) * 0.4f * radius;
        } else {
            pressed = true;
            angle = MathUtils.linearMap(0.15f, 0.85f, linearAnim, 0f, 1f);
            float s = (float) Math.sin(angle * Math.PI * 2);

            // One sine period spans the pressed window; when angle is 0.25, s is 1, so linearScale
            // is 1.25 and, since s >= 0.4, linearRotate is -18 degrees; below 0.4 the rotation
            // stays 0.
            linearScale = MathUtils.linearMap(0f, 1f, s, 1f, 1.25f);
            if (s >= 0.4f) {
                linearRotate = MathUtils.linearMap(0.4f, 1f, s, 0f, -18f);
            }

        }

        {
            buildPaperPath(path, radius);
            matrix.reset();
            // Scale and rotate are posted before the translate, so they act about the outline's
            // local origin, which then lands at (centerX, translateY).
            if (pressed) {
                matrix.postScale(linearScale, linearScale);
                matrix.postRotate(linearRotate);
            }
            matrix.postTranslate(centerX, translateY);
            path.transform(matrix);
            canvas.drawPath(path, dashPaint);
            // The local point (radius, radius) uses the outline's own matrix, so the handle dots
            // scale, rotate and move with it.
            points[0] = radius;
            points[1] = radius;
            matrix.mapPoints(points);
            canvas.drawCircle(points[0], points[1], touchPointRadius2, fillPaint);
            if (pressed) {
                canvas.drawCircle(points[0], points[1], touchPointRadius, getTouchPointPaint());
            }
        }

        if (handPath == null) {
            handPath = OnboardAnimationGestureDragView.createHandPath();
        }

        matrix.reset();
        // In this order the hand's unit point (0.28, 0) lands exactly on the handle point, and
        // linearTranslateY then moves it down.
        matrix.postTranslate(-0.28f, 0);
        matrix.postScale(scale, scale);
        matrix.postTranslate(points[0], points[1]);
        matrix.postTranslate(0, linearTranslateY);
        handPath.transform(matrix, path);
        canvas.drawPath(path, getHandFillPaint());
        canvas.drawPath(path, getStrokePaint());

        // Asks for another frame, so the animation keeps running.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero dimension keeps the previous bounds instead of shrinking every size to 0.
        if (w == 0 || h == 0)  {
            return;
        }

        bounds.top = 0;
        bounds.left = 0;
        bounds.bottom = h;
        bounds.right = w;

    }

    public OnboardAnimationGestureDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public OnboardAnimationGestureDragHandleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnboardAnimationGestureDragHandleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }
}
