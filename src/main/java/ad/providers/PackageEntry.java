/*
 * Converts one app package to and from a JSON object keyed packageName and installed; null in
 * gives null out both ways.
 */
package ad.providers;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An app package of an SpmItem: packageName and installed, in JSON under the same names.
 */
public final class PackageEntry implements Serializable {
    public String packageName;
    public String installed;

    public static PackageEntry fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PackageEntry entry = new PackageEntry();
        // A missing key leaves the field null, not an empty string, and a number or boolean value
        // is kept as its text.
        entry.packageName = json.optString("packageName", null);
        entry.installed = json.optString("installed", null);
        return entry;
    }

    public static JSONObject toJson(PackageEntry entry) {
        if (entry == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // A null field removes its key from the JSON rather than writing a JSON null.
            json.put("packageName", entry.packageName);
            json.put("installed", entry.installed);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
