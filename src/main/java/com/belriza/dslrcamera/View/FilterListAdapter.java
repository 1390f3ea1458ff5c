/*
 * Supplies the rows of a filter picker list. Each row shows a thumbnail decoded from the item's
 * drawable resource, passed to the EffectFilters method chosen by the row's position, and the
 * label from filterNames at that position. The caller records the selected row through
 * setSelectedIndex, and getView paints that row's frame in the custom_main color and every other
 * row black. Item order, the position branches and filterNames must stay aligned.
 */
package com.belriza.dslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belriza.dslrcamera.R;

import java.util.ArrayList;

public class FilterListAdapter extends BaseAdapter {

    Context context;
    ArrayList<FilterItem> items;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;
    private LayoutInflater inflater;

    /**
     * Indexed by row position; entries 0 through 18 line up with the nineteen position branches in
     * getView.
     */
    public String[] filterNames = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"
    };

    public FilterListAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Only stores the index; rows show the new highlight when the list next requests their views,
     * for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A recycled row is reused as it is, so the thumbnail and frame background below are
            // set again on every call.
            v = inflater.inflate(R.layout.item_filter, null);
        }
        ImageView imageView = (ImageView) v.findViewById(R.id.img_theme);
        TextView txtName = (TextView) v.findViewById(R.id.txt_name);
        FrameLayout layThemeFrame = (FrameLayout) v
                .findViewById(R.id.layLinear);

        // Decodes the item's drawable into a new bitmap on every call, recycled rows included.
        Bitmap thumbnail = BitmapFactory
                .decodeResource(context.getResources(), items.get(position).getImageRes());
        imageView.setImageBitmap(thumbnail);

        // One branch matches each position from 0 to 18; a higher position matches none, so its
        // image gets no effect call and its label stays whatever the view last showed.
        if(position == 0) {
            EffectFilters.applyOriginal(imageView);
            txtName.setText(filterNames[0]);
        }
        if(position == 1) {
            EffectFilters.applyGreyscale(imageView);
            txtName.setText(filterNames[1]);
        }
        if(position == 2) {
            EffectFilters.applySepia(imageView);
            txtName.setText(filterNames[2]);
        }
        if(position == 3) {
            EffectFilters.applyBloom(imageView);
            txtName.setText(filterNames[3]);
        }
        if(position == 4) {
            EffectFilters.applyKakao(imageView);
            txtName.setText(filterNames[4]);
        }
        if(position == 5) {
            EffectFilters.applyOld(imageView);
            txtName.setText(filterNames[5]);
        }
        if(position == 6) {
            EffectFilters.applyMoon(imageView);
            txtName.setText(filterNames[6]);
        }
        if(position == 7) {
            EffectFilters.applyNight(imageView);
            txtName.setText(filterNames[7]);
        }
        if(position == 8) {
            EffectFilters.applyGold(imageView);
            txtName.setText(filterNames[8]);
        }
        if(position == 9) {
            EffectFilters.applyBlue(imageView);
            txtName.setText(filterNames[9]);
        }
        if(position == 10) {
            EffectFilters.applyCharm(imageView);
            txtName.setText(filterNames[10]);
        }
        if(position == 11) {
            EffectFilters.applyHappy(imageView);
            txtName.setText(filterNames[11]);
        }
        if(position == 12) {
            EffectFilters.applyCandy(imageView);
            txtName.setText(filterNames[12]);
        }
        if(position == 13) {
            EffectFilters.applySmoky(imageView);
            txtName.setText(filterNames[13]);
        }
        if(position == 14) {
            EffectFilters.applyGreen(imageView);
            txtName.setText(filterNames[14]);
        }
        if(position == 15) {
            EffectFilters.applyToon(imageView);
            txtName.setText(filterNames[15]);
        }
        if(position == 16) {
            EffectFilters.applyMoonrise(imageView);
            txtName.setText(filterNames[16]);
        }
        if(position == 17) {
            EffectFilters.applyMidnight(imageView);
            txtName.setText(filterNames[17]);
        }
        if(position == 18) {
            EffectFilters.applyPunch(imageView);
            txtName.setText(filterNames[18]);
        }

        // Checked on every call, so a recycled row that was highlighted before loses the highlight
        // when bound to another position.
        if (position == selectedIndex)
            layThemeFrame.setBackgroundColor(context.getResources().getColor(
                    (R.color.custom_main)));
        else
            layThemeFrame.setBackgroundColor(context.getResources().getColor(
                    (R.color.black)));

        return v;
    }
}
