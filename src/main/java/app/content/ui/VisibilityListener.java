/*
 * Callbacks for when the item at a given position is shown or hidden.
 */
package app.content.ui;

public interface VisibilityListener {

  void onShown(int position);

  void onHidden(int position);
}
