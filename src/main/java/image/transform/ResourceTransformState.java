/*
 * Holds three untyped fields whose meaning depends on which constructor built the object, and
 * serves as a Glide ResourceTranscoder for drawables. The three-argument constructor supplies a
 * bitmap transcoder, a GIF transcoder and the BitmapPool that transcode uses. The single-object
 * constructor and the int constructor with type 3 set up a TransformContext that prepare fills
 * before returning drawableTransform. The UUID and List constructors store a value or build
 * parallel lists, and getInstance and getInstanceForUuid cache shared instances.
 */
package image.transform;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import option.Options;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import holder.ResourceHolder;

import lanvivo.ResourceTranscoder;

import key.CacheKey;

import frame.TransformContext;

public class ResourceTransformState implements ResourceTranscoder {

    /**
     * Volatile makes the double-checked locking publish a fully built instance to other threads.
     */
    public static volatile ResourceTransformState instance;

    /**
     * Cached for getInstanceForUuid and replaced whenever a different UUID is asked for.
     */
    public static ResourceTransformState uuidInstance;

    public Object bitmapTransform;
    public Object drawableTransform;
    public Object options;

    public ResourceTransformState(Object value) {
        this.options = new TransformContext<>();
        this.drawableTransform = value;
    }

    public static ResourceTransformState getInstance() {
        if (instance == null) {
            synchronized (ResourceTransformState.class) {
                if (instance == null) {
                    // The int literal selects the int constructor over the Object one, so with
                    // type 0 the shared instance holds the "full_ads_type" key and its two values.
                    instance = new ResourceTransformState(0);

                }
            }
        }
        return instance;
    }

    public ResourceTransformState(Object options, Object bitmapTransform, Object drawableTransform) {
        this.options = options;
        this.bitmapTransform = bitmapTransform;
        this.drawableTransform = drawableTransform;
    }

    public static ResourceTransformState getInstanceForUuid(UUID uuid) {
        // Only the last UUID is kept, so asking for A, then B, then A again builds three
        // instances.
        if (uuidInstance == null || !((UUID) uuidInstance.drawableTransform).equals(uuid)) {
            uuidInstance = new ResourceTransformState(uuid);
        }
        return uuidInstance;
    }

    /**
     * Only startValue, endValue and interpolatedKeyframeProgress are stored; the other floats are
     * ignored. options must hold a TransformContext or the cast throws.
     */
    public final Object prepare(float startFrame, float endFrame, Object startValue, Object endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        TransformContext frameInfo = (TransformContext) this.options;
        Objects.requireNonNull(frameInfo);
        frameInfo.start = startValue;
        frameInfo.end = endValue;
        frameInfo.progress = interpolatedKeyframeProgress;
        return resolve(frameInfo);
    }

    public Object resolve(TransformContext frameInfo) {
        // frameInfo is not read here; the values prepare stored stay in the context for other
        // readers.
        return this.drawableTransform;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        // Bitmap drawables are rewrapped with options as the BitmapPool, and animated GIFs pass
        // to the drawable converter unchanged. Any other drawable yields null. This needs the
        // three-argument constructor with matching types.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder) this.bitmapTransform).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.options), options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.drawableTransform).transcode(resource, options);
        } else {
            return null;
        }
    }

    public ResourceTransformState(int type) {
        // Any type other than 3 holds the "full_ads_type" key with its two values
        if (type != 3) {
            this.options = "full_ads_type";
            this.bitmapTransform = "Launch";
            this.drawableTransform = "Exit";
            return;
        }
        // Type 3 prepares a fresh TransformContext for prepare and leaves nothing for resolve to
        // return.
        this.options = new TransformContext<>();
        this.drawableTransform = null;
    }

    public ResourceTransformState(UUID uuid) {
        // Only drawableTransform is set, which getInstanceForUuid reads back as the UUID; options
        // and bitmapTransform stay null.
        this.drawableTransform = uuid;
    }

    public ResourceTransformState(List list) {
        this.drawableTransform = list;
        // options and bitmapTransform become lists parallel to the input, with index i holding the
        // built source and created cache key of holder i; an empty input gives two empty lists.
        this.options = new ArrayList<>(list.size());
        this.bitmapTransform = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ((List) this.options).add(((ResourceHolder) list.get(i)).source.build());
            CacheKey cacheKey = ((ResourceHolder) list.get(i)).cacheKey;
            ((List) this.bitmapTransform).add(cacheKey.create());
        }
    }

}
