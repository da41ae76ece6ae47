/*
 * Gson fills the fields by key name; a key missing from the answer leaves its field null.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer to a GCM or referral registration: code "0" means registered.
 */
public final class ServerResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("token")
    public String token;
}
