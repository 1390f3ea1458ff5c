/*
 * Draws one bitmap through a single Matrix that holds its whole placement, so drawing, hit tests
 * and handle positions all map the picture's own corners through it. The picture is centred once
 * the view has both a size and a bitmap, whichever comes last. A touch sequence is decided on
 * ACTION_DOWN, which picks delete, scale/rotate or drag from where the finger lands. Later moves
 * change the matrix only in the mode chosen there, and up or cancel ends it.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One picture sticker laid over the editor's image. The picture is drawn through a Matrix,
 * starts centred (scaled down if it does not fit) and can be dragged. In edit mode a frame is
 * drawn around it, with a red delete handle at the top-left corner and a blue scale/rotate handle
 * at the bottom-right corner. Touches outside the picture (and its handles) are not taken, so
 * stickers below still get them.
 */
public class StickerView extends View {

    /** Callbacks for the screen that holds the sticker. */
    public interface OperationListener {
        /**
         * Called when the delete handle is pressed in edit mode; the sticker does not remove
         * itself.
         */
        void onDelete();

        void onEdit(StickerView sticker);

        void onBringToFront(StickerView sticker);
    }

    /**
     * Which gesture the current touch sequence drives; it is set on ACTION_DOWN and cleared on up
     * or cancel.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Set once the picture has been placed; later size changes do not move it until setBitmap
     * clears the flag.
     */
    private boolean centred;
    private boolean inEdit;
    private OperationListener listener;

    /**
     * Drawn radius of both handles, 12 dp in pixels; touches count within 1.5 times it, and
     * scale/rotate ignores moves this close to the centre.
     */
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * Finger distance from the picture centre, and its angle in degrees, as of the last applied
     * scale/rotate step.
     */
    private float lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /** Shows a new picture, centred again. Null leaves the sticker empty. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centred = false;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Puts the picture in the middle of the view, scaled down to fit; waits for a size. */
    private void centre() {
        if (centred || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Never enlarges: a 100x100 picture in a 400x300 view keeps scale 1 and is moved by 150,
        // 100; an 800x600 one gets scale 0.5 and lands at 0, 0.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        centred = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centre();
    }

    /** The picture's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        centre();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        // Corner pairs: c[0],c[1] is top-left for the delete handle and c[4],c[5] bottom-right for
        // scale/rotate; joining mapped corners makes the frame follow any rotation.
        float[] c = corners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Delete handle: red circle with an "x".
        canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
        float d = handleRadius / 2;
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, crossPaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, crossPaint);
        // Scale/rotate handle: blue circle.
        canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        // With density 2 the handle is 24 px and taps up to 36 px from its centre count.
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted; then no point counts as on the picture.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Maps the touch back into bitmap pixels, so the test holds for any rotation or scale.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= bitmap.getWidth() && p[1] >= 0 && p[1] <= bitmap.getHeight();
    }

    /** The picture's centre in view coordinates. */
    private float[] centrePoint() {
        float[] p = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                centre();
                float[] c = corners();
                // Delete is tested first, so when the two handles overlap on a tiny sticker,
                // delete wins.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                    float[] m = centrePoint();
                    lastDistance = (float) Math.hypot(x - m[0], y - m[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
                } else if (onPicture(x, y)) {
                    mode = MODE_DRAG;
                    lastX = x;
                    lastY = y;
                    if (!inEdit && listener != null) {
                        listener.onEdit(this);
                        listener.onBringToFront(this);
                    }
                } else {
                    // Declining ACTION_DOWN means no further events of this gesture come here, so
                    // views below can take it.
                    return false;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moves by the step since the last event, in view pixels, so the drag follows
                    // the finger whatever the scale or rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE_ROTATE) {
                    float[] m = centrePoint();
                    float distance = (float) Math.hypot(x - m[0], y - m[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
                    // Too close to the centre would shrink the picture to nothing.
                    if (distance > handleRadius && lastDistance > 0) {
                        // Relative step: moving from 100 px to 150 px off centre scales by 1.5,
                        // and the rotation adds the angle change. A jump across ±180 gives a
                        // difference near 360, which is the same turn. Skipped moves keep
                        // lastDistance and lastAngle, so the next accepted move measures from the
                        // last applied one.
                        float factor = distance / lastDistance;
                        // Both use the current centre as pivot, so the picture grows and turns in
                        // place.
                        matrix.postScale(factor, factor, m[0], m[1]);
                        matrix.postRotate(angle - lastAngle, m[0], m[1]);
                        lastDistance = distance;
                        lastAngle = angle;
                        invalidate();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Later moves do nothing until a new ACTION_DOWN picks a mode.
                mode = MODE_NONE;
                return true;
        }
        return true;
    }
}
