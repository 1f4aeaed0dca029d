/*
 * Declares a data-binding holder for an author row: the constructor stores four views from the
 * inflated layout in final fields, and the abstract setAuthor leaves it to a subclass to decide
 * how an AuthorList value reaches those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.api.model.AuthorList;

public abstract class AuthorItemBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_FLAG = 0;

  public AuthorItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
                              final ImageView avatarImage, final RelativeLayout authorLayout,
                              final TextView nameText, final TextView roleText) {
    // Passes zero as the observable-field count to ViewDataBinding, so nothing in this binding is
    // watched for changes.
    super(_bindingComponent, _root, 0);
    this.avatarImage = avatarImage;
    this.authorLayout = authorLayout;
    this.nameText = nameText;
    this.roleText = roleText;
  }

  public final ImageView avatarImage;
  public final RelativeLayout authorLayout;
  public final TextView nameText;
  public final TextView roleText;

  public AuthorList author;

  public abstract void setAuthor(AuthorList author);
}
