package app.modern

import app.delegates.PlatformDelegate
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Stands in for kotlin-stdlib's PlatformThreadLocalRandom: draws from ThreadLocalRandom. */
class ModernDelegate : PlatformDelegate() {
    override val impl: Random
        get() = ThreadLocalRandom.current()
}
