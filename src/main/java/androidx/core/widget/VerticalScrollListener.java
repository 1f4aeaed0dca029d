package androidx.core.widget;

/**
 * A NestedScrollView scroll listener that only needs the new and the old vertical offset: the
 * platform callback is handed on to onVerticalScroll.
 */
public interface VerticalScrollListener extends NestedScrollView.OnScrollChangeListener {

    void onVerticalScroll(NestedScrollView view, int scrollY, int oldScrollY);

    @Override
    default void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onVerticalScroll(view, scrollY, oldScrollY);
    }
}
