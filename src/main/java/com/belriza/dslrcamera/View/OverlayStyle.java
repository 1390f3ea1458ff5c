package com.belriza.dslrcamera.View;

import android.graphics.PorterDuff;

/**
 * Bundles an overlay resource with an opacity and a PorterDuff blend mode. Values are stored as
 * given, and opacity has no range check.
 */
public class OverlayStyle {

    private int overlayRes;
    private int opacity;
    private PorterDuff.Mode blendMode;

    public OverlayStyle(int overlayRes, int opacity, PorterDuff.Mode blendMode) {
        this.overlayRes = overlayRes;
        this.opacity = opacity;
        this.blendMode = blendMode;
    }

    public int getOpacity() {
        return opacity;
    }

    public PorterDuff.Mode getBlendMode() {
        return blendMode;
    }

    public int getOverlayRes() {
        return overlayRes;
    }

}
