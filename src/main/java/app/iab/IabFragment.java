package app.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.iab.model.SalesRecord;
import com.galmebex.news.vip.iab.model.SalesRecordDataViewModel;
import com.galmebex.news.vip.iab.model.ServerIABData;
import com.galmebex.news.vip.iab.model.ServerIABDataViewModel;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.databinding.IabFragmentBinding;
import app.function.FunctionDispatcher;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;
import billing.BillingLifecycleObserver;
import billing.BillingRepository;

/**
 * The subscription purchase screen. It shows the products that the server offers, with the store
 * prices that the billing library reports, and the member's latest sales record. Its host and
 * source are set on the static fields before the fragment is added. A purchase is only ever
 * started through the billing library; nothing here marks a member as paid.
 */
public class IabFragment extends Fragment {

    /** The activity that hosts the screen, set by whoever adds the fragment. */
    public static AppCompatActivity activity;
    /** The name of the activity that opened the screen: "MainActivity", "ContentIabActivity" ... */
    public static String sourceActivityName = "";
    public static String memberAccount;
    public static String currentWebAccount;
    /** The stored member type; "1" is a subscriber. */
    public static String memberType = "0";
    /** "1" when the member already subscribes, so no purchase is launched; "0" otherwise. */
    public static String purchaseState = "0";
    public static SubscriptionManager billingClient;
    public static StatusDialogFragment dataCache;
    public static SalesRecord salesRecord;
    /** The campaign that brought the member to the screen; only a set budget id is reported with a purchase. */
    public static String budgetId = "";
    public static String campaignId = "";
    public static String campaignName = "";

    private static final String PREFS_PRODUCTS = "iab_products";
    private static final String KEY_SUBS_PRODUCTS = "subs_products";

    public IabFragmentBinding dataBinding;
    /** True until the first store price result arrives. */
    public boolean subscribeOnLoad = true;
    /** The server products that the store also knows, in server order. */
    public List<ServerIABData.Product> productList = new ArrayList<>();
    /** The products shown on the screen. */
    public List<ServerIABData.Product> subscriptionProducts = new ArrayList<>();
    /** How many more times the store prices are asked for before the saved ones are used. */
    public int pageSize = 3;
    public boolean purchasing;

    public static IabFragment newInstance(MainActivity mainActivity) {
        IabFragment fragment = new IabFragment();
        activity = mainActivity;
        sourceActivityName = "MainActivity";
        return fragment;
    }

