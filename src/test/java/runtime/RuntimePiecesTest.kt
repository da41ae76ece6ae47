/*
 * Checks small runtime pieces under Robolectric: a lambda base class that renders its function
 * type and arity, an array iterator, a Java class reference whose equality and hash come from the
 * wrapped class, and the random delegate that the platform provider chooses on the SDK that
 * Robolectric runs.
 */
package runtime

import app.modern.ModernDelegate
import app.platform.PlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuntimePiecesTest {
    /**
     * Arity 1 is passed in to match the one-parameter function type that this class also
     * implements.
     */
    private class Twice : LambdaFunction<Int>(1), (Int) -> Int {
        override fun invoke(value: Int) = value * 2
    }

    @Test
    fun lambdaRendersItsFunctionTypeAndArity() {
        val twice = Twice()
        assertEquals(1, twice.arity)
        // Int appears boxed as java.lang.Integer in the rendered generic type.
        assertEquals("Function1<java.lang.Integer, java.lang.Integer>", twice.toString())
    }

    @Test
    fun arrayIteratorWalksToTheEndAndRefusesRemove() {
        val iterator = ArrayIterator(arrayOf("a", "b"))
        assertEquals("a", iterator.next())
        assertEquals("b", iterator.next())
        assertFalse(iterator.hasNext())
        // An exhausted iterator throws NoSuchElementException, and the hasNext that follows shows
        // that the failed call did not move past the end.
        assertTrue(runCatching { iterator.next() }.exceptionOrNull() is NoSuchElementException)
        assertFalse(iterator.hasNext())
        assertTrue(runCatching { iterator.remove() }.exceptionOrNull() is UnsupportedOperationException)
    }

    @Test
    fun classReferencesAreEqualByClass() {
        assertEquals(JavaClassReference(String::class.java), JavaClassReference(String::class.java))
        // The reference hashes exactly like the Class it wraps.
        assertEquals(JavaClassReference(String::class.java).hashCode(), String::class.java.hashCode())
        assertNotEquals(JavaClassReference(String::class.java), JavaClassReference(Int::class.java))
        assertTrue(JavaClassReference(String::class.java).toString().endsWith("(Kotlin reflection is not available)"))
    }

    @Test
    fun platformPicksTheModernDelegateOnACurrentSdk() {
        // The delegate check below relies on Robolectric running at SDK 35.
        assertEquals(35, PlatformProvider.SdkVersion.sdkInt)
        val delegate = PlatformProvider().createDelegate()
        assertTrue(delegate is ModernDelegate)
        // The bound of nextInt is exclusive, so nextInt(5) must give 0 to 4.
        assertTrue(delegate.nextInt(5) in 0 until 5)
    }
}
