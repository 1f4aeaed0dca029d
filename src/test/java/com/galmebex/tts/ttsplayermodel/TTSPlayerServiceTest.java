package com.galmebex.tts.ttsplayermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import app.tts.player.CustomMediaPlayer;
import app.tts.player.PlayerStatus;
import app.util3.FileUtils;

import com.galmebex.news.start.HostRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The read-aloud player service's commands, as the player controller and the notification's buttons send them. */
@RunWith(HostRunner.class)
public class TTSPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newPlayer() {
        CustomMediaPlayer.sharedInstance = null; // the process-wide player, as at the program's start
        TTSPlayerService.Companion.setPlayerState(null);
        while (shadowOf(app).getNextStartedService() != null) {
            // only the commands sent below count
        }
    }

    private static Intent command(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), TTSPlayerService.class)
                .putExtra("tts_udn_service_command_key", "tts_udn_service_command_" + name);
    }

    private static ShadowMediaPlayer.State state() {
        return shadowOf(TTSPlayerService.Companion.getPlayerState()).getState();
    }

    /** The notification's middle button: previous, play or pause, next, close. */
    private static String middleButton(ServiceController<TTSPlayerService> service) {
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        return shown.actions[1].title.toString();
    }

    @Test
    public void pauseTurnsTheNotificationsButtonToPlayPlayResumesAndAfterStopPlayStartsOver() {
        File speech = new File(app.getFilesDir(), "7_123.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FileUtils.isSaved = true; // the download has stored the file
        ServiceController<TTSPlayerService> service = Robolectric.buildService(TTSPlayerService.class,
                command("play").putExtra("filePath", speech.getPath()).putExtra("ttsNotifiTitle", "Rain")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        CustomMediaPlayer player = TTSPlayerService.Companion.getPlayerState();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(DataSource.toDataSource(speech.getPath()), shadowOf(player).getDataSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        service.withIntent(command("pause")).startCommand(0, 2);
        assertEquals(PlayerStatus.PAUSED, player.listener);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertEquals("play", middleButton(service));

        service.withIntent(command("play")).startCommand(0, 3);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(10000, player.getCurrentPosition()); // resumed where it was
        assertEquals("pause", middleButton(service));

        service.withIntent(command("stop")).startCommand(0, 4);
        assertEquals(PlayerStatus.STOPPED, player.listener);
        service.withIntent(command("play").putExtra("filePath", speech.getPath())).startCommand(0, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(0, player.getCurrentPosition()); // a stopped player starts over
    }

    @Test
    public void withoutAStoredFileOrAddressNothingPlays() {
        FileUtils.isSaved = false;
        Robolectric.buildService(TTSPlayerService.class, command("play").putExtra("filePath", "/nowhere.mp3")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerStatus.IDEL, TTSPlayerService.Companion.getPlayerState().listener);
    }

    @Test
    public void theNotificationsCloseButtonStopsTheService() {
        new TTSPlayerReceiver().onReceive(app, new Intent("tts_udn_recevice_close").setClass(app, TTSPlayerReceiver.class));
        List<String> sent = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            sent.add(started.getStringExtra("tts_udn_service_command_key"));
        }
        assertEquals("[tts_udn_service_command_stop, tts_udn_service_command_close]", sent.toString());

        ServiceController<TTSPlayerService> service = Robolectric.buildService(TTSPlayerService.class, command("close")).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
