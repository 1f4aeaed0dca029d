package app.browser;

/**
 * The views of the member's subscription card (layout sub_channel_iab_layout) that its adapter
 * binds: the root card and the rows it fills or hides. The views are looked up by the adapter.
 */
public final class BrowserBinding {
    public final int kind;
    public Object rootView;
    public Object expireTimeView;
    public Object productNameView;
    public Object pageLayout;
    public Object subExpireTimeView;
    public Object subTitleView;
    public Object readingAnalysisLayout;
    public Object taskBadgeLayout;

    public BrowserBinding(int kind) {
        this.kind = kind;
    }
}
