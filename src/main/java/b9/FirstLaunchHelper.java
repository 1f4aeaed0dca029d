/*
 * Reads the store's install referrer. start keeps the callback and opens a connection to the
 * referrer service. When setup finishes, the referrer string goes to the callback and the
 * connection is closed.
 */
package b9;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import news.paper.ui.MainTaskCallback;

/**
 * On the first start, reads the store's install referrer: a link the app was installed from
 * opens once the app runs (MainTaskCallback kind 19).
 */
public final class FirstLaunchHelper implements InstallReferrerStateListener {
    public final Context context;
    public InstallReferrerClient client;
    public MainTaskCallback callback;

    public FirstLaunchHelper(Context context) {
        this.context = context;
    }

    public void start(MainTaskCallback callback) {
        this.callback = callback;
        client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any other response code skips the read but still ends the connection.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                if (callback != null) {
                    callback.onReferrer(referrer);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Reached after a successful read and after a caught RemoteException, so each start opens
        // and closes one connection.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
