// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the ad-signals message of the GASS service: one 64-bit signal word.
package ads_mobile_sdk;

import java.nio.ByteBuffer;

public final class SignalsMessage {
    public final long signal;

    private SignalsMessage(long signal) { this.signal = signal; }

    /** Reads the 8-byte big-endian signal word. */
    public static SignalsMessage parseFrom(byte[] bytes, ExtensionRegistry registry) throws ProtoParseException {
        if (bytes.length < 8) throw new ProtoParseException("Truncated signals message");
        return new SignalsMessage(ByteBuffer.wrap(bytes).getLong());
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private long signal;

        public Builder setSignal(long signal) { this.signal = signal; return this; }

        public SignalsMessage build() { return new SignalsMessage(signal); }
    }
}
