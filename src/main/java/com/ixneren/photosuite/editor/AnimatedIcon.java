/*
 * Draws a logo that spins and grows on a fixed timeline measured from when the view is attached,
 * redrawing itself each frame until it comes to rest. Each onDraw picks a spin rate and size scale
 * from the elapsed time, adds the rotation for the time since the last draw, and picks one of four
 * preloaded frames by spin speed. The bitmap is drawn centred, rotated and scaled to fit the view.
 */
package com.ixneren.photosuite.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixneren.common.math.MathUtils;
import com.xiao.origin.editor.R;

public class AnimatedIcon extends View {
  private Bitmap frame0;
  private Bitmap frame1;
  private Bitmap frame2;
  private Bitmap frame3;
  private Matrix matrix = new Matrix();
  private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private float rotation = 0;
  private long startTime = 0;
  private long lastDrawTime = 0;

  public AnimatedIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadFrames(context);
  }

  public AnimatedIcon(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadFrames(context);
  }
  
  private void loadFrames(Context c) {
    startTime = System.currentTimeMillis();
    frame0 = BitmapFactory.decodeResource(getResources(), R.drawable.animated_logo_0);
    frame1 = BitmapFactory.decodeResource(getResources(), R.drawable.animated_logo_10);
    frame2 = BitmapFactory.decodeResource(getResources(), R.drawable.animated_logo_20);
    frame3 = BitmapFactory.decodeResource(getResources(), R.drawable.animated_logo_40);
  }
  
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the timeline and the angle each time the view is attached.
    startTime = System.currentTimeMillis();
    rotation = 0;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float scale = 1f;
    
    
    Bitmap icon = frame0;

    float rotationRate;
    
    // A startTime of 0 marks the animation as finished. Later draws then skip this block and draw
    // frame0 at full size with the last rotation.
    if (startTime > 0) {
      long now = System.currentTimeMillis();
      int timePassed = (int)(System.currentTimeMillis() - startTime);
      // On the first draw lastDrawTime is 0, so no rotation is added. Later draws rotate by the
      // real gap between frames.
      int animPassed = lastDrawTime == 0 ? 0 : (int)(System.currentTimeMillis() - lastDrawTime);
      lastDrawTime = now;
      
      // Idle, spin up, grow to full size, then slow down until the icon comes to rest.
      if (timePassed < 1000) {
        rotationRate = 0f;
        scale = 0.4f;
      } else if (timePassed < 4000) {
        rotationRate = MathUtils.linearMap(1000, 4000, timePassed, 0f, 400f);
        scale = 0.4f;
      } else if (timePassed < 8000) {
        rotationRate = 400f;
        scale = MathUtils.linearMap(4000, 8000, timePassed, 0.4f, 1f);
      } else if (timePassed < 11500) {
        rotationRate = MathUtils.linearMap(8000, 11500, timePassed, 400f, 10f);
      } else {
        rotationRate = 10f;
      }
      
      // The rate is in turns per minute, converted to degrees for the elapsed milliseconds. For
      // example, at 400 with a 16 ms gap this gives 16 * 400 * 360 / 60000 = 38.4 degrees.
      float rotationAngle = animPassed * rotationRate * 360f / 60000f;
      // Faster spin picks a later frame: above 200 uses frame3, above 100 frame2, above 50 frame1,
      // and anything else keeps frame0.
      if (rotationRate > 200) {
        icon = frame3;
      } else if (rotationRate > 100) {
        icon = frame2;
      } else if (rotationRate > 50) {
        icon = frame1;
      }

      
      rotation = rotation  + rotationAngle; 
      
      // After 11500 ms, once the angle passes a full turn it snaps to 0. The exact-zero check
      // below then stops further redraws.
      if (timePassed >= 11500 && rotation > 360) {
        rotation = 0f;
      }
      
      rotation = rotation % 360;
      
      // Until the stop, invalidate schedules the next frame, which keeps the loop running.
      if (timePassed >= 11500 && rotation == 0f) {
        startTime = 0;
      } else {
        invalidate();
      }
    }
    

    // The bitmap centre is moved to the origin, rotated, then scaled by the smaller of the
    // view-to-bitmap width and height ratios times the phase scale. For a 200x100 view and a
    // 100x100 bitmap at scale 0.4, this gives min(2, 1) * 0.4 = 0.4, so the icon is drawn 40 px
    // wide at the view centre.
    matrix.reset();
    matrix.postTranslate(-icon.getWidth()/2, -icon.getHeight()/2);
    
    matrix.postRotate(rotation);
    
    float minScale = MathUtils.min((float)getWidth()/icon.getWidth(), (float)getHeight()/icon.getHeight());
    scale = scale * minScale;
    matrix.postScale(scale, scale);
    
    
    matrix.postTranslate(getWidth()/2, getHeight()/2);
    
    canvas.drawBitmap(icon, matrix, paint);
  }
}
