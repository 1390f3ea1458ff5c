package textstyle;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * Makes the colour gradients for text, each spanning the given size. A size of 0 is treated as 1
 * so an unlaid-out view still gets a valid gradient.
 */
public class ShaderFactory {

    private final float width;
    private final float height;

    public ShaderFactory(Context context, Point size) {
        width = Math.max(1, size.x);
        height = Math.max(1, size.y);
    }

    /** Left to right: red, yellow, green. */
    public Shader firstShader() {
        return new LinearGradient(0, 0, width, 0,
                new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00C000}, null, Shader.TileMode.CLAMP);
    }

    /** Top to bottom: blue, magenta. */
    public Shader secondShader() {
        return new LinearGradient(0, 0, 0, height,
                new int[]{0xFF0040FF, 0xFFFF00FF}, null, Shader.TileMode.CLAMP);
    }

    /** Top-left to bottom-right: orange, cyan, purple. */
    public Shader thirdShader() {
        return new LinearGradient(0, 0, width, height,
                new int[]{0xFFFF8000, 0xFF00FFFF, 0xFF8000FF}, null, Shader.TileMode.CLAMP);
    }
}
