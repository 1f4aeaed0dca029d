package app.transform;

/**
 * FileEncoder that can also report an orientation for given options.
 */
public interface OrientedFileEncoder extends FileEncoder {
    int getOrientation(Options options);
}
