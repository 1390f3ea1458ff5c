package com.belriza.dslrcamera.View;

/**
 * Pairs an overlay drawable resource with an index, and both are fixed at construction.
 */
public class OverlayItem {

    private int overlayRes;
    private int index;

    public OverlayItem(int overlayRes, int index) {
        this.overlayRes = overlayRes;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getOverlayRes() {
        return overlayRes;
    }

}
