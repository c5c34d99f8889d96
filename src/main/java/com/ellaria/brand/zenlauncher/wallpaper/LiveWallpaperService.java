/*
 * Shows a single image as a live wallpaper, stretched to the display's pixel size. Each engine
 * decodes the image once, when it is constructed. It redraws when its surface changes size or
 * becomes visible. A frame locks the surface canvas, draws a freshly scaled copy of the image
 * through the service's shared matrix, and posts the canvas. Pending draw callbacks on the static
 * handler are cleared when the wallpaper is hidden, its surface is destroyed, or the engine is
 * destroyed.
 */
package com.ellaria.brand.zenlauncher.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {


    public static final Handler handler = new Handler();

    /**
     * Builds a new bitmap by applying a scale-only matrix to the whole source, with filtering; for
     * example, a 100x200 source with scales 2.0 and 0.5 gives 200x100.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * Shared by every engine of this service; each engine's onCreate replaces it, and
     * drawWallpaper resets it before each use.
     */
    public Matrix matrix;

    public class LiveEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        public Bitmap bitmap;
        public final Runnable drawRunnable;

        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null, for example when the surface is not ready, so
                // drawing and unlocking are skipped in that case.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawWallpaper(canvas);
                }
            } finally {
                if (canvas != null) {
                    // Runs in finally so the locked canvas is posted back even if drawing throws;
                    // otherwise the surface would stay locked.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            LiveWallpaperService.handler.removeCallbacks(this.drawRunnable);
        }

        public LiveEngine() {
            super();
            bitmap = null;
            drawRunnable = new Runnable() {
                @Override
                public void run() {
                    drawFrame();
                }
            };
            try {
                // If decoding fails, bitmap stays null and drawWallpaper draws nothing.
                bitmap = BitmapFactory.decodeResource(getResources(), 2131231234);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            LiveWallpaperService.this.matrix = new Matrix();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            LiveWallpaperService.this.handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Redraws at once so the new surface size is filled without waiting for a visibility
            // change.
            drawFrame();

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            } else {
                LiveWallpaperService.this.handler.removeCallbacks(drawRunnable);
            }
        }

        public void drawWallpaper(Canvas canvas) {
            if (bitmap != null) {

                LiveWallpaperService.this.matrix.reset();

                int width = LiveWallpaperService.this.getResources().getDisplayMetrics().widthPixels;
                int height = LiveWallpaperService.this.getResources().getDisplayMetrics().heightPixels;
                // Width and height are scaled independently, so the aspect ratio is not kept; for
                // example, a 540x960 image on a 1080x1920 display gives 2.0 and 2.0, while a
                // 1000x1000 image gives 1.08 and 1.92.
                float scaleWidth = ((float) width) / ((float) bitmap.getWidth());
                float scaleHeight = ((float) height) / ((float) bitmap.getHeight());

                Bitmap scaledBitmap = scaleBitmap(this.bitmap, scaleWidth, scaleHeight);

                // The copy is already display-sized, so an identity scale draws it at the canvas
                // origin.
                LiveWallpaperService.this.matrix.setScale(1.0f, 1.0f);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                canvas.drawBitmap(scaledBitmap, LiveWallpaperService.this.matrix, null);

            }
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        }

        public void onDestroy() {
            super.onDestroy();
            LiveWallpaperService.this.handler.removeCallbacks(drawRunnable);
            if (this.bitmap != null) {
                // After recycle the bitmap can no longer be drawn, so no frame may run after
                // onDestroy.
                this.bitmap.recycle();
            }
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
