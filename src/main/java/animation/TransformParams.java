package animation;

public final class TransformParams implements TransformSpec {
    public float primaryFactor = 0.8f;
    public float secondaryFactor = 0.2f;
    /**
     * Both pivots start at -1, the centre of each axis.
     */
    public PivotParams pivotX = new PivotParams(0, -1);
    public PivotParams pivotY = new PivotParams(1, -1);
}
