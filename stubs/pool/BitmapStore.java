package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Glide's BitmapPool under the name the transform state uses. */
public interface BitmapStore extends BitmapPool {
}
