package com.galmebex.news.start;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A window's views as the screen shows them: each view's place and size, and what a user meets on it. A shown control
 * or text that is 0 px, off the screen (outside anything that scrolls), under a view drawn over it, in its
 * background's colour, without a word or picture, or that a touch at its middle does not reach, is a fault.
 */
final class Screen {

    private final View root;
    private final List<String> lines = new ArrayList<>();
    private final List<String> faults = new ArrayList<>();

    Screen(View root) {
        this.root = root;
        visit(root, "");
    }

    /** Each view, one a line: class, id, place and size in the window, state, text, and its faults. */
    List<String> lines() {
        return lines;
    }

    /** The faults, one a line: the view's id and what is wrong with it. */
    List<String> faults() {
        return faults;
    }

    private void visit(View view, String indent) {
        Rect box = box(view);
        List<String> wrong = view.isShown() ? faultsOf(view, box) : List.of();
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        lines.add(indent + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + name(view) : "") + " " + box.left + "," + box.top
                + " " + box.width() + "x" + box.height() + (view.isShown() ? "" : view.getVisibility() == View.VISIBLE ? " hidden-above" : " hidden")
                + (view.isClickable() ? " clickable" : "") + text + (wrong.isEmpty() ? "" : " <- " + wrong));
        for (String fault : wrong) {
            faults.add(view.getClass().getSimpleName() + " #" + name(view) + ": " + fault);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visit(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private List<String> faultsOf(View view, Rect box) {
        List<String> wrong = new ArrayList<>();
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean control = view.isClickable() && view.getId() > 0;
        boolean list = view instanceof AbsListView && ((AbsListView) view).getCount() > 0
                || view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() > 0;
        if (!text && !control && !list || view.getAlpha() == 0) {
            return wrong;
        }
        if (box.width() <= 0 || box.height() <= 0) {
            wrong.add("0 px");
            return wrong;
        }
        String off = cut(view, box);
        if (off != null) {
            wrong.add(off);
            return wrong;
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            return wrong; // out of sight in what scrolls or pages (a list's far rows, a pager's other pages)
        }
        View over = drawnOver(view, box.centerX(), box.centerY());
        if (over != null && within(view, over)) {
            return wrong; // its whole layer lies under one shown in its place (a top bar's switch over its titles): out of sight
        }
        if (over != null) {
            wrong.add("under " + over.getClass().getSimpleName() + " #" + name(over));
        }
        if (control && over == null) {
            View touched = touched(root, box.centerX(), box.centerY());
            if (touched != null && !within(touched, view) && !within(view, touched)) {
                wrong.add("a touch reaches " + touched.getClass().getSimpleName() + " #" + name(touched));
            }
        }
        Integer behind = background(view);
        if (text && behind != null && near(((TextView) view).getCurrentTextColor(), behind)) {
            wrong.add("text in its background's colour");
        }
        if (control && view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null) {
            wrong.add("no picture");
        }
        if (control && view instanceof android.widget.Button && !text && view.getBackground() == null) {
            wrong.add("no word");
        }
        return wrong;
    }

    /**
     * Whether the view falls off the screen or out of a parent, which cuts it off, on an axis that nothing between them
     * scrolls (the user brings what lies in a list, a pager or a scrolled page into sight): null if it doesn't.
     */
    private String cut(View view, Rect box) {
        boolean across = true, down = true;
        for (View parent = (View) view.getParent(); across || down; parent = (View) parent.getParent()) {
            if (parent != root) {
                across &= !(parent instanceof HorizontalScrollView || parent instanceof androidx.viewpager.widget.ViewPager || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)
                        || parent instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) parent).getLayoutManager() != null
                        && ((androidx.recyclerview.widget.RecyclerView) parent).getLayoutManager().canScrollHorizontally()
                        || parent instanceof androidx.drawerlayout.widget.DrawerLayout || parent instanceof android.webkit.WebView);
                down &= !(parent instanceof ScrollView || parent instanceof androidx.core.widget.NestedScrollView || parent instanceof AbsListView || parent.canScrollVertically(1) || parent.canScrollVertically(-1)
                        || parent instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) parent).getLayoutManager() != null
                        && ((androidx.recyclerview.widget.RecyclerView) parent).getLayoutManager().canScrollVertically()
                        || parent instanceof androidx.drawerlayout.widget.DrawerLayout || parent instanceof android.webkit.WebView
                        || parent instanceof androidx.coordinatorlayout.widget.CoordinatorLayout);
            }
            Rect room = parent == root ? new Rect(0, 0, root.getWidth(), root.getHeight()) : box(parent);
            if (across && (box.left < room.left - 1 || box.right > room.right + 1) || down && (box.top < room.top - 1 || box.bottom > room.bottom + 1)) {
                boolean none = !Rect.intersects(box, room);
                return parent == root ? none ? "off the screen" : "partly off the screen"
                        : (none ? "outside " : "cut off by ") + parent.getClass().getSimpleName() + " #" + name(parent);
            }
            if (parent == root) {
                break;
            }
        }
        return null;
    }

    /** The view's box in the window. */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * A shown view that draws over the point of this one with a background or picture of its own, or null; the view or
     * its parent whose whole box an opaque layer above it covers (a layer shown in its place), if one does.
     */
    private View drawnOver(View view, int x, int y) {
        for (View child = view; child.getParent() instanceof ViewGroup && child != root; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            int index = parent.indexOfChild(child);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                boolean above = sibling.getZ() > child.getZ() || sibling.getZ() == child.getZ() && i > index;
                View cover = above && sibling.isShown() && sibling.getAlpha() > 0 ? opaqueAt(sibling, x, y) : null;
                if (cover == sibling && sibling instanceof ViewGroup && box(sibling).contains(box(child))) {
                    return child; // a layout painting an opaque background over the whole of the view's layer: that layer lies under it
                }
                if (cover != null) {
                    return cover;
                }
            }
        }
        return null;
    }

    /** The first view within this one, at the point, that paints an opaque background or a picture, or null. */
    private static View opaqueAt(View view, int x, int y) {
        if (!view.isShown() || !box(view).contains(x, y)) {
            return null;
        }
        Drawable background = view.getBackground();
        if (background != null && background.getOpacity() == android.graphics.PixelFormat.OPAQUE && background.getAlpha() == 255
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null || view instanceof TextView && ((TextView) view).length() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cover = opaqueAt(((ViewGroup) view).getChildAt(i), x, y);
            if (cover != null) {
                return cover;
            }
        }
        return null;
    }

    /** The view that a touch at the point goes to, as a window hands it on: the top child first, then its parent. */
    private static View touched(View view, int x, int y) {
        if (!view.isShown() || !box(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                children.add(group.getChildAt(i)); // of equal Z, the child added last takes the touch first
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View found = touched(child, x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The colour behind the view: its own or its nearest parent's plain background (a see-through one over what lies behind), else the window's white; null if a picture. */
    private static Integer background(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable drawable = at.getBackground();
            Integer colour = drawable instanceof ColorDrawable ? (Integer) ((ColorDrawable) drawable).getColor()
                    : drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null ? (Integer) ((GradientDrawable) drawable).getColor().getDefaultColor() : null;
            if (drawable != null && colour == null) {
                return null;
            }
            int alpha = colour == null ? 0 : (colour >>> 24) * drawable.getAlpha() / 255;
            if (alpha == 255) {
                return colour;
            }
            if (alpha > 0) {
                Integer under = at.getParent() instanceof View ? background((View) at.getParent()) : (Integer) 0xffffffff;
                if (under == null) {
                    return null;
                }
                int mixed = 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    mixed |= (((colour >> shift) & 0xff) * alpha + ((under >> shift) & 0xff) * (255 - alpha)) / 255 << shift;
                }
                return mixed;
            }
        }
        return 0xffffffff;
    }

    private static boolean near(int a, int b) {
        int dr = ((a >> 16) & 0xff) - ((b >> 16) & 0xff), dg = ((a >> 8) & 0xff) - ((b >> 8) & 0xff), db = (a & 0xff) - (b & 0xff);
        return ((a >>> 24) > 0x80) && dr * dr + dg * dg + db * db < 30 * 30;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException none) {
            return String.valueOf(view.getId());
        }
    }
}
