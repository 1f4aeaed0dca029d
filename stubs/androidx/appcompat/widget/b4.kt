package androidx.appcompat.widget

/**
 * Stand-in for a renamed internal interface that app.core.UiDelegate implements (the program calls
 * none of its members through it, so it carries none).
 */
interface b4
