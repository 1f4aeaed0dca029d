package app.line;

/**
 * Selects between a normal and an aggressive prefetch mode.
 */
public enum PrefetchMode {
    normal,
    aggressive
}
