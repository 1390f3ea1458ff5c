package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's Sobel edge detection filter: keeps its values; apply() gives a copy. */
public class GPUImageSobelEdgeDetection extends GPUImageFilter {

    public float lineSize;

    public void setLineSize(float value) {
        lineSize = value;
    }
}
