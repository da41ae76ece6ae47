package holder;

import key.CacheKey;

/** Stands in for Lottie's Mask: the source of the mask path and the key of its opacity. */
public final class ResourceHolder {
    public final Source source;
    public final CacheKey cacheKey;

    public ResourceHolder(Source source, CacheKey cacheKey) {
        this.source = source;
        this.cacheKey = cacheKey;
    }

    public interface Source {
        Object build();
    }
}
