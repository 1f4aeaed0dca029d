package app.video;

/**
 * What UdnMediaController is handed for the scale button without rotation. It declares no methods: the controller keeps the
 * object, and the code that acts on it casts it to the owner's class.
 */
public interface ArticleActionCallback {
}
