package app.swipe;

/**
 * The edge of a SwipeBackLayout that a swipe-back drag starts from. TOP and BOTTOM drag
 * vertically, LEFT and RIGHT horizontally.
 */
public enum DragEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
