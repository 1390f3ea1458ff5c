package com.belriza.dslrcamera.View;

import android.graphics.PorterDuff;

/**
 * Bundles an overlay's list thumbnail with its texture and a PorterDuff blend mode. Values are
 * stored as given.
 */
public class OverlayStyle {

    private int thumbnailRes;
    private int textureRes;
    private PorterDuff.Mode blendMode;

    public OverlayStyle(int thumbnailRes, int textureRes, PorterDuff.Mode blendMode) {
        this.thumbnailRes = thumbnailRes;
        this.textureRes = textureRes;
        this.blendMode = blendMode;
    }

    public int getTextureRes() {
        return textureRes;
    }

    public PorterDuff.Mode getBlendMode() {
        return blendMode;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

}
