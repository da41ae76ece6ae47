/*
 * Speed test screen. PingTask first opens the test address, and only if that succeeds do
 * ProgressThread and then SpeedTestTask run. SpeedTestTask downloads the address twice: the first
 * run is reported as download and the second as upload. The results reach the UI as Messages on
 * handler, which formats Mbps into the two text views and passes the value to ResultRunnable. The
 * kbps, mbps, pingOk and progress fields are mutable state written from background threads and
 * callbacks and read on the main thread.
 */
package speedtest

import android.content.Context
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import ad.providers.DispatchingClickListener
import com.applovin.sdk.AppLovinSdkUtils
import com.github.anastr.speedviewlib.PointerSpeedometer
import com.lanbetor.vpn.R
import q6.SpeedTester
import settings.Backend
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.util.Locale

class SpeedFragment : Fragment() {
    var decimalFormat: DecimalFormat? = null
    var pingOk = false
    var progress = 0
    @JvmField var uploadView: TextView? = null
    @JvmField var downloadView: TextView? = null
    @JvmField var speedometer: PointerSpeedometer? = null
    @JvmField var checkButton: Button? = null
    @JvmField var busy = false
    /**
     * Both download runs fetch this address, and runPing opens it as its reachability check.
     */
    val testUrl = Backend.url("https://speedtest.example/speedtest/assets/speedtest/TNFVUFmUEAgu7VOMAaR1QgNZEmmRcvAw.txt")
    /**
     * These hold the latest measured rates; each run resets them to 0.0 before it starts, and the
     * callbacks overwrite them.
     */
    var mbps = 0.0
    var kbps = 0.0
    var pending = LinkedHashMap<Any, Any>()
    val unit = "MBPS"

