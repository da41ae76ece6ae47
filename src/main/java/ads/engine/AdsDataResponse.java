/*
 * Holds the decrypted master ad response that Gson fills from JSON. AdsEngine reads the update key
 * and message, sends each AdItem and the CpInfo into shared ad state, and only checks that the
 * provider and feature lists are non-empty.
 */
package ads.engine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class AdsDataResponse {

    @Expose
    @SerializedName("update_key")
    public String updateKey;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Since the class has a no-arg constructor, fields missing from the JSON keep these empty
     * defaults. An explicit JSON null still replaces them, which is why AdsEngine null-checks each
     * list.
     */
    @Expose
    @SerializedName("adsresponse")
    public List<AdItem> adsResponse = new ArrayList<>();

    @Expose
    @SerializedName("game_providers")
    public List<Object> gameProviders = new ArrayList<>();

    @Expose
    @SerializedName("gameservice")
    public GameServiceInfo gameService = new GameServiceInfo();

    @Expose
    @SerializedName("cp")
    public CpInfo cp = new CpInfo();

    @Expose
    @SerializedName("more_feature")
    public List<Object> moreFeature = new ArrayList<>();
}
