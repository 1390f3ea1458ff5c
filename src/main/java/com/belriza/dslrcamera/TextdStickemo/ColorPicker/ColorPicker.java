/*
 * Builds an AlertDialog each time show() is called, from a colour swatch and one SeekBar per
 * channel. All the bars edit the single int held in the color field. Each bar rewrites only its
 * own 8 bits and repaints the swatch, so OK reports whatever value the bars last left.
 */
package com.belriza.dslrcamera.TextdStickemo.ColorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour chooser dialog: one 0..255 bar per channel (alpha only when supported) and a swatch of
 * the current colour. OK reports the colour; Cancel, back or touching outside report a cancel.
 * Without alpha support the reported colour is always opaque.
 */
public class ColorPicker {

    /** Told the outcome of the dialog. */
    public interface OnColorPickedListener {
        void onCancel(ColorPicker colorPicker);

        void onColorSelected(ColorPicker colorPicker, int color);
    }

    private Context context;
    private OnColorPickedListener listener;
    private boolean supportsAlpha;
    /**
     * The ARGB value being edited. It lives in the object, so a second show() starts from the last
     * edited colour.
     */
    private int color;
    /**
     * Created in show() before any bar, because the bar listeners repaint it.
     */
    private View swatch;

    public ColorPicker(Context context, int initialColor, boolean supportsAlpha, OnColorPickedListener listener) {
        this.context = context;
        this.supportsAlpha = supportsAlpha;
        this.listener = listener;
        // OR-ing with 0xFF000000 forces alpha to 255, for example 0x00336699 becomes 0xFF336699.
        // With no alpha bar, nothing can change that byte later.
        this.color = supportsAlpha ? initialColor : initialColor | 0xFF000000;
    }

    public void show() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        swatch.setBackgroundColor(color);
        // The swatch is full width and three paddings tall, which is 48 dp.
        layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        if (supportsAlpha) {
            // Shifts 24, 16, 8 and 0 select the alpha, red, green and blue bytes of the ARGB int.
            addChannel(layout, "Alpha", 24);
        }
        addChannel(layout, "Red", 16);
        addChannel(layout, "Green", 8);
        addChannel(layout, "Blue", 0);

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorSelected(ColorPicker.this, color);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(ColorPicker.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(ColorPicker.this);
                    }
                })
                .show();
    }

    /** Adds a labelled bar that edits the 8-bit channel at the given bit shift of color. */
    private void addChannel(LinearLayout layout, String label, final int shift) {
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        // Starts each bar at its channel's current byte, for example shift 8 on 0xFF336699 gives
        // 0x66, which is 102.
        bar.setProgress((color >>> shift) & 0xFF);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clears the channel's byte, then writes the new one. For example, shift 16 with
                // progress 255 on 0xFF336699 gives 0xFFFF6699.
                color = (color & ~(0xFF << shift)) | (progress << shift);
                swatch.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
    }
}
