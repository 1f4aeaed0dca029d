package callback;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback that is also a Kotlin function, so that it can be handed wherever a
 * (value) -> result function is taken, such as an observer adapter.
 */
public interface Callback2 extends Function1<Object, Object> {
}
