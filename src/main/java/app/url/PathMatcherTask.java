/*
 * Deferred tokenizer step whose invoke calls readUntil on the matcher with stop strings and a
 * ChannelVideoController built from state, type and a mode. Kind 0 passes "?" and "#" with mode 2,
 * and any other kind passes only "#" with mode 0. invoke returns Unit.
 */
package app.url;

import app.function.Function0;
import app.lazy.Unit;
import app.parse.Tokenizer;

public final class PathMatcherTask implements Function0 {
    public final int kind;
    public final Tokenizer matcher;
    public final ActivityCallback state;
    public final UriPart type;

    public PathMatcherTask(Tokenizer matcher, ActivityCallback state, UriPart type, int kind) {
        this.kind = kind;
        this.matcher = matcher;
        this.state = state;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String[] last = {"?", "#"};
                ChannelVideoController expected = new ChannelVideoController(this.state, this.type, 2);
                this.matcher.readUntil(last, expected);
                break;
            default:
                String[] restPathChars = {"#"};
                ChannelVideoController expected2 = new ChannelVideoController(this.state, this.type, 0);
                this.matcher.readUntil(restPathChars, expected2);
                break;
        }
        return Unit.INSTANCE;
    }
}
