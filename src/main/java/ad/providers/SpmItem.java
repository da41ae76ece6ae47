/*
 * Holds an identifier, a creation timestamp string and a list of PackageEntry objects, with static
 * converters to and from org.json. fromJson reads each of the three keys in its own try block, so
 * a missing or malformed key keeps that field's default while the others still load.
 * getCreatedDate parses the created string in a colon-separated format and returns null when
 * parsing fails.
 */
package ad.providers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpmItem implements Serializable {

    /**
     * Both string defaults stay "0" when fromJson finds no matching key.
     */
    private String spid = "0";
    private String created = "0";
    private ArrayList<PackageEntry> packages = new ArrayList<>();

    public static SpmItem fromJson(JSONObject json) {

        SpmItem item = new SpmItem();

        try {
            item.spid = json.getString("spid");
        } catch (JSONException excp) {
            excp.printStackTrace();
        }

        try {
            item.created = json.getString("created");
        } catch (JSONException excp) {
            excp.printStackTrace();
        }

        try {
            JSONArray jsonPackages = json.getJSONArray("packages");
            // An exception at element i ends the loop, keeping the entries already added; for
            // example, a three-element array whose second element is bad leaves one package.
            for (int i = 0; i < jsonPackages.length(); i++) {
                item.packages.add(PackageEntry.fromJson(jsonPackages.getJSONObject(i)));
            }
        } catch (JSONException excp) {
            excp.printStackTrace();
        }

        return item;
    }

    public Date getCreatedDate() {
        // Every part is colon-separated, year first, parsed in the default locale and time zone;
        // the default "0" does not match, so the result is null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        Date result = null;

        try {
            result = format.parse(this.created);
        } catch (ParseException excp) {
            excp.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null for a null item; otherwise each put has its own try, so one failure leaves the
     * other keys in place.
     */
    public static JSONObject toJson(SpmItem item) {

        JSONObject result = null;

        if (item != null) {
            result = new JSONObject();

            try {
                result.put("spid", item.getSpid());
            } catch (JSONException excp) {
                excp.printStackTrace();
            }

            try {
                result.put("created", item.getCreated());
            } catch (JSONException excp) {
                excp.printStackTrace();
            }

            JSONArray jsonPackages = new JSONArray();
            for (PackageEntry pi : item.getPackages()) {
                jsonPackages.put(PackageEntry.toJson(pi));
            }
            try {
                result.put("packages", jsonPackages);
            } catch (JSONException excp) {
                excp.printStackTrace();
            }
        }
        return result;
    }

    public String getCreated() {
        return this.created;
    }

    public String getSpid() {
        return this.spid;
    }

    /**
     * Returns the item's own list, so changes made by callers change this item.
     */
    public ArrayList<PackageEntry> getPackages() {
        return this.packages;
    }
}
