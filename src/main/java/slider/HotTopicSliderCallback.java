package slider;

import kotlin.jvm.functions.Function1;

/**
 * Receives the position of the item tapped in a hot-topic slider (MultiTypeNewsAdapter).
 */
public interface HotTopicSliderCallback extends Function1<Object, Object> {
}
