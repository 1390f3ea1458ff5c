package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes a saved picture from a file path at thumbnail size and shows it in an ImageView:
 * ImageLoader.with(context).load(path).prepare().into(imageView).
 */
public class ImageLoader {
    private static final int MAX_SIDE = 256;

    private String path;
    private Bitmap bitmap;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /** Decodes the file, halving the size until the longer side is at most MAX_SIDE pixels. */
    public ImageLoader prepare() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
