package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small replacement for SimpleCropView's crop view. It shows the picture fitted to the view with a
 * fixed crop frame over it: the largest centred rectangle of the mode's ratio. The frame cannot be
 * dragged.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, SQUARE, FREE, RATIO_4_3, RATIO_3_4, RATIO_16_9, RATIO_9_16, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    private Bitmap bitmap;
    // Null after setCustomRatio, which sets a ratio without a mode.
    private CropMode cropMode = CropMode.FREE;
    // Frame ratio width:height; 0:0 means the whole picture.
    private int ratioX;
    private int ratioY;
    // The crop frame in bitmap pixels.
    private final Rect frame = new Rect();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Keeps the bitmap as the picture to crop and fits the frame to it. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        updateFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        switch (mode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                setRatio(1, 1);
                break;
            case RATIO_4_3:
                setRatio(4, 3);
                break;
            case RATIO_3_4:
                setRatio(3, 4);
                break;
            case RATIO_16_9:
                setRatio(16, 9);
                break;
            case RATIO_9_16:
                setRatio(9, 16);
                break;
            default:
                setRatio(0, 0);
                break;
        }
    }

    /** Sets a frame of ratio x:y, with a rectangular crop. */
    public void setCustomRatio(int x, int y) {
        cropMode = null;
        setRatio(x, y);
    }

    private void setRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        updateFrame();
    }

    /** Turns the picture itself by 90 degrees, keeping the mode, and fits the frame again. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true));
    }

    /**
     * Returns the picture's pixels inside the frame, or null with no picture. In CIRCLE mode the
     * pixels outside the inscribed circle are transparent.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(),
                frame.height());
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap round = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(0, 0, frame.width(), frame.height(), paint);
        return round;
    }

    /** Sets the frame to the largest centred rectangle of the ratio inside the picture. */
    private void updateFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int fw = w;
        int fh = h;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) w * ratioY > (long) h * ratioX) {
                // Wider than the ratio: full height.
                fw = Math.max(1, Math.round((float) h * ratioX / ratioY));
            } else {
                fh = Math.max(1, Math.round((float) w * ratioY / ratioX));
            }
        }
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        frame.set(left, top, left + fw, top + fh);
        invalidate();
    }

    /** Draws the picture, then dims everything outside the frame and outlines it. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null) {
            return;
        }
        // Bitmap pixels to drawable units (they differ when densities differ), then to the view.
        RectF shown = new RectF(frame);
        Matrix toView = new Matrix();
        toView.setScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        toView.postConcat(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        toView.mapRect(shown);

        boolean circle = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            outside.addOval(shown, Path.Direction.CW);
        } else {
            outside.addRect(shown, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(shown, linePaint);
        if (circle) {
            canvas.drawOval(shown, linePaint);
        }
    }
}
