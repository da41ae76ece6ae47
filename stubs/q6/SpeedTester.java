package q6;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import r6.SpeedTestListener;
import s6.SpeedTestError;

/**
 * Stands in for the speed-test library's client (obfuscated package q6): startDownload downloads
 * the url on its own thread with the JDK's HTTP client, telling the listeners the measured rate
 * as it goes (every 100 ms) and at the end, or the error.
 */
public final class SpeedTester {
    public final List<SpeedTestListener> listeners = new CopyOnWriteArrayList<>();

    public void startDownload(String url) {
        // Each call starts its own thread, and unlike the library, nothing here can stop a running
        // test.
        new Thread(() -> download(url), "speed-test").start();
    }

    private void download(String url) {
        long start = System.nanoTime();
        long bytes = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(false);
            if (connection.getResponseCode() / 100 != 2) {
                for (SpeedTestListener listener : listeners) {
                    listener.onError(SpeedTestError.INVALID_HTTP_RESPONSE, "HTTP " + connection.getResponseCode());
                }
                return;
            }
            byte[] buffer = new byte[16 * 1024];
            long lastReport = start;
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes += n;
                    long now = System.nanoTime();
                    if (now - lastReport > 100_000_000L) {
                        lastReport = now;
                        TransferResult progress = result(start, bytes, now);
                        for (SpeedTestListener listener : listeners) {
                            listener.onProgress(progress);
                        }
                    }
                }
            }
        } catch (IOException e) {
            for (SpeedTestListener listener : listeners) {
                listener.onError(SpeedTestError.CONNECTION_ERROR, e.toString());
            }
            return;
        }
        TransferResult done = result(start, bytes, System.nanoTime());
        for (SpeedTestListener listener : listeners) {
            listener.onDownloadComplete(done);
        }
    }

    private static TransferResult result(long start, long bytes, long now) {
        BigDecimal seconds = BigDecimal.valueOf(Math.max(1, now - start)).divide(BigDecimal.valueOf(1_000_000_000L), 9, RoundingMode.HALF_UP);
        return new TransferResult(BigDecimal.valueOf(bytes).divide(seconds, 2, RoundingMode.HALF_UP));
    }
}
