/*
 * Keeps one child view per adapter position. bindChildren rebuilds them whenever the adapter is
 * set or reports a change, and the children are then measured at their natural width and laid out
 * left to right. Scrolling moves the whole group with scrollTo, limited by clamp to the laid-out
 * content width. Because the list intercepts every touch, it decides itself whether a gesture is a
 * drag, which scrolls, or a tap, which finds the child under the finger and reports it with
 * performItemClick.
 */
package com.belriza.dslrcamera.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views side by side and scrolls them horizontally by dragging.
 * Every item view stays attached (child i is the view for position i), which is fine for the
 * short tool lists it shows. A tap on an item is reported through the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Total width of all children plus padding, set in onLayout. clamp reads it, so it is 0 until
     * the first layout.
     */
    private int contentWidth;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindChildren();
        }

        @Override
        public void onInvalidated() {
            bindChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so that adapter's later changes no longer
        // rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Drops all old children so none is offered to the new adapter as a convertView. With a
        // null adapter, the count is 0 and bindChildren adds nothing.
        removeAllViewsInLayout();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollTo(0, 0);
        bindChildren();
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Asks the adapter for the view of every position, handing back the current child as the
     * convertView, and drops children past the end.
     */
    private void bindChildren() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            // Offers child i for reuse when it exists. A different returned view replaces it at
            // index i, which keeps child order equal to adapter position.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(view, i, params, true);
            }
        }
        // When the adapter shrinks, for example from 10 to 7 items, children 7 through 9 are
        // removed.
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vertical = getPaddingTop() + getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // The width is measured unconstrained, so a wrap-content child takes its natural
            // width, while a fixed lp.width still gives exactly that width.
            child.measure(getChildMeasureSpec(unspecified, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The list's own width follows the parent's spec, not its content; only the height comes
        // from the tallest child plus padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Re-clamps after layout, so a list that got shorter or a view that got wider cannot stay
        // scrolled past the end.
        scrollTo(clamp(getScrollX()), 0);
    }

    /** Limits a scroll offset to the content: 0 up to the width that does not fit. */
    private int clamp(int scrollX) {
        // Example: content 1000 pixels wide in a 400-pixel view allows 0..600. Content narrower
        // than the view gives a negative upper bound, which max turns into 0.
        return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
    }

    /** Every touch is handled here, so items need not be clickable themselves. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move becomes a drag only past the touch slop. From then on the parent may not
                // take over the gesture.
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Scrolls by the finger's travel since the last event: moving left by 30
                    // pixels raises scrollX by 30.
                    scrollTo(clamp(getScrollX() + (int) (lastX - x)), 0);
                    lastX = x;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adds scrollX because children sit at content coordinates while the event is
                    // in view coordinates.
                    clickChildAt(x + getScrollX(), event.getY());
                }
                dragging = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    /** Reports a click on the child under the given content coordinates, if any. */
    private void clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
