package option;

/** Stands in for Glide's EncodeStrategy under the name DataLoader returns: what an encoder writes. */
public enum DataFetcher {
    SOURCE,
    TRANSFORMED,
    NONE
}
