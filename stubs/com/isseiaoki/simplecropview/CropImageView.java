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
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Small replacement for SimpleCropView's crop view. It shows the picture fitted to the view with a
 * crop frame over it, which starts as the largest centred rectangle of the mode's ratio and goes
 * back to it on a mode change or a rotation. A drag that starts near a corner of the frame resizes
 * it from that corner, any other drag inside the frame moves it. Outside FREE the frame keeps the
 * mode's ratio (FIT_IMAGE the picture's own); it stays inside the picture and keeps a minimum size.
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
    // Frame ratio width:height; 0:0 means the picture's own (any ratio when resized in FREE).
    private int ratioX;
    private int ratioY;
    // The crop frame in bitmap pixels.
    private final Rect frame = new Rect();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The drag under way: -1 none, 0 to 3 the corner being pulled (top-left, top-right,
    // bottom-left, bottom-right), 4 a move. The rest is in bitmap pixels, taken at its start.
    private int dragging = -1;
    private final Rect dragStart = new Rect();
    private final Matrix toBitmap = new Matrix();
    private float downX;
    private float downY;
    private float minSize;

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
        new Canvas(round).drawOval(new RectF(0, 0, frame.width(), frame.height()), paint);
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
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        RectF shown = new RectF(frame);
        toView().mapRect(shown);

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

    /** Maps bitmap pixels to view coordinates, the way the picture is drawn. */
    private Matrix toView() {
        Drawable drawable = getDrawable();
        // Bitmap pixels to drawable units (they differ when densities differ), then to the view.
        Matrix toView = new Matrix();
        toView.setScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        toView.postConcat(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        return toView;
    }

    /** Moves or resizes the frame with a drag that starts on it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF(frame);
                Matrix toView = toView();
                toView.mapRect(shown);
                toView.invert(toBitmap);
                float dp = getResources().getDisplayMetrics().density;
                // The nearest corner, if the finger is within 16 dp of it in both directions.
                boolean right = p[0] > shown.centerX();
                boolean bottom = p[1] > shown.centerY();
                if (Math.abs(p[0] - (right ? shown.right : shown.left)) < 16 * dp
                        && Math.abs(p[1] - (bottom ? shown.bottom : shown.top)) < 16 * dp) {
                    dragging = (bottom ? 2 : 0) + (right ? 1 : 0);
                } else {
                    dragging = shown.contains(p[0], p[1]) ? 4 : -1;
                }
                toBitmap.mapPoints(p);
                downX = p[0];
                downY = p[1];
                minSize = toBitmap.mapRadius(48 * dp);
                dragStart.set(frame);
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                toBitmap.mapPoints(p);
                int dx = Math.round(p[0] - downX);
                int dy = Math.round(p[1] - downY);
                if (dragging == 4) {
                    int maxLeft = bitmap.getWidth() - frame.width();
                    int maxTop = bitmap.getHeight() - frame.height();
                    frame.offsetTo(Math.max(0, Math.min(dragStart.left + dx, maxLeft)),
                            Math.max(0, Math.min(dragStart.top + dy, maxTop)));
                } else {
                    resizeFrame(dx, dy);
                }
                invalidate();
                return true;
            default:
                dragging = -1;
                return true;
        }
    }

    /**
     * Pulls the dragged corner by (dx, dy) from where the drag started; the opposite corner stays.
     * Outside FREE it takes the smallest frame of the ratio that still reaches the dragged point.
     * The frame stays inside the picture.
     */
    private void resizeFrame(int dx, int dy) {
        boolean right = (dragging & 1) != 0;
        boolean bottom = dragging >= 2;
        float maxW = right ? bitmap.getWidth() - dragStart.left : dragStart.right;
        float maxH = bottom ? bitmap.getHeight() - dragStart.top : dragStart.bottom;
        float fw = Math.max(dragStart.width() + (right ? dx : -dx), minSize);
        float fh = Math.max(dragStart.height() + (bottom ? dy : -dy), minSize);
        if (cropMode != CropMode.FREE) {
            float rx = ratioX > 0 ? ratioX : bitmap.getWidth();
            float ry = ratioY > 0 ? ratioY : bitmap.getHeight();
            float scale = Math.min(Math.max(fw / rx, fh / ry), Math.min(maxW / rx, maxH / ry));
            fw = scale * rx;
            fh = scale * ry;
        }
        int w = Math.round(Math.min(fw, maxW));
        int h = Math.round(Math.min(fh, maxH));
        int left = right ? dragStart.left : dragStart.right - w;
        int top = bottom ? dragStart.top : dragStart.bottom - h;
        frame.set(left, top, left + w, top + h);
    }
}