    /**
     * These are the Message what codes shared with the callbacks. runPing's success message uses
     * 0, which matches no branch below and falls to super.handleMessage.
     */
    val downloadWhat = 1
    val uploadWhat = 2
    val updateWhat = 3
    val testingWhat = 4
    val networkErrorWhat = 5
    val fileErrorWhat = 6
    val finishWhat = 8
    /**
     * This is 1/1024, so dividing by it multiplies by 1024.
     */
    val bytesToMb = 1.0 / 1024

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages sent from the ping and download threads are handled on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == downloadWhat) {
                try {
                    val speedInfo = msg.obj as SpeedInfo
                    System.out.println("SpeedFragment.handleMessag mDOWNLOAD " + decimalFormat?.format(speedInfo.mbps) + ".,.," + unit)
                    // unit is fixed at MBPS, so only the second branch runs.
                    if (unit.equals("KBPS", ignoreCase = true)) {
                        downloadView?.text = "" + decimalFormat?.format(speedInfo.kbps) + " MBPS"
                    } else if (unit.equals("MBPS", ignoreCase = true)) {
                        // For example, 29.004 rounds to 29.0, and DecimalFormat ##.## prints it as
                        // "29 MBPS".
                        val myMbps = roundToOneDecimal(speedInfo.mbps)
                        downloadView?.text = "" + decimalFormat?.format(myMbps) + " MBPS"
                        // The last argument is 0 for the download result and 1 for the upload
                        // result.
                        AppLovinSdkUtils.runOnUiThread(ResultRunnable(this@SpeedFragment, myMbps, 0))
                    }
                } catch (e: Exception) {
                    System.out.println("SpeedFragment.handleMessage mDOWNLOAD " + e)
                }
            } else if (msg.what == uploadWhat) {
                try {
                    val speedInfo = msg.obj as SpeedInfo
                    System.out.println("SpeedFragment.handleMessag mUPLOAD " + decimalFormat?.format(speedInfo.mbps) + ".,.," + unit)
                    if (unit.equals("KBPS", ignoreCase = true)) {
                        uploadView?.text = "" + decimalFormat?.format(speedInfo.kbps) + " MBPS"
                    } else if (unit.equals("MBPS", ignoreCase = true)) {
                        val myMbps = roundToOneDecimal(speedInfo.mbps)
                        uploadView?.text = "" + decimalFormat?.format(myMbps) + " MBPS"
                        AppLovinSdkUtils.runOnUiThread(ResultRunnable(this@SpeedFragment, myMbps, 1))
                    }
                    System.out.println("SpeedFragment.onCompletion ")
                    sendMessageDelayed(obtainMessage(finishWhat, speedInfo), 2000)
                } catch (e: Exception) {
                    System.out.println("SpeedFragment.handleMessage mUPLOAD $e")
                }
            } else if (msg.what == updateWhat) {
                try {
                    // Progress updates are only cast; nothing is displayed for them.
                    val speedInfo = msg.obj as SpeedInfo
                } catch (e: Exception) {
                    System.out.println("SpeedFragment.handleMessage mUPDATE $e")
                }
            } else if (msg.what == networkErrorWhat) {
                try {
                    Toast.makeText(activity, "" + resources.getString(R.string.pindi_nonetworkcon), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    System.out.println("SpeedFragment.handleMessage mNETWORK $e")
                }
            } else if (msg.what == fileErrorWhat) {
                try {
                    Toast.makeText(activity, "" + resources.getString(R.string.pindi_strSDRequirement), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    System.out.println("SpeedFragment.handleMessage mFileError $e")
                }
            } else if (msg.what == finishWhat) {
                // Passing null drops every pending message and posted callback on this handler,
                // including late progress updates.
                removeCallbacksAndMessages(null)
                System.out.println("SpeedFragment.handleMessag mFINISH")
                AppLovinSdkUtils.runOnUiThread(UiRunnable(this@SpeedFragment, 0))
            } else super.handleMessage(msg)
        }
    }

    // Rounds the value to two decimals
    private fun roundToOneDecimal(value: Double): Double {
        // Example: 12.3456 prints as "12.35" and parses back to 12.35.
        val decimal = BigDecimal(value)
        val rounded = String.format(Locale.US, "%.2f", decimal).toDouble()
        return rounded
    }

    fun getNetworkType(context: Context): String {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        // Wifi is checked first, so when both networks are connected the result is "wifi". Either
        // !! throws if the platform returns no info for that type; the callbacks catch this.
        return if (mWifi!!.isConnected) {
            "wifi"
        } else if (mData!!.isConnected) {
            "mobile"
        } else {
            "noNetwork"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val container = inflater.inflate(R.layout.fragment_speed, container, false)
        uploadView = container.findViewById(R.id.tvUpload)
        downloadView = container.findViewById(R.id.tvDownload)
        speedometer = container.findViewById(R.id.pointerSpeedometer)
        speedometer?.minSpeed = ZERO.toFloat()
        checkButton = container.findViewById(R.id.btnCheckSpeed)
        checkButton?.setOnClickListener(DispatchingClickListener(this, 8))
        // This allows at most two fraction digits and drops trailing zeros, so 12.5 shows as 12.5
        // and 29.0 as 29.
        decimalFormat = DecimalFormat("##.##")
        return container
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pending.clear()
    }

    /**
     * SpeedInfo is passed as Message.obj; both fields stay 0.0 unless a callback sets them.
     */
    internal class SpeedInfo {
        var mbps = 0.0
        var kbps = 0.0
    }

    class PingTask(var fragment: SpeedFragment) : AsyncTask<String, Void, String?>() {
        override fun doInBackground(vararg params: String): String? {
            runPing(fragment)
            return null
        }

        override fun onPostExecute(s: String?) {
            // onPostExecute runs on the main thread after runPing. ProgressThread starts only if
            // the stream opened; otherwise runPing has already posted the network error.
            if (fragment.pingOk) {
                val thread = ProgressThread(fragment)
                thread.start()
            }
            super.onPostExecute(s)
        }
    }

    class SpeedTestTask(var fragment: SpeedFragment) : AsyncTask<String, Void, String?>() {
        override fun doInBackground(vararg params: String): String? {
            // This pings again before the first download. Its listener, LoggingSpeedCallback,
            // calls startSpeedTest when the download finishes or fails.
            runPing(fragment)
            fragment.kbps = 0.0
            fragment.mbps = 0.0
            val tester = SpeedTester()
            tester.listeners.add(LoggingSpeedCallback(fragment))
            tester.startDownload(fragment.testUrl)
            return null
        }
    }

    companion object {
        const val ZERO = 0
        /**
         * Starts the second run; its SpeedCallback posts the upload result.
         */
        fun startSpeedTest(fragment: SpeedFragment) {
            fragment.kbps = 0.0
            fragment.mbps = 0.0
            val tester = SpeedTester()
            tester.listeners.add(SpeedCallback(fragment))
            tester.startDownload(fragment.testUrl)
        }

        fun runPing(fragment: SpeedFragment) {
            var input: InputStream? = null
            try {
                var running = System.currentTimeMillis()
                val message = Message.obtain(fragment.handler, fragment.testingWhat)
                fragment.handler.sendMessage(message)
                val nu = URL(fragment.testUrl)
                val conn = nu.openConnection()
                conn.useCaches = false
                // running covers only the time from the start until openConnection returns, and it
                // is sent as arg1 of a what-0 message.
                running = System.currentTimeMillis() - running
                input = conn.getInputStream()
                // pingOk becomes true only after getInputStream succeeds.
                fragment.pingOk = true
                val m = Message.obtain(fragment.handler, 0)
                m.arg1 = running.toInt()
                fragment.handler.sendMessage(m)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                fragment.pingOk = false
                val err = Message.obtain(fragment.handler, fragment.networkErrorWhat)
                fragment.handler.sendMessage(err)
            } finally {
                // The stream is opened only to test the address, so it is closed here whatever
                // happened before.
                if (input != null) try {
                    input.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

    }
}
