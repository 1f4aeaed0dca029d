package lc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.main.listeners.MainCallback;
import app.main.listeners.MainResultListener;
import app.scroll.BindingClickListener;

import com.galmebex.news.R;

/**
 * The page MainActivity shows over the home when a feed can't be loaded: a notice and a retry
 * button. A retry with the network back closes the page (resultListener) and loads the home again
 * (retryListener). The retry button spins while ActionTimer kind 6 reloads the home menu a second
 * later (the timer stops the spin if the network is still down).
 */
public class OfflineFragment extends Fragment {
    public MainCallback retryListener;
    public MainResultListener resultListener;
    public View refreshIcon;
    public Handler pendingAction;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        refreshIcon = view.findViewById(R.id.offline_retry);
        refreshIcon.setOnClickListener(new BindingClickListener(this, 6));
        return view;
    }

    public void retry() {
        ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return;
        }
        if (resultListener != null) {
            resultListener.onOnline();
        }
        if (retryListener != null) {
            retryListener.run();
        }
    }
}
