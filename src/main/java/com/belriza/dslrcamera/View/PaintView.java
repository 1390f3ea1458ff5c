package com.belriza.dslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a copy of the sharp picture over the effect view below it. Dragging wipes the copy away
 * so the effect shows through there; clear() brings the whole picture back.
 */
public class PaintView extends View {
    private final Bitmap source;
    private Bitmap copy;
    private Canvas copyCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public PaintView(Context context, Bitmap bitmap) {
        super(context);
        source = bitmap;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(50);
        recopy();
    }

    private void recopy() {
        copy = source.copy(Bitmap.Config.ARGB_8888, true);
        // An opaque (JPEG) picture's copy has no alpha; the wiped pixels must let the effect through.
        copy.setHasAlpha(true);
        copyCanvas = new Canvas(copy);
    }

    /** Sets the width of the wiping stroke in pixels. */
    public void setPOINTSIZE(int size) {
        clearPaint.setStrokeWidth(size);
    }

    /** Restores the whole picture, undoing all wiping. */
    public void clear() {
        recopy();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(copy, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                copyCanvas.drawPoint(x, y, clearPaint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                copyCanvas.drawLine(lastX, lastY, x, y, clearPaint);
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
