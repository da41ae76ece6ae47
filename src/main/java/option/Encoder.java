/*
 * Writes one value to a file under the given options; the returned boolean reports the result to
 * the caller.
 */
package option;

import java.io.File;

public interface Encoder<T> {
    boolean encode(T data, File file, Options options);
}
