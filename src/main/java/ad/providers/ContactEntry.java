/*
 * Converts a contact between the Serializable object and JSON, keeping nulls in both directions: a
 * null input gives null, and an absent key gives a null field.
 */
package ad.providers;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A contact of the name list: name and number, in JSON under the same names.
 */
public final class ContactEntry implements Serializable {
    public String name;
    public String number;

    public static ContactEntry fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ContactEntry entry = new ContactEntry();
        // The null fallback keeps an absent key as null rather than filling in a value.
        entry.name = json.optString("name", null);
        entry.number = json.optString("number", null);
        return entry;
    }

    public static JSONObject toJson(ContactEntry entry) {
        if (entry == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out here,
            // and fromJson reads it back as null.
            json.put("name", entry.name);
            json.put("number", entry.number);
        } catch (org.json.JSONException e) {
            // With fixed string keys and string values this is not expected, so it is rethrown
            // unchecked instead of being returned as null.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
