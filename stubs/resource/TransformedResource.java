package resource;

import com.bumptech.glide.load.engine.Resource;

/** Glide's Resource under the name the transcoders use. */
public interface TransformedResource<Z> extends Resource<Z> {
}
