/*
 * Holds the views of a dialog layout in final fields: a root layout, close and content layouts, a
 * close image and three text views. It has no bound variables. inflate builds it from the
 * fragment_member_delete layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galmebex.news.R;

public abstract class SubscriptionDialogBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_FLAG = 0;

  public SubscriptionDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
                                      final LinearLayout rootLayout, final RelativeLayout closeLayout,
                                      final RelativeLayout contentLayout, final ImageView closeImage,
                                      final TextView cancelText, final TextView applyRefundText, final TextView goApplyText) {
    // No observable fields are tracked, since the count passed is 0.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.closeImage = closeImage;
    this.cancelText = cancelText;
    this.applyRefundText = applyRefundText;
    this.goApplyText = goApplyText;
  }
  
  public final LinearLayout rootLayout;
  public final RelativeLayout closeLayout;
  public final RelativeLayout contentLayout;
  public final ImageView closeImage;
  public final TextView cancelText;
  public final TextView applyRefundText;
  public final TextView goApplyText;

  /**
   * Uses DataBindingUtil.inflate with fragment_member_delete; if that layout's binding is not this
   * type, the returned value fails its cast with a ClassCastException.
   */
  public static SubscriptionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_member_delete, parent, attachToParent);
  }
}
