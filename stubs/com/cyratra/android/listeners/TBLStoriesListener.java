// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: what a stories unit tells the app.
package com.cyratra.android.listeners;

public abstract class TBLStoriesListener extends TBLClassicListener {}
