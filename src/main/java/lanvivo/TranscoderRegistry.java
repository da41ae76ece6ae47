/*
 * Keeps transcoder entries in a raw list and answers which target classes a decoded class can be
 * transcoded to. The lookup is synchronized on the registry.
 */
package lanvivo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A registry of {@link ResourceTranscoder}s that finds the classes a decoded class can be
 * transcoded to.
 */
public final class TranscoderRegistry {

    public final ArrayList transcoders = new ArrayList<>();

    public final synchronized <Z, R> List<Class<R>> findTranscodeClasses(
            Class<Z> decodedClass, Class<R> transcodedClass) {
        List<Class<R>> result = new ArrayList<>();
        // Short circuit the search for the identity.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            result.add(transcodedClass);
            return result;
        }
        for (Iterator iterator = transcoders.iterator(); iterator.hasNext(); ) {
            // Every element of the list must be an Entry, or this cast throws ClassCastException.
            Entry entry = (Entry) iterator.next();
            // Example: for a decoded Bitmap and a requested byte[], an entry from Bitmap to byte[]
            // matches. A request for Object would already have returned through the identity
            // check. Each target is added only once, and with no match the list is empty.
            if (entry.sourceClass.isAssignableFrom(decodedClass)
                    && transcodedClass.isAssignableFrom(entry.targetClass)) {
                if (!result.contains(entry.targetClass)) {
                    result.add(entry.targetClass);
                }
            }
        }
        return result;
    }

    public static final class Entry<Z, R> {

        public final Class<Z> sourceClass;

        public final Class<R> targetClass;

        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(
                Class<Z> sourceClass,
                Class<R> targetClass,
                ResourceTranscoder<Z, R> transcoder
        ) {
            this.sourceClass = sourceClass;
            this.targetClass = targetClass;
            this.transcoder = transcoder;
        }
    }
}
