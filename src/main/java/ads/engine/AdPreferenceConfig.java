/*
 * Loads the bundled default response from the app's assets as one UTF-8 string, for use until the
 * backend answers.
 */
package ads.engine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the configuration the app ships in its assets, used until the backend has answered.
 */
public final class AdPreferenceConfig {
    public static final String DEFAULT_RESPONSE_ASSET = "default_ads_response.json";

    public final Context context;

    public AdPreferenceConfig(Context context) {
        this.context = context;
    }

    /**
     * The bundled envelope, encrypted like a backend answer; null if the asset cannot be read.
     */
    public String getDefaultAdsResponse() {
        // Try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(DEFAULT_RESPONSE_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. The bytes are decoded
            // only once all of them are read, so a multi-byte character split across two 4096-byte
            // chunks still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
