package app.runtime

import app.delegates.LegacyDelegate
import app.delegates.PlatformDelegate

/** Stands in for kotlin-stdlib's base platform implementations: the default random delegate. */
open class BasePlatform {
    open fun createDelegate(): PlatformDelegate = LegacyDelegate()
}
