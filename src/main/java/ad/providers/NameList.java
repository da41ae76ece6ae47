/*
 * Holds a list of ContactEntry objects that can be Java-serialized and converted to and from JSON,
 * where the entries sit in an array under the key "namelist"; each entry is converted by
 * ContactEntry's own fromJson and toJson.
 */
package ad.providers;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameList implements Serializable{
	/**
	 * Fixed so serialized NameList instances stay readable when the class is recompiled.
	 */
	private static final long serialVersionUID = 2374141780621076330L;
	private ArrayList<ContactEntry> nameList;
	
	public NameList() {
		nameList = new ArrayList<ContactEntry>();
	}

	/**
	 * Returns the live list, not a copy; fromJson fills it through this getter.
	 */
	public ArrayList<ContactEntry> getNameList() {
		return nameList;
	}
	
	public static NameList fromJson(JSONObject jsonObject) {
		NameList nameList = new NameList();
		try {
			// A missing key or a malformed element throws JSONException, which is swallowed: the
			// result keeps the entries read before the failure, or stays empty.
			JSONArray jsonArray = jsonObject.getJSONArray("namelist");
			for (int i = 0; i < jsonArray.length(); i++) {
				nameList.getNameList().add(ContactEntry.fromJson(
						jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
		return nameList;
	}
	
	public static JSONObject toJson(NameList nameList) {
		// A null input yields null rather than an empty object.
		if (nameList == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		for (ContactEntry contactEntry : nameList.getNameList()) {
			jsonArray.put(ContactEntry.toJson(contactEntry));
		}
		try {
			jsonObject.put("namelist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return jsonObject;
    }

}
