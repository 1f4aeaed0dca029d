// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's resources, which live in the app's resources (their ids are the app's).
package com.cyratra.android;

public final class R {
    private R() {}

    public static final class layout {
        public static final int dialog_fragment_explore_more = com.galmebex.news.R.layout.dialog_fragment_explore_more;
    }

    public static final class id {
        public static final int content_lyt = com.galmebex.news.R.id.content_lyt;
        public static final int main_lyt = com.galmebex.news.R.id.main_lyt;
        public static final int close_button = com.galmebex.news.R.id.close_button;
    }

    public static final class color {
        public static final int banner_dark_background_color = com.galmebex.news.R.color.banner_dark_background_color;
        public static final int banner_light_background_color = com.galmebex.news.R.color.banner_light_background_color;
        public static final int explore_more_bottom_sheet_background_overlay_color = com.galmebex.news.R.color.explore_more_bottom_sheet_background_overlay_color;
    }
}
