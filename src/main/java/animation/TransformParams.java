package animation;

import android.view.View;

public final class TransformParams implements TransformSpec {
    public float primaryFactor = 0.8f;
    public float secondaryFactor = 0.2f;
    /**
     * Both pivots start at -1, the centre of each axis.
     */
    public PivotParams pivotX = new PivotParams(0, -1);
    public PivotParams pivotY = new PivotParams(1, -1);

    /**
     * Scales the item from primaryFactor one item away up to
     * primaryFactor + secondaryFactor at the centre, around the two pivots.
     */
    @Override
    public void transformItem(View item, float position) {
        pivotX.applyPivot(item);
        pivotY.applyPivot(item);
        float closenessToCenter = 1f - Math.abs(position);
        float scale = primaryFactor + secondaryFactor * closenessToCenter;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
