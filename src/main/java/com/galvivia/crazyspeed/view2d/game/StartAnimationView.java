/*
 * Plays the pre-race countdown on a translucent SurfaceView placed above the window. The first
 * surfaceCreated starts a thread that runs run(). That thread draws four decoded frames one second
 * apart, each scaled by DensityUtil and centred, and plays sounds as each frame appears. When all
 * four are done it posts StartAnimationEndTask to the UI thread. The fields elapsedMs,
 * currentFrame and started are shared between that thread and the surface callbacks, and drawing
 * pauses in waitForRaceActivity while RaceActivity.resumePending is set.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvivia.crazyspeed.main.ActivityLifecycleHelper;
import com.galvivia.crazyspeed.main.RaceActivity;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Logger2;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.util.ThreadUtil;
import com.belletra.gui.customview.DensityUtil;

public class StartAnimationView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
   /**
    * Index of the frame last drawn; -1 makes the next tick draw.
    */
   private int currentFrame = -1;
   /**
    * Time into the countdown in 100 ms steps; the loop ends at 4000.
    */
   private int elapsedMs;
   private Bitmap[] frames;
   private Matrix matrix;
   private Paint paint;
   private float screenHeight;
   private float screenWidth;
   private SurfaceHolder surfaceHolder;
   /**
    * True from the first surfaceCreated until run() finishes; it decides whether a new surface
    * starts a thread or only redraws.
    */
   private boolean started = false;


   public StartAnimationView(Context context) {
      super(context);
      this.initView(context);
   }

   private void initView(Context context) {
      this.surfaceHolder = this.getHolder();
      this.surfaceHolder.addCallback(this);
      this.paint = new Paint();
      float width = (float)context.getResources().getDisplayMetrics().widthPixels;
      this.screenWidth = width;
      float height = (float)context.getResources().getDisplayMetrics().heightPixels;
      this.screenHeight = height;
      // screenWidth always ends up holding the larger dimension, even when the metrics are
      // portrait.
      if(this.screenWidth < this.screenHeight) {
         Logger2.log("view2d", "start view width < height");
         float swap = this.screenHeight;
         this.screenHeight = this.screenWidth;
         this.screenWidth = swap;
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      // inScaled false keeps the bitmaps at their pixel size; drawFrame applies the scaling
      // itself.
      options.inScaled = false;
      Bitmap[] bitmaps = new Bitmap[4];
      Resources resources0 = this.getResources();
      Bitmap frame0 = BitmapFactory.decodeResource(resources0, 2130837844, options);
      bitmaps[0] = frame0;
      Resources resources1 = this.getResources();
      Bitmap frame1 = BitmapFactory.decodeResource(resources1, 2130837843, options);
      bitmaps[1] = frame1;
      Resources resources2 = this.getResources();
      Bitmap frame2 = BitmapFactory.decodeResource(resources2, 2130837842, options);
      bitmaps[2] = frame2;
      Resources resources3 = this.getResources();
      Bitmap frame3 = BitmapFactory.decodeResource(resources3, 2130837845, options);
      bitmaps[3] = frame3;
      this.frames = bitmaps;
      // -3 is PixelFormat.TRANSLUCENT, so cleared pixels let what lies below show through.
      this.surfaceHolder.setFormat(-3);
      this.setZOrderOnTop(true);
      this.matrix = new Matrix();
   }

   /**
    * Returns false without drawing when lockCanvas gives null, as it does while the surface is not
    * ready; run() then tries the frame again.
    */
   private boolean drawFrame(Bitmap bitmap) {
      boolean drawn = true;
      Canvas canvas = this.surfaceHolder.lockCanvas();
      if(canvas == null) {
         drawn = false;
      } else {
         Paint clearPaint = this.paint;
         PorterDuff.Mode clearMode = PorterDuff.Mode.CLEAR;
         PorterDuffXfermode clearXfermode = new PorterDuffXfermode(clearMode);
         clearPaint.setXfermode(clearXfermode);
         // CLEAR erases the last frame to transparent; SRC then copies the bitmap over it,
         // replacing pixels instead of blending them.
         canvas.drawPaint(this.paint);
         Paint drawPaint = this.paint;
         PorterDuff.Mode srcMode = PorterDuff.Mode.SRC;
         PorterDuffXfermode srcXfermode = new PorterDuffXfermode(srcMode);
         drawPaint.setXfermode(srcXfermode);
         this.matrix.reset();
         float scaleX = DensityUtil.getScaleX(this.getContext());
         float scaleY = DensityUtil.getScaleY(this.getContext());
         this.matrix.postScale(scaleX, scaleY);
         float width = this.screenWidth;
         int bitmapWidth = bitmap.getWidth();
         // Centres the scaled bitmap: screenWidth 1280, bitmap width 400 and scaleX 1.5 make it
         // 600 px wide, so left is (1280 - 600) / 2 = 340.
         float freeWidth = width - scaleX * (float)bitmapWidth;
         float left = freeWidth / 2.0F;
         float height = this.screenHeight;
         int bitmapHeight = bitmap.getHeight();
         float freeHeight = height - scaleY * (float)bitmapHeight;
         float top = freeHeight / 2.0F;
         this.matrix.postTranslate(left, top);
         canvas.drawBitmap(bitmap, this.matrix, this.paint);
         this.surfaceHolder.unlockCanvasAndPost(canvas);
      }

      return drawn;
   }

   /**
    * Blocks the drawing thread on the class monitor while RaceActivity.resumePending is set. Some
    * caller must clear the flag and notify on StartAnimationView.class, under that monitor, for
    * drawing to continue.
    */
   private void waitForRaceActivity() {
      synchronized(StartAnimationView.class) {
         while(RaceActivity.resumePending) {
            Logger2.log("view2d", "wait RaceActivity");
            try {
               StartAnimationView.class.wait();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }
   }

   // Shows one frame per second; a frame is retried while the canvas is unavailable.
   @Override
   public void run() {
      this.elapsedMs = 0;

      // Four frames at 1000 ms each: elapsed 0 to 999 shows frame 0, and 3000 to 3999 shows frame
      // 3.
      while(this.elapsedMs < 1000 * this.frames.length) {
         int frame = this.elapsedMs / 1000;
         // Checked on every tick, so the countdown stalls while resumePending is set.
         this.waitForRaceActivity();
         // Draws only when the second changes, so each frame's sounds play once per successful
         // draw.
         if(this.currentFrame != frame) {
            this.currentFrame = frame;
            Bitmap bitmap = this.frames[frame];
            if(this.drawFrame(bitmap)) {
               switch(frame) {
               case 0:
                  SoundManager.getInstance().play(2131034136, false);
                  SoundManager.getInstance().play(2131034144, false);
                  break;
               case 1:
                  SoundManager.getInstance().play(2131034145, false);
                  break;
               case 2:
                  SoundManager.getInstance().play(2131034137, false);
                  break;
               case 3:
                  SoundManager.getInstance().play(2131034125, false);
                  ActivityLifecycleHelper.playResultSound();
               }
            } else {
               // Steps back one tick and forgets the frame, so after the sleep and +100 the same
               // frame is tried again; a failure at 2000 goes to 1900 and then back to 2000.
               this.elapsedMs -= 100;
               this.currentFrame = -1;
               if(this.elapsedMs < 0) {
                  this.elapsedMs = 0;
               }
            }
         }

         ThreadUtil.sleep(100L);
         this.elapsedMs += 100;
      }

      // Cleared so that a later surfaceCreated starts a new countdown instead of only redrawing.
      this.started = false;
      this.elapsedMs = 0;
      // View.post runs the end work on the UI thread, not on this drawing thread.
      this.post(new StartAnimationEndTask(this));
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      Logger.log("startView surface changed!");
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      Logger.log("startView surface created!");
      Logger.log("start startViewDrawingThread");
      // A surface recreated during the countdown gets the current frame at once, and no second
      // thread is started.
      if(this.started) {
         int elapsed = this.elapsedMs;
         // The loop ends at 4000 ms, so the last frame stands for that moment too.
         int frame = Math.min(elapsed / 1000, this.frames.length - 1);
         Bitmap bitmap = this.frames[frame];
         this.drawFrame(bitmap);
      } else {
         this.started = true;
         new Thread(this).start();
      }

   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      Logger.log("startView surface destroyed!");
   }
}
