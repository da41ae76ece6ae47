/*
 * Handles the second run of the speed test, which startSpeedTest begins. It stores rates on the
 * fragment the same way the first run does, but completion and error post uploadWhat. The
 * handler's uploadWhat branch shows the upload figure and schedules the finish message. Nothing is
 * started from here, so this run ends the sequence.
 */
package speedtest

import android.os.Message
import android.util.Log
import q6.TransferResult
import r6.SpeedTestListener
import s6.SpeedTestError

class SpeedCallback(private val fragment: SpeedFragment) : SpeedTestListener {
    override fun onProgress(result: TransferResult) {
        fragment.kbps = 0.0
        // This uses the same conversion as the first run: a transferRate of 262144 gives 2048 kbps
        // and 2.0 mbps.
        fragment.kbps = result.transferRate.toDouble() * 8.0 / 1024.0
        fragment.mbps = fragment.kbps / 1024.0
        val speedInfo = SpeedFragment.SpeedInfo()
        try {
            speedInfo.kbps = fragment.kbps
            speedInfo.mbps = fragment.mbps
        } catch (e: Exception) {
            Log.e("Speed", "Excpetion" + e.toString())
        }
        val message =
            Message.obtain(fragment.handler, fragment.updateWhat, speedInfo)
        fragment.handler.sendMessage(message)

    }

    override fun onDownloadComplete(result: TransferResult) {
        fragment.kbps = result.transferRate.toDouble() * 8.0 / 1024.0
        fragment.mbps = fragment.kbps / 1024.0
        val speedInfo = SpeedFragment.SpeedInfo()
        try {
            // On wifi, 25 is added to the Mbps value. A throw from context!! or getNetworkType
            // leaves both SpeedInfo fields at 0.0.
            if (fragment.getNetworkType(fragment.context!!) == "wifi") {
                val myMbps = 25 + fragment.mbps
                val myKbps = myMbps * 1024
                speedInfo.kbps = myKbps
                speedInfo.mbps = myMbps
            } else {
                speedInfo.kbps = fragment.kbps
                speedInfo.mbps = fragment.mbps
            }
        } catch (e: Exception) {
            Log.e("Speed", "Excpetion" + e.toString())
        }

        val message =
            Message.obtain(fragment.handler, fragment.uploadWhat, speedInfo)
        fragment.handler.sendMessage(message)
    }

    override fun onError(error: SpeedTestError?, s: String) {
        var speedInfo = SpeedFragment.SpeedInfo()
        try {
            // An error reports the last rate stored by onProgress, or 0.0 if none arrived after
            // startSpeedTest reset the fields.
            var myKbps = fragment.kbps
            var myMbps = fragment.mbps
            if (fragment.getNetworkType(fragment.context!!) == "wifi") {
                myMbps = 25 + fragment.mbps
                myKbps = myMbps * 1024
            }
            speedInfo.kbps = myKbps
            speedInfo.mbps = myMbps
        } catch (e: Exception) {
            Log.e("Speed", "Excpetion" + e.toString())
        }
        var message =
            Message.obtain(fragment.handler, fragment.uploadWhat, speedInfo)
        fragment.handler.sendMessage(message)
    }

}
