/*
 * Encodes a data object into a file under given options, reporting success.
 */
package app.transform;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
