package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import pool.BitmapStore;
import resource.TransformedResource;

/** Glide's BitmapResource as a TransformedResource; wrap stands for BitmapResource.obtain. */
public final class BitmapResourceFactory extends BitmapResource implements TransformedResource<Bitmap> {
    private BitmapResourceFactory(Bitmap bitmap, BitmapStore pool) {
        super(bitmap, pool);
    }

    public static BitmapResourceFactory wrap(Bitmap bitmap, BitmapStore pool) {
        return bitmap == null ? null : new BitmapResourceFactory(bitmap, pool);
    }
}
