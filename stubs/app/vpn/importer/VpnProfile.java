package app.vpn.importer;

import android.content.Context;

import com.lanbetor.vpn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the OpenVPN engine's profile, under the package the importer finds it in: its
 * remotes (host:port:proto), whether it logs in with a user name, its CA, and the name, creator,
 * user name and password the app gives it.
 */
public final class VpnProfile {
    public final List<String> remotes = new ArrayList<>();
    public boolean usesUserPassword;
    public String caCertificate;
    public String name;
    public String profileCreator;
    public String username;
    public String password;

    /**
     * The string id of what is wrong with the profile, or R.string.no_error_found.
     */
    public int checkProfile(Context context) {
        // Only two checks run here, an empty remote list and a missing CA; the profile in OpenVPN
        // for Android checks more of its settings before it answers no_error_found.
        if (remotes.isEmpty()) {
            return R.string.no_remote_defined;
        }
        if (caCertificate == null) {
            return R.string.no_ca_cert_selected;
        }
        return R.string.no_error_found;
    }
}
