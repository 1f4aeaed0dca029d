package app.ui;

/**
 * The views of ChannelSettingsAdapter's one-line card (kind 20: the logout card): its root card and
 * its text.
 */
public final class AdapterHolder {
    public final int kind;
    public final Object rootView;
    public final Object textView;

    public AdapterHolder(int kind, Object rootView, Object textView) {
        this.kind = kind;
        this.rootView = rootView;
        this.textView = textView;
    }
}
