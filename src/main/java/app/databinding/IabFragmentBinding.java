/*
 * Declares the data-binding holder for the subscription screen: it keeps references to the
 * screen's views and four bound values, namely product, presenter, sales record and view model.
 * The views are passed in once, in a fixed positional order, and stored in final fields. The four
 * values are plain public fields that the abstract setters fill in a subclass. The base class is
 * told to track one observable field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.iab.IabWebNavigator;

import com.galmebex.news.vip.iab.model.SalesRecord;
import com.galmebex.news.vip.iab.model.ServerIABData;
import com.galmebex.news.vip.iab.model.ServerIABDataViewModel;

public abstract class IabFragmentBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    
    /**
     * ecOrderNumberText, priceText and salesProjectText are filled from the sales record,
     * productNameText from the product, and titleText from two string resources.
     */
    public final TextView ecOrderNumberText;
    
    /**
     * Receives the manage click listener on each full bind.
     */
    public final ImageButton manageButton;
    
    public final TextView priceText;
    
    public final TextView productNameText;
    
    public final TextView salesProjectText;
    
    public final TextView titleText;

    /**
     * Hold the last values given to the matching setters; each starts null until it is set.
     */
    public ServerIABData.Product product;
    public IabWebNavigator presenter;
    public SalesRecord salesRecord;
    public ServerIABDataViewModel viewModel;

    /**
     * Parameters are positional: IabFragmentBindingImpl passes array slots in exactly this
     * sequence. Reordering them here without changing that call would cast and store the wrong
     * views.
     */
    public IabFragmentBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
          final RelativeLayout rootLayout, final TextView titleText,
          final RelativeLayout giftDialogCloseLayout, final RelativeLayout purchaseLayout,
          final RecyclerView giftRecyclerView, final TextView expireTimeText,
          final TextView ecOrderNumberText, final TextView priceText,
          final TextView salesProjectText, final RecyclerView recyclerView,
          final WebView notesWebView, final ImageButton cancelButton,
          final CardView iconCard, final ImageButton manageButton,
          final ImageView topImageView, final ImageView retryButton,
          final FrameLayout offlineLayout, final RelativeLayout progressLayout,
          final EditText recommenderText, final ImageView statusBackgroundImage,
          final RelativeLayout statusLayout, final RelativeLayout statusTextLayout,
          final TextView productNameText) {
        // One local observable slot: IabFragmentBindingImpl registers the view model's LiveData in
        // slot 0 so that its changes can trigger a rebind.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.giftDialogCloseLayout = giftDialogCloseLayout;
        this.purchaseLayout = purchaseLayout;
        this.giftRecyclerView = giftRecyclerView;
        this.expireTimeText = expireTimeText;
        this.ecOrderNumberText = ecOrderNumberText;
        this.priceText = priceText;
        this.salesProjectText = salesProjectText;
        this.recyclerView = recyclerView;
        this.notesWebView = notesWebView;
        this.cancelButton = cancelButton;
        this.iconCard = iconCard;
        this.manageButton = manageButton;
        this.topImageView = topImageView;
        this.retryButton = retryButton;
        this.offlineLayout = offlineLayout;
        this.progressLayout = progressLayout;
        this.recommenderText = recommenderText;
        this.statusBackgroundImage = statusBackgroundImage;
        this.statusLayout = statusLayout;
        this.statusTextLayout = statusTextLayout;
        this.productNameText = productNameText;
    }
    
    
    public final RelativeLayout rootLayout;
    
    public final RelativeLayout giftDialogCloseLayout;
    
    public final RelativeLayout purchaseLayout;
    
    public final RecyclerView giftRecyclerView;
    
    public final TextView expireTimeText;
    
    public final RecyclerView recyclerView;
    
    public final WebView notesWebView;
    
    public final ImageButton cancelButton;
    
    public final CardView iconCard;
    
    public final ImageView topImageView;
    
    public final ImageView retryButton;
    
    public final FrameLayout offlineLayout;
    
    public final RelativeLayout progressLayout;
    
    public final EditText recommenderText;
    
    public final ImageView statusBackgroundImage;
    
    public final RelativeLayout statusLayout;
    
    public final RelativeLayout statusTextLayout;

    /**
     * In IabFragmentBindingImpl each setter stores its value, sets its own dirty bit and requests
     * a rebind; setVariable reaches the setters through ids 1, 12, 14 and 16.
     */
    public abstract void setPresenter(IabWebNavigator presenter);
    public abstract void setProduct(ServerIABData.Product product);
    public abstract void setSalesRecord(SalesRecord salesRecord);
    public abstract void setViewModel(ServerIABDataViewModel viewModel);
}
