/*
 * Glide Key that maps each Option to a chosen value. Equality and hash come straight from the map,
 * so two Options with the same entries are interchangeable as cache keys. get reads a value and
 * falls back to the option's default. putAll merges another instance into this one.
 * updateDiskCacheKey passes every entry's key bytes and value to that option's updater.
 */
package option;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap<Option<?>, Object> values;
    public Options() {
        this.values = new CachedHashCodeArrayMap<>();
    }
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        }
        return false;
    }
	
    public int hashCode() {
        return this.values.hashCode();
    }
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
	public <T> T get(Option<T> option) 
	{
		// containsKey is checked instead of testing for null, so an option stored with a null
		// value returns null rather than its default.
		return this.values.containsKey(option) ? (T) this.values.get(option) : option.defaultValue;
	}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The loop visits entries by index in the map's own order. Any option whose updater is
        // NO_OP leaves the digest unchanged.
        for (int i = 0; i < this.values.size(); ++i) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.Updater updater = option.updater;
            // The key bytes are computed once and cached on the option
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
            }

            updater.update(option.cachedKeyBytes, value, messageDigest);
        }
    }

    public void putAll(Options options) {
        // Entries from the other instance replace any here with an equal key, which means the same
        // key string.
        this.values.putAll((SimpleArrayMap) (options.values));
    }
}
