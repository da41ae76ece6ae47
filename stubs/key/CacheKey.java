package key;

/** Stands in for Lottie's animatable value: create() makes its animation. */
public interface CacheKey {
    Object create();
}
