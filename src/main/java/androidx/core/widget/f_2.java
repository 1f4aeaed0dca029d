package androidx.core.widget;

/**
 * A NestedScrollView scroll listener that only needs the new and the old vertical offset: the
 * platform callback is handed on to c.
 */
public interface f_2 extends NestedScrollView.OnScrollChangeListener {

    void c(NestedScrollView view, int scrollY, int oldScrollY);

    @Override
    default void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        c(view, scrollY, oldScrollY);
    }
}
