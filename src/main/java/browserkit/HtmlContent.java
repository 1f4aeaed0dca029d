package browserkit;

import java.io.Serializable;

/**
 * A page the in-app browser shows from data instead of a url.
 */
public final class HtmlContent implements Serializable {
    private static final long serialVersionUID = 1L;

    public String baseUrl;
    public String data;
    public String mimeType;
}
