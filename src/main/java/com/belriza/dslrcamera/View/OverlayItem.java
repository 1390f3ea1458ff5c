package com.belriza.dslrcamera.View;

/**
 * Pairs a frame's list thumbnail with its frame drawable, and both are fixed at construction.
 */
public class OverlayItem {

    private int thumbnailRes;
    private int frameRes;

    public OverlayItem(int thumbnailRes, int frameRes) {
        this.thumbnailRes = thumbnailRes;
        this.frameRes = frameRes;
    }

    public int getFrameRes() {
        return frameRes;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

}
