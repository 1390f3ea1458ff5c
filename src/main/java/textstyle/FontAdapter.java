/*
 * Shows one clickable "Abc" TextView per typeface, built in code with 8 dp padding and 20 sp text.
 * Binding only swaps the typeface, so holders are reused freely, and a click passes the item's
 * list index to OnFontSelectedListener.
 */
package textstyle;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.OnFontSelectedListener;

import java.util.ArrayList;

/**
 * Font list: each item shows the sample "Abc" in one typeface, and a tap reports its position to
 * the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    private Context context;
    private ArrayList<Typeface> typefaces;
    private OnFontSelectedListener listener;

    public FontAdapter(Context context, ArrayList<Typeface> typefaces, OnFontSelectedListener listener) {
        this.context = context;
        this.typefaces = typefaces;
        this.listener = listener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(20);
        text.setText("Abc");
        // Final so the click listener can read it; the position is asked for at click time, so a
        // reused holder reports the item it now shows rather than the one it was made for.
        final FontHolder holder = new FontHolder(text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontSelected(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // The list is held by reference, not copied, so a change to it shows only after the
        // adapter is notified.
        holder.sample.setTypeface(typefaces.get(position));
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    /** Holds the sample TextView of one item. */
    public static class FontHolder extends RecyclerView.ViewHolder {

        TextView sample;

        FontHolder(TextView sample) {
            super(sample);
            this.sample = sample;
        }
    }
}
