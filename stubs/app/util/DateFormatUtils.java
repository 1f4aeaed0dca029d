// Stand-in for a renamed internal of kotlin-stdlib: the default members of kotlin.coroutines.CoroutineContext.Element
// (served as CoroutineContext.Element.DefaultImpls), used by app.context.KeyedContextElement. It hands on to the served members.
package app.util;

import kotlin.coroutines.CoroutineContext;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    public static <E extends CoroutineContext.Element> E getElement(CoroutineContext.Element element, CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}
