/*
 * Builds the wear listener service with Robolectric and feeds it MessageEvent objects made by
 * message, carrying the text as UTF-8 data. The test covers the two commands sent on the app's
 * message path. collectNews toggles the article id's collected state in the database. openToPhone
 * starts the article screen with the URL, and the same text on another path starts nothing.
 */
package com.galmebex.news.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.news.store.NewsDatabase;

import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.start.HostRunner;
import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Messages from a paired watch, as Play services hands them to the app's listener service. */
@RunWith(HostRunner.class)
public class ListenerServiceTest {

    /**
     * Only these four MessageEvent methods are answered; the request id and the source node are
     * fixed values.
     */
    private static MessageEvent message(String path, String text) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return text.getBytes(StandardCharsets.UTF_8); }
            @Override public String getSourceNodeId() { return "watch"; }
        };
    }

    @Test
    public void theWatchCollectsAnArticleAndOpensItOnThePhone() {
        Application app = RuntimeEnvironment.getApplication();
        ListenerService service = Robolectric.buildService(ListenerService.class, new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED",
                Uri.parse("wear://watch/udn_news_message"))).create().get();
        NewsDatabase collection = NewsDatabase.getInstance(app);

        // The text after collectNews is the article id followed by its title.
        service.onMessageReceived(message("/udn_news_message", "/collectNews/7000101/寒流週末南下 北部低溫探十度"));
        assertTrue(collection.isCollected("7000101"));
        service.onMessageReceived(message("/udn_news_message", "/collectNews/7000101/寒流週末南下 北部低溫探十度"));
        assertFalse(collection.isCollected("7000101")); // a second time takes it out

        service.onMessageReceived(message("/other", "/openToPhone/https://news.example/story/7000101"));
        assertNull(shadowOf(app).getNextStartedActivity()); // another path is not the app's
        service.onMessageReceived(message("/udn_news_message", "/openToPhone/https://news.example/story/7000101"));
        // getNextStartedActivity takes the intent off the queue, so this is the one started by the
        // openToPhone message on the app's path.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentFragment.class.getName(), open.getComponent().getClassName());
        // The open is marked as a push news open, and push_url is the URL that follows
        // openToPhone/.
        assertTrue(open.getBooleanExtra("push_news", false));
        assertEquals("https://news.example/story/7000101", open.getStringExtra("push_url"));
    }
}
