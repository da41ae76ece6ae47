package gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** Glide's GifDrawable under the name the transform state checks for. */
public class AnimatedGifDrawable extends GifDrawable {
    public AnimatedGifDrawable(Context context, GifDecoder decoder, Transformation<Bitmap> transformation,
            int width, int height, Bitmap firstFrame) {
        super(context, decoder, transformation, width, height, firstFrame);
    }
}
