package browserkit;

/**
 * The in-app browser's page state; the browser creates one when it is constructed.
 */
public final class BrowserState {
}
