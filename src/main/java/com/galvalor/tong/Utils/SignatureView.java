/*
 * Records finger strokes as a smoothed Path, copies each finished stroke into an offscreen bitmap,
 * and saves that bitmap as a PNG. onSizeChanged creates the bitmap, so the view must be laid out
 * before onDraw, clear or save run. onDraw draws the current stroke over the bitmap until
 * ACTION_UP copies it in. Touch handling also grows the bounding box that save uses to crop, and
 * touched records whether anything was drawn.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signing pad: draws the finger's strokes in black, and saves them as a PNG on white.
 */
public class SignatureView extends View {
    private static final float STROKE_WIDTH = 8f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Holds every finished stroke; it is null until the first layout.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX, lastY;
    private boolean touched = false;
    private String savePath;
    // Bounds of everything drawn since the last clear.
    private float left, top, right, bottom;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size starts a new, empty pad.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        // Resetting touched also makes the next ACTION_DOWN start the bounds afresh at its own
        // point.
        touched = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished strokes are drawn first, then the stroke still under the finger on top of them.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch after a clear or resize starts the box; later strokes only
                // widen it.
                if (!touched) {
                    left = right = x;
                    top = bottom = y;
                }
                touched = true;
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint between it and the new one,
                // which smooths the line. For example, with the last point at (10,10) and the new
                // one at (20,30), the control point is (10,10) and the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // The stroke is copied into the bitmap and the path emptied, so onDraw stops
                // drawing it separately.
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        // This runs for every action, so all touch points, including moves and lifts, extend the
        // bounds.
        left = Math.min(left, x);
        right = Math.max(right, x);
        top = Math.min(top, y);
        bottom = Math.max(bottom, y);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Wipes the pad.
     */
    public void clear() {
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * Writes the strokes as a PNG to path. With clearBlank the picture is cut down to the strokes
     * plus blank pixels on each side. getSavePath gives path afterwards.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        int x = 0, y = 0, w = cacheBitmap.getWidth(), h = cacheBitmap.getHeight();
        if (clearBlank) {
            // Half the stroke width is added because the bounds hold stroke centres. For example,
            // with blank 10 and left 100, the margin is 14 and x = 86. With right 500 on a 480 px
            // bitmap, w = 480 - 86 = 394.
            float margin = blank + STROKE_WIDTH / 2;
            x = (int) Math.max(0, left - margin);
            y = (int) Math.max(0, top - margin);
            w = (int) Math.min(cacheBitmap.getWidth(), right + margin) - x;
            h = (int) Math.min(cacheBitmap.getHeight(), bottom + margin) - y;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White background, because the pad bitmap is transparent outside the strokes and clear
        // erases it back to transparent.
        canvas.drawColor(Color.WHITE);
        // The bitmap is offset by -x,-y so the cropped area lands at the origin of the new bitmap.
        canvas.drawBitmap(cacheBitmap, -x, -y, null);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the file is written; an IOException leaves the previous value.
        savePath = path;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * True once something was drawn since the last clear.
     */
    public boolean getTouched() {
        return touched;
    }
}
