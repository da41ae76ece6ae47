/*
 * Turns the backend's Base64 text into plaintext bytes; decrypt calls key on every use, so a
 * changed key property applies to the next decryption.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the data of the backend's answers: Base64 of a 16-byte IV followed by AES/CBC with
 * PKCS5 padding. The key is the first 16 bytes of the SHA-256 of the key setting (system
 * property engine.key), which the backend shares.
 */
public final class Decryptor {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String KEY_PROPERTY = "engine.key";
    public static final String DEFAULT_KEY = "lanbetor-engine-v6";

    public static SecretKeySpec key() throws GeneralSecurityException {
        String key = System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // SHA-256 yields 32 bytes, and the first 16 form an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public byte[] decrypt(String data) throws GeneralSecurityException {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Bytes 0 to 15 are the IV; input shorter than 16 bytes makes IvParameterSpec throw.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(bytes, 0, 16));
        // For example, 48 decoded bytes leave 32 bytes of ciphertext, which decrypt to at most 31
        // bytes once the padding is stripped.
        return cipher.doFinal(bytes, 16, bytes.length - 16);
    }
}
