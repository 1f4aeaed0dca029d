package drag;

/**
 * A list row that shows when an item is dragged over it: onSelected with the drag's target
 * position while the drag runs, onClear when it ends.
 */
public interface DragViewHolder {
    void onSelected(int toPosition);

    void onClear();
}
