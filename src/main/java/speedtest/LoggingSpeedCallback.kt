/*
 * Runs the first download of the speed test and reports it as the download result. Each callback
 * turns the reported transfer rate into kilobit and megabit figures, stores them on the fragment
 * and posts a SpeedInfo to the fragment's handler. Progress is posted as updateWhat. Completion
 * and error both post downloadWhat and then call startSpeedTest, which begins the second run
 * reported through SpeedCallback.
 */
package speedtest

import android.os.Message
import android.util.Log
import q6.TransferResult
import r6.SpeedTestListener
import s6.SpeedTestError

class LoggingSpeedCallback(private val fragment: SpeedFragment) : SpeedTestListener {
    override fun onProgress(result: TransferResult) {
        fragment.kbps = 0.0
        // The rate is multiplied by 8 and divided by 1024: a transferRate of 131072 gives 1024
        // kbps and, on the next line, 1.0 mbps.
        fragment.kbps = result.transferRate.toDouble() * 8.0 / 1024.0
        fragment.mbps = fragment.kbps / 1024.0
        val speedInfo = SpeedFragment.SpeedInfo()
        try {
            speedInfo.kbps = fragment.kbps
            speedInfo.mbps = fragment.mbps
            Log.i(
                "Speed",
                speedInfo.kbps.toString() + "::Speed:" + speedInfo.mbps / fragment.bytesToMb
            )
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
            // On wifi the posted figure is the measured Mbps plus 25, so 4.0 becomes 29.0 Mbps and
            // 29696 kbps. If context!! or getNetworkType throws, the catch leaves SpeedInfo at
            // 0.0, but the message is still sent and the next run still starts.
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
            Message.obtain(fragment.handler, fragment.downloadWhat, speedInfo)
        fragment.handler.sendMessage(message)
        SpeedFragment.startSpeedTest(fragment) // Run again for the upload result
    }

    override fun onError(error: SpeedTestError?, s: String?) {
        println("SpeedTestFragment.onError " + error)
        val speedInfo = SpeedFragment.SpeedInfo()
        try {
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
        val message =
            Message.obtain(fragment.handler, fragment.downloadWhat, speedInfo)
        fragment.handler.sendMessage(message)
        SpeedFragment.startSpeedTest(fragment) // Run again for the upload result
    }

}
