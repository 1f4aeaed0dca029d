package app.main.listeners;

import android.widget.SeekBar;

/**
 * Seek bar listener that ignores all events.
 */
public final class NoOpSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Every callback is empty, so the seek bar can carry a listener without any drag having an
     * effect.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Intentionally empty
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Intentionally empty
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Intentionally empty
    }
}
