package lanvivo;

import com.bumptech.glide.load.engine.Resource;

import option.Options;

/**
 * An interface for converting a {@code Resource<Z>} into a {@code Resource<R>}.
 *
 * @param <Z> The type to transcode from.
 * @param <R> The type to transcode to.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcodes the given resource
     *
     * @param toTranscode The resource to transcode.
     * @return The transcoded resource.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
