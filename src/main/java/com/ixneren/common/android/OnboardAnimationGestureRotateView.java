/*
 * Draws a looping two-second onboarding animation in which a hand twists a paper shape back and
 * forth about the view centre. onDraw takes the phase from the time since getAnimationStartTime
 * and turns its sine into a single rotation angle. That angle turns the paper and two touch dots,
 * and a slightly larger angle turns the hand. initHandPath parses the hand outline once into a
 * static field, and invalidate at the end keeps frames coming.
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

public class OnboardAnimationGestureRotateView extends OnboardAnimationBaseView {
    private Rect bounds = new Rect();
    private Path path = new Path();
    private Matrix matrix = new Matrix();
    /**
     * Shared by all instances; initHandPath fills it on the first draw, and transform(matrix,
     * path) leaves it unchanged.
     */
    private static Path handPath;
    
    public OnboardAnimationGestureRotateView(Context context) {
        super(context);
    }
    public OnboardAnimationGestureRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OnboardAnimationGestureRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnboardAnimationGestureRotateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Parses SVG path data with two subpaths into a unit-space outline; it is called only while
     * handPath is null.
     */
    private void initHandPath() {
        handPath = SvgPathParser.parse("M 0.517 1.036 L 0.823 1.015 C 0.823 1.015 0.946 0.84 " +
                "0.961 0.79 C 0.976 0.739 1 0.564 0.989 0.493 C 0.984 0.461 " +
                "0.959 0.412 0.938 0.397 C 0.917 0.382 0.885 0.378 0.859 0.408 C " +
                "0.847 0.422 0.857 0.48 0.857 0.48 C 0.857 0.48 0.859 0.392 0.825 " +
                "0.356 C 0.792 0.32 0.784 0.315 0.752 0.318 C 0.72 0.322 0.716 0.333 0.713 " +
                "0.348 C 0.709 0.363 0.713 0.454 0.713 0.454 C 0.713 0.454 0.722 0.33 0.698 " +
                "0.296 C 0.673 0.262 0.665 0.248 0.639 0.243 C 0.612 0.238 0.589 0.244 0.577 " +
                "0.254 C 0.571 0.261 0.562 0.292 0.562 0.3 C 0.562 0.307 0.566 0.373 0.57 " +
                "0.397 C 0.574 0.422 0.574 0.45 0.574 0.45 M 0.515 1.037 C 0.515 1.037 0.324 " +
                "0.924 0.27 0.865 C 0.217 0.806 0.11 0.699 0.101 0.659 C 0.093 0.62 0 0.518 0.011 " +
                "0.487 C 0.023 0.456 0.104 0.426 0.175 0.491 C 0.245 0.556 0.259 0.59 0.259 0.59 " +
                "L 0.197 0.594 C 0.197 0.594 0.261 0.576 0.293 0.611 C 0.323 0.644 0.363 0.715 " +
                "0.397 0.69 C 0.431 0.665 0.437 0.579 0.424 0.472 C 0.412 0.368 0.363 0.208 " +
                "0.363 0.208 L 0.354 0.177 C 0.354 0.177 0.321 0.158 0.315 0.113 C 0.308 0.069 " +
                "0.345 0 0.397 0.02 C 0.451 0.04 0.5 0.096 0.519 0.166 C 0.519 0.168 0.569 0.344 " +
                "0.572 0.38 C 0.575 0.417 0.577 0.459 0.577 0.459 ").toPath();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {        
        super.onDraw(canvas);

        // A 400 px shorter side gives scale 144, radius 100 and a dot radius of 20.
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
        int ms = (int)(time % 2000);
        float angle = (float)ms / 2000.0f;

        // The sine of the phase, in -1..1.
        float sine = (float)Math.sin(2 * Math.PI * angle);

        // The range is uneven: a sine of 1 gives 20 degrees, -1 gives -25, and 0 gives -2.5, so
        // the swing leans toward negative angles.
        float rot = MathUtils.linearMap(-1f, 1f, sine, -25f, 20f);

        {
            buildPaperPath(path, radius);
            matrix.reset();
            // Rotating before translating turns the paper about its own origin, which is then
            // placed at the view centre.
            matrix.postRotate(rot);
            matrix.postTranslate(bounds.exactCenterX(), bounds.exactCenterY());
            path.transform(matrix);
            canvas.drawPath(path, getPaperPaint());
        }

        // The paper's matrix is kept here, so both dots rotate and move with the paper: one at its
        // origin and one at (0.54 * radius, -0.58 * radius).
        path.reset();
        path.addCircle(0, 0, touchPointRadius, Path.Direction.CCW);
        path.addCircle(radius * 0.54f, -radius * 0.58f, touchPointRadius, Path.Direction.CCW);
        path.transform(matrix);
        canvas.drawPath(path, getTouchPointPaint());

        if (handPath == null) {
            initHandPath();
        }
        
        matrix.reset();
        // The hand's unit point (0, 0.45) becomes the pivot and ends at the view centre; the hand
        // turns 1.1 times as far as the paper, so 22 degrees when the paper is at 20.
        matrix.postTranslate(0, -0.45f);
        matrix.postRotate(rot * 1.1f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX(), bounds.exactCenterY()); 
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
