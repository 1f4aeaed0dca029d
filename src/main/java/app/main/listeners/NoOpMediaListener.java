/*
 * Implements the four playback callbacks with empty bodies, for callers that need a
 * PlaybackEventListener but ignore buffering, completion, errors and preparation.
 */
package app.main.listeners;

import android.media.MediaPlayer;

import app.tts.player.PlaybackEventListener;

public final class NoOpMediaListener implements PlaybackEventListener {

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onError(MediaPlayer mp, int a, int b) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
