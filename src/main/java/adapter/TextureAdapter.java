/*
 * Feeds a row of texture thumbnails decoded from the app's assets, with one square ImageView per
 * asset path in the list. A reused convertView keeps its size and crop scaling. Every call decodes
 * the asset again, so a recycled cell never keeps the previous position's picture.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Row of texture thumbnails, one cell per asset path (for example "textture/a.png"). Positions
 * match the list indexes.
 */
public class TextureAdapter extends BaseAdapter {

    private ArrayList<String> assetPaths;
    private Context context;

    public TextureAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Converts 48 density-independent pixels to pixels, for example 72 at density 1.5.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // An asset that cannot be read leaves the cell empty.
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            // decodeStream returns null for data it cannot decode, which also leaves the cell
            // empty. Try-with-resources closes the stream on success and on failure.
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            image.setImageBitmap(null);
        }
        return image;
    }
}
