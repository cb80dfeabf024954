/*
 * Draws a looping 1.5-second onboarding animation in which a hand traces a curved stroke and then
 * slides straight back to the start while the stroke fades. The curve and the return line are
 * built once in unit coordinates and shared through static fields, together with their measures
 * and lengths. onDraw scales the curve by the shorter side about the view centre and finds the
 * hand position by arc length along one of the two paths. It then draws the stroke, the touch dot
 * and the hand, and the hand outline comes from OnboardAnimationGestureDragView.createHandPath.
 * invalidate at the end keeps frames coming.
 */
package com.ixneren.common.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import com.ixneren.common.math.MathUtils;

public class OnboardAnimationGestureDrawView extends OnboardAnimationBaseView {
    private Rect bounds = new Rect();
    private Path path = new Path();
    private Matrix matrix = new Matrix();
    private static Path handPath;

    /**
     * initPaths fills these while strokePath is null, and all instances reuse them; the lengths
     * are in unit coordinates, matching what getPosTan expects.
     */
    private static Path strokePath;
    private static PathMeasure strokeMeasure;
    private static float strokeLength;

    /**
     * Runs from the curve's end back to its start, the path the hand takes on the way back.
     */
    private static Path lineStrokePath;
    private static PathMeasure lineMeasure;
    private static float lineLength;

    private float[] pos = new float[2];
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnboardAnimationGestureDrawView(Context context) {
        super(context);
        initPaint(context);
    }
    public OnboardAnimationGestureDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
    public OnboardAnimationGestureDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnboardAnimationGestureDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    /**
     * The curve's control x values rise through -0.3, -0.1, 0 and 0.1, so its x grows along its
     * length; onDraw depends on this to reveal it with a clip on x alone.
     */
    private void initPaths() {
        strokePath = new Path();
        strokePath.moveTo(-0.3f, -0.2f);
        strokePath.cubicTo(-0.1f, 0.2f, 0.0f, -0.2f, 0.1f, 0.0f);
        strokeMeasure = new PathMeasure(strokePath, false);
        strokeLength = strokeMeasure.getLength();

        lineStrokePath = new Path();
        lineStrokePath.moveTo(0.1f, 0.0f);
        lineStrokePath.lineTo(-0.3f, -0.2f);
        lineMeasure = new PathMeasure(lineStrokePath, false);
        lineLength = lineMeasure.getLength();
    }

    /**
     * Every constructor calls this; colour, style and the 4dp width are set once, while alpha is
     * changed per frame in onDraw.
     */
    private void initPaint(Context context) {
        strokePaint.setColor(0xFF00FF00);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = Math.min(bounds.width(), bounds.height());
        float scale = width * 0.36f;
        float touchPointRadius = width * 0.05f;
        long time = System.currentTimeMillis() - getAnimationStartTime();
        if (time < 0) {
            time = 0;
        }
        int ms = (int)(time % 1500);
        float linearAnim = (float)ms / 1500.0f;

        if (strokePath == null) {
            initPaths();
        }

        matrix.reset();
        // Scale comes before translate, so the unit point (0.1, 0) ends at the centre plus (0.1 *
        // width, 0), which is 30 px right of centre for a 300 px width.
        matrix.postScale(width, width);
        matrix.postTranslate(bounds.exactCenterX(), bounds.exactCenterY());
        strokePath.transform(matrix, path);

        float posX = 0;
        float posY = 0;
        boolean bDrawTouchPoint = false;

        // The first 80% (1200 ms) traces the curve, and the last 20% returns along the line.
        if (linearAnim <= 0.8f) {
            float l = MathUtils.linearMap(0.0f, 0.8f, linearAnim, 0f, 1f);
            l *= strokeLength;

            // pos is in unit coordinates, so multiplying by width gives the offset from centre in
            // the same space as the scaled path.
            strokeMeasure.getPosTan(l, pos, null);
            posX = pos[0] * width;
            posY = pos[1] * width;

            canvas.save();
            // Clipping at the hand's x shows only the part of the curve already traced.
            canvas.clipRect(0, 0, bounds.exactCenterX() + posX, getHeight());
            // Resets full opacity, because the fade in the other branch leaves alpha lower.
            strokePaint.setAlpha(255);
            canvas.drawPath(path, strokePaint);
            canvas.restore();

            bDrawTouchPoint = true;
        } else {
            float fraction = MathUtils.linearMap(0.8f, 1.0f, linearAnim, 0f, 1f);
            float l = fraction * lineLength;

            lineMeasure.getPosTan(l, pos, null);
            posX = pos[0] * width;
            posY = pos[1] * width;

            // Goes from 255 at the start of the return to 0 at its end; halfway, 127.5 is cast
            // down to 127.
            strokePaint.setAlpha((int)MathUtils.linearMap(0.0f, 1f, fraction, 255.0f, 0f));
            canvas.drawPath(path, strokePaint);
        }

        // The touch dot shows only while tracing, so during the return the hand moves without
        // contact.
        if (bDrawTouchPoint) {
            matrix.reset();
            matrix.postTranslate(bounds.exactCenterX() + posX, bounds.exactCenterY() + posY);
            path.reset();
            path.addCircle(0, 0, touchPointRadius, Path.Direction.CCW);
            path.transform(matrix);
            canvas.drawPath(path, getTouchPointPaint());
        }

        if (handPath == null) {
            handPath = OnboardAnimationGestureDragView.createHandPath();
        }

        matrix.reset();
        // The hand's unit point (0.28, 0) ends on the current position along the curve or line.
        matrix.postTranslate(-0.28f, 0);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX() + posX, bounds.exactCenterY() + posY);
        handPath.transform(matrix, path);
        canvas.drawPath(path, getHandFillPaint());
        canvas.drawPath(path, getStrokePaint());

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
}
