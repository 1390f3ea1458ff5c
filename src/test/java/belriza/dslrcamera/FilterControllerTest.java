package belriza.dslrcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belriza.dslrcamera.View.FilterController;

import jp.co.cyberagent.android.gpuimage.ab_2;
import jp.co.cyberagent.android.gpuimage.ac_2;
import jp.co.cyberagent.android.gpuimage.ah_2;
import jp.co.cyberagent.android.gpuimage.al_2;
import jp.co.cyberagent.android.gpuimage.aq_2;
import jp.co.cyberagent.android.gpuimage.e_2;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.h_2;
import jp.co.cyberagent.android.gpuimage.k_2;
import jp.co.cyberagent.android.gpuimage.o_2;
import jp.co.cyberagent.android.gpuimage.r_2;
import jp.co.cyberagent.android.gpuimage.x_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FilterController: progress values turned into the filter values its adjusters document. */
@RunWith(RobolectricTestRunner.class)
public class FilterControllerTest {

    private static <T extends o_2> T apply(T filter, int progress) {
        new FilterController(filter).applyProgress(progress);
        return filter;
    }

    @Test
    public void singleValuesAreScaledOntoTheirRanges() {
        assertEquals(0f, apply(new ah_2(), 50).brightness, 1e-5f);
        assertEquals(-4f, apply(new ah_2(), 0).brightness, 1e-5f);
        assertEquals(4f, apply(new ah_2(), 100).brightness, 1e-5f);
        assertEquals(25, apply(new ac_2(), 50).pixelSize);
        assertEquals(1, apply(new ac_2(), 0).pixelSize);
        assertEquals(50, apply(new ac_2(), 100).pixelSize);
        assertEquals(50.5f, apply(new ab_2(), 50).colorBalance, 1e-4f);
        assertEquals(5000f, apply(new aq_2(), 50).temperature, 1e-2f);
        assertEquals(5f, apply(new r_2(), 100).smoothing, 1e-5f);
        assertEquals(10, apply(new e_2(), 100).radius);
    }

    @Test
    public void severalValuesAndMatricesFollowTheirRules() {
        float[] m = apply(new al_2(), 33).rotation;
        double a = Math.toRadians(118);
        assertEquals(16, m.length);
        assertEquals(Math.cos(a), m[0], 1e-4);
        assertEquals(Math.sin(a), m[1], 1e-4);
        assertEquals(1f, m[10], 1e-5f);
        assertArrayEquals(new float[] {0.05f, 0.02f, 0.01f}, apply(new h_2(), 5).colorMatrix, 1e-5f);
        assertArrayEquals(new float[] {1f, 0.5f, 0.33f}, apply(new h_2(), 100).colorMatrix, 1e-5f);
        k_2 bilateral = apply(new k_2(), 50);
        assertEquals(0.03f, bilateral.bilateralA, 1e-6f);
        assertEquals(0.003f, bilateral.bilateralB, 1e-6f);
        g_2 crosshatch = apply(new g_2(), 50);
        assertEquals(0.5f, crosshatch.crosshatchA, 1e-6f);
        assertEquals(0f, crosshatch.crosshatchB, 1e-6f);
        x_2 levels = apply(new x_2(), 50);
        assertArrayEquals(new float[] {0f, 0.5f, 1f},
                new float[] {levels.colorLevelLow, levels.colorLevelMid, levels.colorLevelHigh}, 1e-6f);
    }
}
