/*
 * Draws a looping 1.5-second onboarding animation in which a hand comes down onto a paper shape at
 * the view centre, slides it right and left, and then lifts away. onSizeChanged records the size
 * in bounds. onDraw derives every dimension from the shorter side, takes the phase from the time
 * since getAnimationStartTime, and draws the paper, the touch dot and the hand. createHandPath is
 * package-visible, and the other gesture views also use it to get the hand outline. invalidate at
 * the end of onDraw asks for the next frame.
 */
package com.ixneren.common.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import com.ixneren.common.math.MathUtils;

public class OnboardAnimationGestureDragView extends OnboardAnimationBaseView {
    private Rect bounds = new Rect();
    private Path path = new Path();
    private Matrix matrix = new Matrix();
    /**
     * Cached for all instances on the first draw, because createHandPath parses the string again
     * on every call.
     */
    private static Path handPath;

    public OnboardAnimationGestureDragView(Context context) {
        super(context);
    }
    public OnboardAnimationGestureDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OnboardAnimationGestureDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnboardAnimationGestureDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a new Path in unit coordinates from SVG path data each time; callers keep the result
     * in a static field instead of calling this every frame.
     */
    static Path createHandPath() {
        return SvgPathParser.parse("M 0.403 1.191 L 0.757  1.194 C 0.757  1.194  0.823  " +
                "1.037  0.846  1.007 C 0.869  0.978  0.908  0.902  0.928  0.86 C " +
                "0.948  0.817  1  0.568  0.957  0.509 C 0.915  0.45  0.839  0.464  0.82  " +
                "0.486 C 0.802  0.508  0.804  0.546  0.804  0.546 C 0.804  0.546 " +
                " 0.819  0.427  0.787  0.401 C 0.755  0.375  0.731  0.362  0.688  " +
                "0.37 C 0.645  0.379  0.625  0.405  0.625  0.438 C 0.625  0.471  " +
                "0.635  0.544  0.635  0.544 C 0.635  0.544  0.632  0.378  0.594  0.341 " +
                "C 0.556  0.304  0.526  0.303  0.494  0.314 C 0.462  0.325  0.443  0.376  " +
                "0.444  0.417 C 0.445  0.458  0.449  0.565  0.449  0.565 C 0.449  0.565 " +
                " 0.45  0.289  0.428  0.212 C 0.406  0.134  0.392  0.01  0.317  0.005 C " +
                "0.242  0  0.247  0.151  0.25  0.276 C 0.252  0.4  0.267  0.633  0.271  " +
                "0.664 C 0.274  0.695  0.303  0.749  0.303  0.749 C 0.303  0.749  0.16  " +
                "0.558  0.114  0.549 C 0.069  0.539  0.033  0.552  0.02  0.583 C 0.006  " +
                "0.614  0  0.675  0.032  0.715 C 0.064  0.754  0.216  0.887  0.252  0.935 " +
                "C 0.288  0.983  0.402  1.186  0.402  1.186 Z").toPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A 300 by 500 view gives scale 108, radius 75 and a touch dot of 15.
        float width = Math.min(bounds.width(), bounds.height());
        float scale = width * 0.36f;
        float radius = width * 0.25f;
        float touchPointRadius = width * 0.05f;
        long time = System.currentTimeMillis() - getAnimationStartTime();
        // A start time in the future would make the remainder negative; clamping keeps the phase
        // in 0..1.
        if (time < 0) {
            time = 0;
        }
        int ms = (int)(time % 1500);
        float linearAnim = (float)ms / 1500.0f;

        float linearX = 0;
        float linearY = 0;
        boolean bDrawTouchPoint = false;
        // In the first and last 15% only the hand moves; it is shifted down by up to 0.25 *
        // radius, which shrinks to 0 as contact starts and grows back after contact ends.
        if (linearAnim < 0.15f) {
            linearY = MathUtils.linearMap(0f, 0.15f, linearAnim, 1f, 0f) * 0.25f * radius;
        } else if (linearAnim > 0.85f) {
            linearY = MathUtils.linearMap(0.85f, 1f, linearAnim, 0f, 1f) * 0.25f * radius;
        } else {
            bDrawTouchPoint = true;
            double angle = MathUtils.linearMap(0.15f, 0.85f, linearAnim, 0f, 1f);
            // One sine period fills the middle 70%: the shift goes right, back through centre,
            // then left and home, peaking at 0.6 * radius, which is 45 px when radius is 75;
            // linearY stays 0 here.
            linearX = (float) Math.sin(angle * Math.PI * 2) * 0.6f * radius;
        }

        {
            buildPaperPath(path, radius);
            matrix.reset();
            matrix.postTranslate(bounds.exactCenterX(), bounds.exactCenterY());
            // The paper moves only while touched, so the hand's down offset at the start and end
            // is never applied to it.
            if (bDrawTouchPoint) {
                matrix.postTranslate(linearX, linearY);
            }
            path.transform(matrix);
            canvas.drawPath(path, getPaperPaint());
            if (bDrawTouchPoint) {
                // path is reused for the dot, so the paper has to be drawn first; the matrix is
                // rebuilt because the dot sits directly on the shifted centre.
                matrix.reset();
                matrix.postTranslate(bounds.exactCenterX() + linearX, bounds.exactCenterY() + linearY);
                path.reset();
                path.addCircle(0, 0, touchPointRadius, Path.Direction.CCW);
                path.transform(matrix);
                canvas.drawPath(path, getTouchPointPaint());
            }
        }

        if (handPath == null) {
            handPath = createHandPath();
        }

        matrix.reset();
        // The hand's unit point (0.28, 0) lands on the centre plus the current offset, the same
        // spot as the touch dot.
        matrix.postTranslate(-0.28f, 0);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX() + linearX, bounds.exactCenterY() + linearY);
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
