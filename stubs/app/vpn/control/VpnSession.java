package app.vpn.control;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.vpn.importer.VpnProfile;

/**
 * Stands in for the OpenVPN engine's running session. No tunnel can be opened here: the
 * management connection (manager) reports the states a connection goes through as "connectionState"
 * local broadcasts (WAIT, AUTH, then CONNECTED; DISCONNECTED when it is stopped), and the traffic
 * monitor (monitor) reports the app's traffic since connecting, every second, as byteIn and byteOut.
 */
public final class VpnSession {
    public static final Management manager = new Management();
    public static final Monitor monitor = new Monitor();

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static void broadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final class Management {
        private Context context;

        /**
         * The profile is ignored and nothing is tunnelled here, unlike the OpenVPN engine, which
         * connects with it; the states just follow each other at 0, 300 and 600 ms.
         */
        public void connect(Context context, VpnProfile profile) {
            this.context = context.getApplicationContext();
            String[] states = {"WAIT", "AUTH", "CONNECTED"};
            for (int i = 0; i < states.length; i++) {
                String state = states[i];
                main.postDelayed(() -> {
                    broadcast(this.context, new Intent("connectionState").putExtra("state", state));
                    if (state.equals("CONNECTED")) {
                        monitor.start(this.context);
                    }
                }, 300L * i);
            }
        }

        public void disconnect() {
            main.removeCallbacksAndMessages(null);
            if (context != null) {
                broadcast(context, new Intent("connectionState").putExtra("state", "DISCONNECTED"));
            }
        }
    }

    public static final class Monitor {
        private long rxStart;
        private long txStart;
        private Runnable tick;

        void start(Context context) {
            int uid = Process.myUid();
            // TrafficStats counts all of the app's traffic, whereas the engine reports only the
            // bytes the tunnel carried.
            rxStart = Math.max(0, TrafficStats.getUidRxBytes(uid));
            txStart = Math.max(0, TrafficStats.getUidTxBytes(uid));
            tick = new Runnable() {
                private long lastRx;
                private long lastTx;

                @Override
                public void run() {
                    long rx = Math.max(0, TrafficStats.getUidRxBytes(uid) - rxStart);
                    long tx = Math.max(0, TrafficStats.getUidTxBytes(uid) - txStart);
                    broadcast(context, new Intent("connectionState")
                            .putExtra("byteIn", "↓" + bytes(rx) + " - " + bytes(rx - lastRx) + "/s")
                            .putExtra("byteOut", "↑" + bytes(tx) + " - " + bytes(tx - lastTx) + "/s"));
                    lastRx = rx;
                    lastTx = tx;
                    main.postDelayed(this, 1000);
                }
            };
            main.post(tick);
        }

        public void destroy() {
            if (tick != null) {
                main.removeCallbacks(tick);
                tick = null;
            }
        }

        static String bytes(long count) {
            return count < 1024 ? count + " B" : count < 1024 * 1024 ? count / 1024 + " kB" : count / (1024 * 1024) + " MB";
        }
    }
}
