/*
 * Typed, named setting with a default value and an updater that mixes a chosen value into a
 * MessageDigest. Equality and hashing use the key string alone. Two options with the same key are
 * therefore equal and share one slot in an Options map, even if their types, defaults or updaters
 * differ.
 */
package option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public final T                   defaultValue;
    public final String              key;
    public final Updater<T>          updater;
    /**
     * Filled lazily by Options.updateDiskCacheKey from key. It is volatile so other threads see the
     * cached bytes. Racing threads may each compute it, but they produce equal bytes.
     */
    public volatile byte[]           cachedKeyBytes;
    /**
     * This shared updater ignores all its arguments, so options built with of() add nothing to a
     * disk cache key.
     */
    public static final Updater<Object> NO_OP = new Updater<Object>()
    {
        public final void update(byte[] bytes, Object val, MessageDigest digest)
        {
        }
    };

	public static <T>Option<T> of(String key, T defaultValue)
	{
		// The unchecked cast of NO_OP works for any T because update never reads its arguments.
		return new Option<T>(key, defaultValue, (Updater<T>) NO_OP);
	}

    public Option(String key, T defaultValue, Updater<T> updater) {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected before equals and
        // hashCode rely on key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }
    public static interface Updater<T> {
        /**
         * This receives the option's key bytes, the value stored for it, and the digest to update.
         */
        public abstract void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
