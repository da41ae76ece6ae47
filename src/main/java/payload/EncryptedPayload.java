/*
 * Decryptor decrypts data; Gson leaves it null if the key is absent.
 */
package payload;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend answer: the encrypted text under key data.
 */
public final class EncryptedPayload {
    @SerializedName("data")
    public String data;
}
