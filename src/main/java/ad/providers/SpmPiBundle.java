/*
 * Pairs an SpmItem with a PiItem and converts the pair to and from a JSON object under the keys
 * jsonSpmItem and jsonPiItem. Each half is handled in its own try block, so a missing or malformed
 * half leaves that half absent while the other is still converted.
 */
package ad.providers;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpmPiBundle implements Serializable {

    private SpmItem spmItem = null;
    private PiItem piItem = null;


    public PiItem getPiItem() {
        return piItem;
    }

    public void setSpmItem(SpmItem spmItem) {
        this.spmItem = spmItem;
    }

    public void setPiItem(PiItem piItem) {
        this.piItem = piItem;
    }


    public static JSONObject toJson(SpmPiBundle spmPiBundle) {

        JSONObject result = null;

        if (spmPiBundle != null) {

            // SpmItem.toJson returns null for a null item, and org.json's put removes the key when
            // given null, so an unset SpmItem produces no jsonSpmItem entry.
            result = new JSONObject();

            //json spm item
            JSONObject jsonSpmItem = SpmItem.toJson(spmPiBundle.getSpmItem());
            try {
                result.put("jsonSpmItem", jsonSpmItem);
            } catch (JSONException excp) {
                excp.printStackTrace();
            }

            //json pi item
            JSONObject jsonPiItem = PiItem.toJson(spmPiBundle.getPiItem());
            try {
                result.put("jsonPiItem", jsonPiItem);
            } catch (JSONException excp) {
                excp.printStackTrace();
            }

        }
        return result;

    }

    public static SpmPiBundle fromJson(JSONObject json) {

        SpmPiBundle result = new SpmPiBundle();

        // A missing jsonSpmItem key throws here and leaves spmItem null; the PiItem is still read
        // in the next block.
        try {
            result.setSpmItem(SpmItem.fromJson(json.getJSONObject("jsonSpmItem")));
        } catch (JSONException excp) {
            excp.printStackTrace();
        }

        try {
            result.setPiItem(PiItem.fromJson(json.getJSONObject("jsonPiItem")));
        } catch (JSONException excp) {
            excp.printStackTrace();
        }

        return result;
    }

    public SpmItem getSpmItem() {
        return spmItem;
    }
}
