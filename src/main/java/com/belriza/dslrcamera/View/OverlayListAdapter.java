/*
 * Supplies thumbnail rows for choosing an overlay style: each thumbnail is read from an
 * OverlayStyle, and the row at the selected position gets the custom_main background. Recycled
 * rows keep their child views in a ViewHolder set as the view's tag, so the lookups happen once
 * per inflated row.
 */
package com.belriza.dslrcamera.View;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belriza.dslrcamera.Activity.OverLayActivity;

import belriza.dslrcamera.R;

import java.util.ArrayList;

public class OverlayListAdapter extends BaseAdapter {

    /**
     * Untyped list; getView casts each element to OverlayStyle, so any other type fails when its
     * row is bound.
     */
    private ArrayList items;
    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    private int selectedPosition;
    private Context context;
    private static LayoutInflater inflater = null;

    /**
     * The activity serves as the context for resources and inflation.
     */
    public OverlayListAdapter(OverLayActivity activity, ArrayList items) {
        context = activity;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.overlay_img);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), ((OverlayStyle) items.get(position)).getThumbnailRes()));
        if (selectedPosition == position) {
            viewHolder.container.setBackgroundResource(R.color.custom_main);
        } else {
            // Resource 0 clears the background, so a reused row drops a stale highlight.
            viewHolder.container.setBackgroundResource(0);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        ImageView image;
    }
}
