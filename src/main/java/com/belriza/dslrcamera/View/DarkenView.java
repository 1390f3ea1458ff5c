package com.belriza.dslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture and lets the finger paint see-through strokes over it in the paint color, or
 * erase them again. The strokes live in a separate layer bitmap, so the picture itself is never
 * changed; drawing the view gives the picture with the strokes on top.
 */
public class DarkenView extends ImageView {
    private static final float STROKE_WIDTH = 40f;

    private Bitmap layer;
    private Canvas layerCanvas;
    private Paint brushPaint;
    private Paint eraserPaint;
    private final Path path = new Path();
    private boolean touchAllow;
    private boolean eraser;
    private float lastX, lastY;

    public DarkenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTouchAllow(boolean allow) {
        touchAllow = allow;
    }

    /** Creates the brush and eraser paints: round-capped strokes of a fixed width. */
    public void initPaint() {
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(STROKE_WIDTH);
        eraserPaint = new Paint(brushPaint);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setPaintColor(int color) {
        brushPaint.setColor(color);
    }

    public void enableBrush() {
        eraser = false;
    }

    public void enableEraser() {
        eraser = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = layer;
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        // Keeps strokes already painted when the view is resized.
        if (old != null) {
            layerCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        // The brush stroke in progress is drawn as one path, so its alpha does not pile up.
        if (!eraser && !path.isEmpty()) {
            canvas.drawPath(path, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAllow || layerCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                if (eraser) {
                    layerCanvas.drawPoint(x, y, eraserPaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                if (eraser) {
                    layerCanvas.drawLine(lastX, lastY, x, y, eraserPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (eraser) {
                    layerCanvas.drawLine(lastX, lastY, x, y, eraserPaint);
                } else {
                    layerCanvas.drawPath(path, brushPaint);
                }
                path.reset();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
