package app.delegates

import java.util.Random as JavaRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/** Stands in for kotlin-stdlib's platform random: a kotlin Random drawing its bits from a java.util.Random. */
abstract class PlatformDelegate : Random() {
    protected abstract val impl: JavaRandom

    /**
     * Only nextBits is overridden here, while the stdlib also forwards nextInt and other calls to
     * impl.
     */
    override fun nextBits(bitCount: Int): Int = impl.asKotlinRandom().nextBits(bitCount)
}

/** The fallback delegate: one java.util.Random per thread. */
class LegacyDelegate : PlatformDelegate() {
    private val local = ThreadLocal.withInitial { JavaRandom() }

    override val impl: JavaRandom
        get() = local.get()
}