    public IabFragmentBinding getDataBinding() {
        return dataBinding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_iab, container, false);
        dataBinding.setLifecycleOwner(this);
        loadMemberState();
        ServerIABDataViewModel viewModel = new ServerIABDataViewModel(true);
        dataBinding.setViewModel(viewModel);
        dataBinding.setPresenter(new IabWebNavigator(getContext(), dataBinding));
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.giftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.retryButton.setOnClickListener(new SubscriptionClickListener(this, 0));
        dataBinding.giftDialogCloseLayout.setOnClickListener(new SubscriptionClickListener(this, 3));
        setProgressVisible(true);
        dataBinding.offlineLayout.setVisibility(hasNetwork() ? View.GONE : View.VISIBLE);
        viewModel.getServerIabData().observe(getViewLifecycleOwner(), new IabDataObserver(this, 0));
        fetchSalesRecord();
        // The app bar of the sub-navigation screen is hidden once the screen has slid in.
        dataBinding.getRoot().postDelayed(new AppBarHideTask(this), 300L);
        return dataBinding.getRoot();
    }

    /** Reads the logged-in account and member type that the member pages stored. */
    private void loadMemberState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE);
        currentWebAccount = prefs.getString(context.getString(R.string.sp_currentWebAccount), null);
        String account = prefs.getString(context.getString(R.string.sp_currentAccount), null);
        memberAccount = account != null ? account : currentWebAccount;
        memberType = prefs.getString(context.getString(R.string.sp_member_type), "0");
        purchaseState = memberType.contains("1") ? "1" : "0";
        if (billingClient == null && getActivity() != null) {
            billingClient = new SubscriptionManager(getActivity(), getActivity(), new ArrayList<>(), dataBinding.progressLayout);
        }
        if (billingClient != null) {
            // Recorded purchases and the end of the store query come back to this screen.
            billingClient.setPurchaseCallback(new TaskDispatcher(this, 0));
        }
    }

    /** Whether the billing service is connected. */
    public boolean isConnected() {
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        return billing != null && billing.isReady();
    }

    /** The subscriptions that the store reports as bought but not yet acknowledged. */
    public List<Purchase> getPendingPurchases() {
        List<Purchase> pending = new ArrayList<>();
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        List<Purchase> purchases = billing != null ? billing.getSubsPurchases().getValue() : null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (!purchase.isAcknowledged()) {
                    pending.add(purchase);
                }
            }
        }
        return pending;
    }

    /** Asks the store again for the member's subscriptions. */
    public void queryPurchases() {
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        if (billing != null) {
            billing.j("subs");
        }
    }

    /** Reads the member state again; with refresh the products are shown again for it. */
    public void updateMemberState(boolean refresh) {
        loadMemberState();
        if (refresh) {
            initProductList(this);
        }
    }

    private boolean hasNetwork() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** Builds the screen from the server data, then asks the store for its prices. */
    public void setupContent() {
        ServerIABDataViewModel viewModel = dataBinding.viewModel;
        ServerIABData data = viewModel != null ? viewModel.getServerIabData().getValue() : null;
        if (data == null) {
            setProgressVisible(true);
            return;
        }
        dataBinding.offlineLayout.setVisibility(View.GONE);
        subscriptionProducts = new ArrayList<>(data.getProducts());
        initProductList(this);
        registerBillingCallback();
    }

    /** Shows the products in the list, each with the purchase callback. */
    public static void initProductList(IabFragment fragment) {
        if (fragment.getContext() == null || fragment.dataBinding == null) {
            return;
        }
        fragment.setProgressVisible(false);
        fragment.dataBinding.recyclerView.setAdapter(new IabProductAdapter(fragment.requireContext(), fragment.getActivity(), fragment,
                fragment.subscriptionProducts, new FunctionDispatcher(fragment, fragment.requireContext())));
    }

    /** Asks the billing library for the store details of the shown products. */
    public void registerBillingCallback() {
        BillingRepository.Companion.setSubsDetailsListener(new ProductPriceCallback(this));
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        List<String> storeIds = new ArrayList<>();
        for (ServerIABData.Product product : subscriptionProducts) {
            storeIds.add(product.getStore_id());
        }
        if (billing != null && !storeIds.isEmpty()) {
            try {
                billing.i("subs", storeIds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setProgressVisible(boolean visible) {
        if (dataBinding != null) {
            dataBinding.progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPurchasing(boolean purchasing) {
        this.purchasing = purchasing;
        setProgressVisible(purchasing);
    }

    /** Keeps the priced products, so that a later visit can show them when the store is silent. */
    public void saveSubsProducts() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_PRODUCTS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SUBS_PRODUCTS, new Gson().toJson(subscriptionProducts)).apply();
    }

    /** Puts back the products kept by saveSubsProducts, if any. */
    public void restoreSubsProducts() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String json = context.getSharedPreferences(PREFS_PRODUCTS, Context.MODE_PRIVATE).getString(KEY_SUBS_PRODUCTS, null);
        if (json == null) {
            return;
        }
        List<ServerIABData.Product> saved = new Gson().fromJson(json, new ProductListTypeToken().getType());
        if (saved != null && !saved.isEmpty()) {
            subscriptionProducts = new ArrayList<>(saved);
        }
    }

    /** Opens the gift list of a product. */
    public void showProductDetail(ServerIABData.Product product) {
        dataBinding.giftRecyclerView.setAdapter(new GiftAdapter(getContext(), getParentFragmentManager(), product));
        dataBinding.giftDialogCloseLayout.setVisibility(View.VISIBLE);
    }

    /** Asks for the member's latest sales record; IabDataObserver kind 1 shows it. */
    public void fetchSalesRecord() {
        String token = NewsGlobals.memberUm2 == null ? "" : NewsGlobals.memberUm2;
        String account = currentWebAccount == null ? "" : currentWebAccount;
        SalesRecordDataViewModel model = new SalesRecordDataViewModel(true, token, account, "");
        model.getSalesRecordData().observe(getViewLifecycleOwner(), new IabDataObserver(this, 1));
    }

    /** Reloads the member state, the products and the sales record, as after a login. */
    public void reload() {
        loadMemberState();
        if (dataBinding != null && dataBinding.viewModel != null) {
            setProgressVisible(true);
            dataBinding.viewModel.getServerIabDataResult(true);
        }
        fetchSalesRecord();
    }
}
