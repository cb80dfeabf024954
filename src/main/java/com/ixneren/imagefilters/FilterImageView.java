/*
 * Shows an image file scaled to cover the view and centred, and keeps a blank ARGB bitmap the same
 * size as the decoded source for filtered output. Setting a path, or a size change, triggers
 * updateBitmaps. It decodes at a sample size near the view size, builds one matrix from the EXIF
 * rotation and a cover scale capped at 3, allocates the output bitmap and notifies the listener.
 * onDraw draws either the source or the filtered bitmap through that same matrix, chosen by
 * setShowFiltered. Package-private accessors let code in the same package reach both bitmaps.
 */
package com.ixneren.imagefilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.View;

import com.ixneren.common.android.BitmapUtil;
import com.ixneren.common.android.AppLog;

import java.io.IOException;

public class FilterImageView extends View {
    private static final String TAG = "FilterImageView";
    private Bitmap filteredBitmap;
    private OnBitmapsAllocatedListener onBitmapsAllocatedListener;
    private Paint paint = new Paint();
    private String sourceBitmapPath;
    private Bitmap sourceBitmap;
    private boolean showFiltered = false;
    private Matrix transform = new Matrix();

    public FilterImageView(Context context) {
        super(context);
        initPaint();
    }

    public FilterImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public FilterImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        this.paint.setFilterBitmap(true);
    }

    /**
     * Divides by getWidth and getHeight, so it expects both to be positive; both callers check
     * this first. A null path returns at once and keeps the old bitmaps.
     */
    private void updateBitmaps() {
        if (this.sourceBitmapPath != null) {
            // Cleared first so a failed decode leaves both null and the view draws nothing.
            this.sourceBitmap = null;
            this.filteredBitmap = null;
            int width = getWidth();
            int height = getHeight();

            Point p = BitmapUtil.getImageSize(this.sourceBitmapPath);
            // Clamped to at least 1 so a size reported as 0 still gives a usable ratio.
            int imageWidth = Math.max(1, p.x);
            int imageHeight = Math.max(1, p.y);

            // Downsample so the decoded image roughly matches the view size
            int sampleSize = Math.max(
                    1,
                    Math.max(
                            Math.round(((float) imageWidth) / ((float) width)),
                            Math.round(((float) imageHeight) / ((float) height))
                    )
            );

            // Example: a 4000x3000 image in a 1000x800 view gives ratios 4 and 3.75, rounded to 4
            // and 4, so sampleSize is 4.
            this.sourceBitmap = BitmapUtil.decodeFile(this.sourceBitmapPath, sampleSize, 4);
            if (this.sourceBitmap != null) {
                float scaleX = ((float) width) / ((float) this.sourceBitmap.getWidth());
                float scaleY = ((float) height) / ((float) this.sourceBitmap.getHeight());
                // The larger ratio makes the bitmap cover the view on both axes. Example: a
                // 1000x750 bitmap in a 1080x1920 view gives 1.08 and 2.56, so 2.56 is used.
                float max = scaleX > scaleY ? scaleX : scaleY;
                // A quarter turn swaps the sides that must cover the view.
                float turnedMax = Math.max(((float) width) / this.sourceBitmap.getHeight(), ((float) height) / this.sourceBitmap.getWidth());
                float maxScale = 3.0f;
                // Scale is capped at 3 even if the image then leaves part of the view uncovered.
                if (max <= 3.0f) {
                    maxScale = max;
                }

                this.transform.reset();
                // Moves the bitmap centre to the origin so the rotate and scale below pivot about
                // it; the translate at the end then puts that centre at the view centre.
                this.transform.postTranslate((float) (-(this.sourceBitmap.getWidth() / 2)), (float) (-(this.sourceBitmap.getHeight() / 2)));
                try {
                    // Only the three pure rotations are handled. Other orientation values, and a
                    // failed read, leave the image unrotated with the unturned scale.
                    switch (new ExifInterface(this.sourceBitmapPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            this.transform.postRotate(180.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            this.transform.postRotate(90.0f);
                            maxScale = Math.min(3.0f, turnedMax);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            this.transform.postRotate(270.0f);
                            maxScale = Math.min(3.0f, turnedMax);
                            break;
                    }
                } catch (IOException e) {
                    AppLog.error(TAG, "Could not get orientation information for: " + this.sourceBitmapPath);
                }

                this.transform.postScale(maxScale, maxScale);
                this.transform.postTranslate((float) (width / 2), (float) (height / 2));
                // Sized like the source, not the view, so the one transform fits both bitmaps. A
                // new ARGB_8888 bitmap starts fully transparent.
                this.filteredBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // Called only after a successful decode, when both bitmaps exist.
                if (this.onBitmapsAllocatedListener != null) {
                    this.onBitmapsAllocatedListener.onBitmapsAllocated();
                }
            }
            // Runs even when decoding failed, so the old image is cleared from the screen.
            invalidate();
        }
    }

    Bitmap getFilteredBitmap() {
        return this.filteredBitmap;
    }

    Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.sourceBitmap;
        // If filtered display is on but no filtered bitmap exists, nothing is drawn.
        if (this.showFiltered) {
            bitmap = this.filteredBitmap;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, this.transform, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes during layout are skipped; this is where a path set before layout gets
        // loaded.
        if (w > 0 && h > 0 && this.sourceBitmapPath != null) {
            updateBitmaps();
        }
    }

    public void setOnBitmapsAllocatedListener(OnBitmapsAllocatedListener listener) {
        this.onBitmapsAllocatedListener = listener;
    }

    void setShowFiltered(boolean showFiltered) {
        this.showFiltered = showFiltered;
        invalidate();
    }

    public void setSourceBitmapPath(String path) {
        this.sourceBitmapPath = path;
        // Before layout the load is deferred to onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            updateBitmaps();
        }
    }

    interface OnBitmapsAllocatedListener {
        void onBitmapsAllocated();
    }
}
