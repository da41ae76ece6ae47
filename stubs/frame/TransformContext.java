package frame;

/** Stands in for Lottie's LottieFrameInfo: the start and end values of a frame and the progress between them. */
public final class TransformContext<T> {
    public T start;
    public T end;
    public float progress;
}
