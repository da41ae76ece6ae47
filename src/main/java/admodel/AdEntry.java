/*
 * Gson fills the public fields by their SerializedName keys, so a key absent from the
 * configuration leaves its field null; adId comes from the ad_id key.
 */
package admodel;

import com.google.gson.annotations.SerializedName;

/**
 * One provider of an ad slot's waterfall, as the configuration lists it: the provider name the
 * ad manager switches on, its ad unit id, and for in-house ads the source and click link.
 */
public final class AdEntry {
    @SerializedName("provider")
    public String provider;
    @SerializedName("ad_id")
    public String adId;
    @SerializedName("src")
    public String src;
    @SerializedName("link")
    public String link;
}
