package option;

import resource.TransformedResource;

/**
 * Encoder of transformed resources that can also build a fetcher configured by Options.
 */
public interface DataLoader<T> extends Encoder<TransformedResource<T>> {
    public DataFetcher createFetcher(Options options);
}
