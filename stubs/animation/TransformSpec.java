package animation;

import android.view.View;

/** Stands in for DiscreteScrollView's item transformer: changes an item view by its distance from the centre. */
public interface TransformSpec {
    void transformItem(View item, float position);
}
