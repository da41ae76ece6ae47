/*
 * Glide encoder for Resource values that also reports the EncodeStrategy to use for a given set of
 * options.
 */
package option;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface DataLoader<T> extends Encoder<Resource<T>> {
    public EncodeStrategy createFetcher(Options options);
}
