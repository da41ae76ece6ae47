package r6;

import q6.TransferResult;
import s6.SpeedTestError;

/** Stands in for the speed-test library's listener (obfuscated package r6). */
public interface SpeedTestListener {
    void onProgress(TransferResult result);

    void onDownloadComplete(TransferResult result);

    void onError(SpeedTestError error, String message);
}
