/*
 * Converts a device profile to and from a JSON object keyed model and country, passing null
 * through unchanged in each direction.
 */
package ad.providers;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The device profile kept beside an SpmItem: model and country, in JSON under the same names.
 */
public final class PiItem implements Serializable {
    public String model;
    public String country;

    public static PiItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PiItem entry = new PiItem();
        entry.model = json.optString("model", null);
        entry.country = json.optString("country", null);
        return entry;
    }

    public static JSONObject toJson(PiItem entry) {
        if (entry == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // Both values are strings or null, so put never meets the non-finite number that makes
            // it throw, and a null value drops its key from the JSON.
            json.put("model", entry.model);
            json.put("country", entry.country);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
