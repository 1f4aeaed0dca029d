package news.paper.ui;

/**
 * State handed to a background job; kind picks what it holds. Kind 28: a push notification
 * being posted (the service as context, the vibration pattern). The bot animation's state holds
 * its activity and preferences.
 */
public final class NotificationState {
    public final int kind;
    public Object context;
    public Object vibrationPattern;
    public Object activity;
    public Object preferences;

    public NotificationState(int kind) {
        this.kind = kind;
    }
}
