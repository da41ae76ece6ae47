/*
 * Checks how PivotParams and TransformParams place the pivot and scale of a view that has been
 * laid out as 200 by 100. Laying out first gives the view real width and height, which the pivot
 * rules need.
 */
package animation

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransformParamsTest {
    private fun laidOutView() = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 200, 100) }

    @Test
    fun pivotsGoToCentreFarEdgeOrOffset() {
        val view = laidOutView()
        // Axis 0 with -2 puts pivotX on the far edge (200), and axis 1 with -1 centres pivotY
        // (50).
        PivotParams(0, -2).applyPivot(view)
        PivotParams(1, -1).applyPivot(view)
        assertEquals(200f, view.pivotX)
        assertEquals(50f, view.pivotY)
        PivotParams(0, 30).applyPivot(view)
        // A non-negative value is an offset, as in pivotX 30 on axis 0; axis 2 leaves pivotY at
        // 50.
        PivotParams(2, 70).applyPivot(view)
        assertEquals(30f, view.pivotX)
        assertEquals(50f, view.pivotY)
    }

    @Test
    fun scalesItemsByDistanceFromCentre() {
        val view = laidOutView()
        val params = TransformParams()
        // The scale shrinks by 0.2 per unit of distance from the centre, so position -0.5 gives 1
        // - 0.2 × 0.5 = 0.9 and 1 gives 0.8, with the pivot centred at 100.
        params.transformItem(view, 0f)
        assertEquals(1f, view.scaleX, 1e-6f)
        assertEquals(100f, view.pivotX)
        params.transformItem(view, -0.5f)
        assertEquals(0.9f, view.scaleY, 1e-6f)
        params.transformItem(view, 1f)
        assertEquals(0.8f, view.scaleX, 1e-6f)
    }
}
