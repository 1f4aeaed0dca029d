package app.buffer;

import app.transform.Options;

import image.gif.FocusListAdapter;
import image.gif.GifFrame;

import slice.ArraySlice;
import slice.SliceCache;

import com.bumptech.glide.load.engine.Resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import reference.ActivityReference;

/**
 * Returns a resource unchanged or as a byte array copied from its frame buffer.
 */
public final class ReadOnlyBufferTransform implements ByteTransform {
    /** do nothing at all */
    public static final ReadOnlyBufferTransform IDENTITY = new ReadOnlyBufferTransform(0);

    /**
     * Selects the behaviour of apply: 0 returns the input unchanged, any other value turns the
     * frame buffer into a byte array.
     */
    public final int mode;

    public ReadOnlyBufferTransform(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 returns the resource as is; any other mode reads the frame's buffer into a byte array.
     */
    @Override
    public Resource apply(Resource resource, Options options) {
        switch (mode) {
            case 0:
                return resource;
            default:
                // Non-zero modes expect the resource to hold a GifFrame whose adapter is a
                // FocusListAdapter; anything else throws ClassCastException.
                GifFrame frame = (GifFrame) resource.get();
                final ByteBuffer buffer = ((FocusListAdapter) frame.data.adapter).state.buffer.asReadOnlyBuffer();
                AtomicReference ref = SliceCache.SHARED_REF;
                ArraySlice slice;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    slice = new ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    slice = null;
                }
                final byte[] bytes;
                // The backing array is used directly only when it spans the whole buffer; otherwise copy.
                if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
                    bytes = buffer.array();
                } else {
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    // The copy reads from position 0 up to the limit, so bytes past the limit are
                    // dropped. For example, limit 10 in a 16-byte buffer gives a 10-byte array.
                    // The cast to Buffer binds position() to Buffer, which avoids
                    // NoSuchMethodError when built on Java 9+ and run on older runtimes.
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                // In this mode the input resource is never returned; the bytes are wrapped in a
                // new resource.
                return new ActivityReference(bytes);
        }
    }
}
