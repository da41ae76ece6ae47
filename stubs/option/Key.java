package option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Stands in for Glide's cache Key under the names Options uses: a key adds itself to a digest. */
public interface Key {
    Charset CHARSET = com.bumptech.glide.load.Key.CHARSET;

    void updateDigest(MessageDigest messageDigest);
}
