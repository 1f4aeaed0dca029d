/*
 * Holds the views of a search result row (an image, a date, a title and a provider text) plus the
 * bound Item, and leaves setItem abstract for a subclass. inflate builds the row from the
 * adapter_search2 layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galmebex.news.R;
import com.galmebex.news.vip.search.model.Item;

public abstract class SearchResultItemBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_FLAG = 0;

  public SearchResultItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
                                    final ImageView imageView, final TextView dateText,
                                    final TextView titleText, final TextView providerText) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.dateText = dateText;
    this.titleText = titleText;
    this.providerText = providerText;
  }

  public final ImageView imageView;

  public final TextView dateText;

  public final TextView titleText;

  public final TextView providerText;

  public Item item;

  public abstract void setItem(Item item);

  /**
   * DataBindingUtil.inflate returns the binding tied to that layout; when attachToParent is true,
   * the row is also added to parent.
   */
  public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.adapter_search2, parent, attachToParent);
  }
}
