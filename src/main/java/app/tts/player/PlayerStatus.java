package app.tts.player;

/**
 * The MediaPlayer state that CustomMediaPlayer.listener records, following the platform player's
 * state machine from IDEL (idle) to END.
 */
public enum PlayerStatus {
    IDEL,
    INITIALIZED,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    PLAY_BACK_COMPLETED,
    ERROR,
    END
}
