package bytes;

import resource.TransformedResource;

/** Glide's BytesResource as a TransformedResource. */
public class BytesResource extends com.bumptech.glide.load.resource.bytes.BytesResource
        implements TransformedResource<byte[]> {
    public BytesResource(byte[] bytes) {
        super(bytes);
    }
}
