package network;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.galmebex.news.wear.ListenerService;

/**
 * The reply to a paired wearable (from ListenerService.onMessageReceived): on its own thread, sends
 * data on the service's message path to every connected node through the service's client.
 */
public final class NetworkTask extends Thread {
    public final ListenerService service;
    public final String data;

    public NetworkTask(ListenerService service, String data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public void run() {
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(service.googleApiClient).await();
        for (Node node : nodes.getNodes()) {
            Wearable.MessageApi.sendMessage(service.googleApiClient, node.getId(), service.messagePath, data.getBytes()).await();
        }
    }
}
