/*
 * MediaPlayer subclass carrying a volatile shared instance slot and a PlayerStatus listener field.
 */
package app.tts.player;

import android.media.MediaPlayer;

public final class CustomMediaPlayer
extends MediaPlayer {

    public static volatile CustomMediaPlayer sharedInstance;

    public PlayerStatus listener;

}
