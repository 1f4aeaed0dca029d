/*
 * Handles messages sent from a paired wearable on one fixed path and acts on a prefix in the
 * payload: open a news link on the phone, report whether a news id is collected, or toggle that
 * news item's collection. onCreate gets the shared NewsDatabase and connects a GoogleApiClient
 * with the Wearable API. onDestroy clears the store and disconnects the client. The collection
 * branches read and write newsDataStore and send their reply string back through a new NetworkTask
 * started with this service.
 */
package com.galmebex.news.wear;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.galmebex.news.content_v2.ContentFragment;

import app.news.store.NewsDatabase;
import network.NetworkTask;

public class ListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Messages whose path differs from this exact string are ignored entirely.
     */
    public final String messagePath = "/udn_news_message";
    public NewsDatabase newsDataStore;
    public GoogleApiClient googleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();

        newsDataStore = NewsDatabase.getInstance(this);

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        newsDataStore = null;
        googleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // 判斷資料為自定義資料
        if(messageEvent.getPath().equals(messagePath)) {
            String backData = "";
            // The payload bytes are decoded with the platform default charset, and the prefix
            // checks below run on that text.
            final String message = new String(messageEvent.getData());

            // 開啟連結訊息
            if(message.startsWith("/openToPhone/")) {
                Intent intent = new Intent();
                intent.setClass(this, ContentFragment.class);
                intent.putExtra("push_news", true);
                // replace strips every occurrence of the prefix, so "/openToPhone/abc" yields the
                // URL "abc"; the new-task flag is needed because startActivity is called from a
                // service.
                intent.putExtra("push_url", message.replace("/openToPhone/", ""));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // 查詢新聞是否收藏過
            else if(message.startsWith("/isCollected/")) {
                // The reply is the prefix plus the boolean, for example "/isCollected/true" when
                // that id is already stored.
                backData = "/isCollected/" + newsDataStore.isCollected(message.replace("/isCollected/", ""));
                new NetworkTask(this, backData).start();
                return;
            }

            // 新聞收藏
            else if(message.startsWith("/collectNews/")) {
                // The expected payload is "/collectNews/<id>/<title>": "/collectNews/42/Some
                // title" gives id "42", then title "Some title" once "/collectNews/42/" is
                // removed.
                String id = message.replace("/collectNews/", "").split("/")[0];
                String title = message.replace("/collectNews/" + id + "/", "");
                // This toggles the item: an unsaved id is inserted and the reply starts
                // "/collectNews/insert/", while a saved id is removed and the reply starts
                // "/collectNews/delete/". Each reply ends with the store call's result.
                if(!newsDataStore.isCollected(id)) {
                    backData = "/collectNews/insert/" + newsDataStore.saveCollection(id, "news", title);
                }
                else {
                    backData = "/collectNews/delete/" + newsDataStore.removeCollection(id);
                }
                new NetworkTask(this, backData).start();
            }
        }
    }
}
