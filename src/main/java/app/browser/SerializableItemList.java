/*
 * Raw ArrayList with a fixed serialVersionUID so it can be serialized.
 */
package app.browser;

import java.util.ArrayList;

public final class SerializableItemList extends ArrayList {

    private static final long serialVersionUID = -5555638285464390698L;
}
