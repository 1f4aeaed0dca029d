package browserkit;

import java.io.Serializable;

/**
 * The opener of the in-app browser, handed to it as the "caller" extra.
 */
public interface BrowserCaller extends Serializable {
}
