package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's crosshatch filter: keeps its values; apply() gives a copy. */
public class GPUImageCrosshatchFilter extends GPUImageFilter {

    public float crossHatchSpacing;
    public float lineWidth;

    public void setCrossHatchSpacing(float value) {
        crossHatchSpacing = value;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }
}
