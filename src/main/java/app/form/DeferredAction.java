/*
 * Packages one of two deferred steps as a no-argument Kotlin function, chosen by which constructor
 * ran.
 */
package app.form;


import app.ads.HtmlUtils;

import kotlin.Unit;

import d7.OutputWriter;

import kotlin.jvm.functions.Function0;

public final class DeferredAction
        implements Function0<Object> {
    // 0: writes the value through the holder's encoder, 1: builds the exit code message
    public final int mode;
    public final int value;
    public final Object kind;

    public DeferredAction(FormStructSerializer<?> holder, int value) {
        this.mode = 0;
        this.kind = holder;
        this.value = value;
    }

    public DeferredAction(int value, String s) {
        this.mode = 1;
        this.kind = s;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Only the two constructors set mode, so any value other than 0 takes the exit-code path.
        switch(this.mode) {
            case 0:
                // The holder's value must be a PrefixedFormEncoder or the cast throws; the int is
                // written as decimal text.
                OutputWriter.writeString(((PrefixedFormEncoder) ((FormStructSerializer<?>) this.kind).value).getOut(), Integer.valueOf(this.value).toString());
                return Unit.INSTANCE;
            default:
                return HtmlUtils.concat(this.value, "Command completed with nonzero exit code ", ": ", (String) this.kind);
        }
    }
}
