package lanvivo;

import option.Options;

import resource.TransformedResource;

/**
 * An interface for converting a {@code TransformedResource<Z>} into a {@code TransformedResource<R>}.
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
    TransformedResource<R> transcode(TransformedResource<Z> toTranscode, Options options);
}
