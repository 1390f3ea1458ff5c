/*
 * Checks the values FilterController writes into GPUImage filters for given progress values. Each
 * case builds a fresh filter and lets a new FilterController apply one progress value. It then
 * reads the filter's public fields back, so a failure points at one filter's mapping at one
 * progress.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belriza.dslrcamera.View.FilterController;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FilterController: progress values turned into the filter values its adjusters document. */
@RunWith(RobolectricTestRunner.class)
public class FilterControllerTest {

    /**
     * Returns the filter it was given, so the test can read fields straight off the call; the
     * controller is dropped after one applyProgress.
     */
    private static <T extends GPUImageFilter> T apply(T filter, int progress) {
        new FilterController(filter).applyProgress(progress);
        return filter;
    }

    @Test
    public void singleValuesAreScaledOntoTheirRanges() {
        // Sharpness is checked at both ends and the middle: 0 gives -4, 50 gives 0 and 100 gives
        // 4.
        assertEquals(0f, apply(new GPUImageSharpenFilter(), 50).sharpness, 1e-5f);
        assertEquals(-4f, apply(new GPUImageSharpenFilter(), 0).sharpness, 1e-5f);
        assertEquals(4f, apply(new GPUImageSharpenFilter(), 100).sharpness, 1e-5f);
        // Posterize levels are whole numbers: 0 gives 1, 50 gives 25 and 100 gives 50.
        assertEquals(25, apply(new GPUImagePosterizeFilter(), 50).colorLevels);
        assertEquals(1, apply(new GPUImagePosterizeFilter(), 0).colorLevels);
        assertEquals(50, apply(new GPUImagePosterizeFilter(), 100).colorLevels);
        // Pixelation, white balance, Gaussian blur and box blur are each checked at a single
        // point, so these lines fix one value each and not the whole mapping.
        assertEquals(50.5f, apply(new GPUImagePixelationFilter(), 50).pixel, 1e-4f);
        assertEquals(5000f, apply(new GPUImageWhiteBalanceFilter(), 50).temperature, 1e-2f);
        assertEquals(5f, apply(new GPUImageGaussianBlurFilter(), 100).blurSize, 1e-5f);
        assertEquals(10, apply(new GPUImageBoxBlurFilter(), 100).radius);
    }

    @Test
    public void severalValuesAndMatricesFollowTheirRules() {
        // At progress 33 the transform is a 4x4 matrix in 16 floats. Its first two entries are the
        // cosine and sine of 118 degrees, and entry 10 stays at 1.
        float[] m = apply(new GPUImageTransformFilter(), 33).transform3D;
        double a = Math.toRadians(118);
        assertEquals(16, m.length);
        assertEquals(Math.cos(a), m[0], 1e-4);
        assertEquals(Math.sin(a), m[1], 1e-4);
        assertEquals(1f, m[10], 1e-5f);
        // Colour balance midtones are three values, checked at progress 5 and at 100.
        assertArrayEquals(new float[] {0.05f, 0.02f, 0.01f}, apply(new GPUImageColorBalanceFilter(), 5).midtones, 1e-5f);
        assertArrayEquals(new float[] {1f, 0.5f, 0.33f}, apply(new GPUImageColorBalanceFilter(), 100).midtones, 1e-5f);
        // Crosshatch sets spacing and line width together from one progress: 0.03 and 0.003 at 50.
        GPUImageCrosshatchFilter crosshatch = apply(new GPUImageCrosshatchFilter(), 50);
        assertEquals(0.03f, crosshatch.crossHatchSpacing, 1e-6f);
        assertEquals(0.003f, crosshatch.lineWidth, 1e-6f);
        // At 50 the bulge has a radius of 0.5 and a scale of 0.
        GPUImageBulgeDistortionFilter bulge = apply(new GPUImageBulgeDistortionFilter(), 50);
        assertEquals(0.5f, bulge.radius, 1e-6f);
        assertEquals(0f, bulge.scale, 1e-6f);
        // Levels at 50 give min 0, mid 0.5 and max 1, compared as one array.
        GPUImageLevelsFilter levels = apply(new GPUImageLevelsFilter(), 50);
        assertArrayEquals(new float[] {0f, 0.5f, 1f},
                new float[] {levels.min, levels.mid, levels.max}, 1e-6f);
    }
}
