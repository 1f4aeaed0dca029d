package app.databinding;

/**
 * The views of a small settings card that ChannelSettingsAdapter inflates: its root card and two
 * child views, whose kinds depend on the layout (kind 10: the recommended-items card, a list and
 * its title; kind 9: the not-subscribed card, the card and its subscribe button; kind 8: a popular
 * keyword row of PopularKeywordSliderAdapter, its layout and its label).
 */
public final class GenericBinding {
    public final Object rootView;
    public final int kind;
    public final Object primaryView;
    public final Object secondaryView;

    public GenericBinding(Object rootView, int kind, Object primaryView, Object secondaryView) {
        this.rootView = rootView;
        this.kind = kind;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
