/*
 * Serializable holder of one int setting that starts at zero.
 */
package app.browser;

import java.io.Serializable;

public class BaseSetting implements Serializable {
    private static final long serialVersionUID = 7730226582879297282L;

    public int value = 0;
}
