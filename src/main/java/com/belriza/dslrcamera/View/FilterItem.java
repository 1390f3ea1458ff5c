/*
 * Holds one thumbnail drawable resource id, fixed when the item is constructed.
 */
package com.belriza.dslrcamera.View;

public class FilterItem {

    private int position = 0;
    private int imageRes;

    public FilterItem(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

}
