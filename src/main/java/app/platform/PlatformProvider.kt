/*
 * Picks a platform delegate from the SDK level, read through reflection so the lookup also works
 * where android.os.Build is absent.
 */
package app.platform

import app.delegates.LegacyDelegate
import app.delegates.PlatformDelegate
import app.modern.ModernDelegate
import app.runtime.BasePlatform

open class PlatformProvider : BasePlatform() {
    final override fun createDelegate(): PlatformDelegate {
        val sdkInt = SdkVersion.sdkInt
        // An unknown level selects ModernDelegate, and only a known level below 24 selects
        // LegacyDelegate.
        return if (sdkInt != null && sdkInt < 24) {
            LegacyDelegate()
        } else {
            ModernDelegate()
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = readSdkInt()?.takeIf { it > 0 }

        private fun readSdkInt(): Int? {
            return try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                val value = sdkIntField.get(null)
                value as? Int
            } catch (ignore: Throwable) {
                null
            }
        }
    }
}
