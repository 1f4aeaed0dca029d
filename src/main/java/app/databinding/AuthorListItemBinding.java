/*
 * Declares a data-binding holder for an author list row with an avatar image, a layout and a
 * divider view, all fixed at construction; a subclass supplies setAuthor to push an AuthorList
 * into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmebex.news.api.model.AuthorList;

public abstract class AuthorListItemBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_FLAG = 0;

  public AuthorListItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
                                             final ImageView avatarImage, final LinearLayout authorLayout,
                                             final View divider) {
    // No observable fields are registered with the base class, since the count passed is 0.
    super(_bindingComponent, _root, 0);
    this.avatarImage = avatarImage;
    this.authorLayout = authorLayout;
    this.divider = divider;
  }

  public final ImageView avatarImage;
  public final LinearLayout authorLayout;
  public final View divider;

  public AuthorList author;

  public abstract void setAuthor(AuthorList author);
}
