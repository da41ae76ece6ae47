/*
 * Wraps the app's default SharedPreferences for reading the stored ad response. The public
 * context, prefs and editor fields let callers such as AdsEngine read other keys through the same
 * preferences.
 */
package ads.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Cache manager for ads data
 */
public final class AdsCache {
    
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    
    public AdsCache(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = prefs.edit();
    }
    
    /**
     * Get cached ads response
     */
    public String getCachedAdsResponse() {
        // Returns the envelope saved under _ads_response_3, or the AdPreferenceConfig default when
        // nothing is stored; that default is built on every call, even when a value is cached.
        return prefs.getString("_ads_response_3", new AdPreferenceConfig(context).getDefaultAdsResponse());
    }
}
