/*
 * Feeds a grid of square sticker thumbnails from a list of drawable resource ids, with one
 * ImageView per id. getItem returns the id itself and getItemId returns the position. A recycled
 * convertView keeps its size and scale type and only has its image replaced.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of sticker thumbnails, one square cell per drawable id. Positions match the list indexes.
 */
public class StickerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Converts 64 density-independent pixels to pixels, for example 128 at density 2.0;
            // the int cast drops any fraction.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        image.setImageResource(stickerIds.get(position));
        return image;
    }
}
