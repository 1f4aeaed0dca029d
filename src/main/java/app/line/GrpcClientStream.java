/*
 * Holds five general-purpose fields that several constructors fill with unrelated value bundles.
 * createImpression validates impression settings before building one bundle; another constructor
 * stores a partner name, version and content URL under length limits; a third stores a channel ID
 * and endpoint URIs. As a Framer it buffers one request message and sends it with its headers on
 * close. In that use writePayload must run once before close: it copies the message into payload
 * and reports its size to each tracer. Close then hands headers and bytes to the channel's sink
 * and drops both references.
 */
package app.line;

import ads_mobile_sdk.t00;
import ads_mobile_sdk.z31;
import ads_mobile_sdk.z92;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.client.ClientStream;
import app.config.DefaultEnvConfig;
import app.io.PayloadStream;
import app.member.MemberInfo;
import app.rpc.Deadline;
import app.rpc.Headers;
import app.rpc.StreamTracer;
import app.transport.AbstractStream;
import app.transport.Framer;
import app.transport.StatsTrace;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.linecorp.linesdk.ManifestParser;
import com.linecorp.linesdk.api.LineEnvConfig;

import java.io.IOException;

public final class GrpcClientStream implements Framer {
    public Object payload;
    public final Object channel;
    public Object headers;
    public final Object statsContext;
    public boolean closed;

    /**
     * Rejects a null creative or impression type and a null or NONE impression owner. It also
     * rejects a DEFINED_BY_JAVASCRIPT creative or impression type paired with a NATIVE owner; for
     * example, creativeType DEFINED_BY_JAVASCRIPT with owner NATIVE throws. A null media owner is
     * accepted.
     */
    public static GrpcClientStream createImpression(t00 creativeType, z31 impressionType, z92 impressionOwner, z92 mediaOwner, boolean isolateVerificationScripts) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        } else if (impressionType == null) {
            throw new IllegalArgumentException("ImpressionType is null");
        } else if (impressionOwner == null) {
            throw new IllegalArgumentException("Impression owner is null");
        } else if (impressionOwner == z92.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        } else if (creativeType == t00.DEFINED_BY_JAVASCRIPT && impressionOwner == z92.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        } else if (impressionType == z31.DEFINED_BY_JAVASCRIPT && impressionOwner == z92.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        } else {
            return new GrpcClientStream(creativeType, impressionType, impressionOwner, mediaOwner, isolateVerificationScripts);
        }
    }

    /**
     * Performs no validation of its own, so callers that need the ownership rules go through
     * createImpression.
     */
    public GrpcClientStream(t00 creativeType, z31 impressionType, z92 impressionOwner, z92 mediaOwner, boolean isolateVerificationScripts) {
        this.payload = creativeType;
        this.channel = impressionType;
        this.headers = impressionOwner;
        // A null media owner becomes NONE, so statsContext is never null in this bundle.
        if (mediaOwner == null) {
            this.statsContext = z92.NONE;
        } else {
            this.statsContext = mediaOwner;
        }
        this.closed = isolateVerificationScripts;
    }

    /**
     * Fields are assigned before the checks run. The partner name must be 1 to 50 characters, the
     * version at most 200 (empty allowed), and the content URL 1 to 50. A 51-character name
     * throws, and a null string throws NullPointerException at length().
     */
    public GrpcClientStream(String omidPartnerName, String omidPartnerVersion, String contentUrl, MemberInfo member, boolean isolateVerificationScripts) {
        this.headers = omidPartnerName;
        this.statsContext = omidPartnerVersion;
        this.payload = contentUrl;
        this.channel = member;
        this.closed = isolateVerificationScripts;
        if (omidPartnerName.length() <= 0 || omidPartnerName.length() > 50) {
            throw new IllegalArgumentException("String size needs to be less or equal to 50");
        } else if (omidPartnerVersion.length() > 200) {
            throw new IllegalArgumentException("String size needs to be less or equal to 200");
        } else if (contentUrl.length() <= 0 || contentUrl.length() > 50) {
            throw new IllegalArgumentException("String size needs to be less or equal to 50");
        }
    }

    /**
     * The channel ID must be non-empty. The three endpoint URIs come from the manifest parser when
     * a context is given and parsing yields a config. closed is left false.
     */
    public GrpcClientStream(String channelId, Context context) {
        ManifestParser parser = new ManifestParser();
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("channelId is empty.");
        }
        this.headers = channelId;
        LineEnvConfig config = null;
        if (context != null) {
            config = parser.parse(context);
        }
        // This fallback covers both a null context and a parse that returns null.
        if (config == null) {
            config = new DefaultEnvConfig();
        }
        this.statsContext = Uri.parse(config.getOpenIdDiscoveryDocumentUrl());
        this.payload = Uri.parse(config.getApiServerBaseUri());
        this.channel = Uri.parse(config.getWebLoginPageUrl());
    }

    /**
     * payload starts null here, so writePayload can accept one message. checkNotNull throws
     * NullPointerException naming the argument; channel is not checked.
     */
    public GrpcClientStream(AbstractStream channel, Headers requestHeaders, StatsTrace statsTrace) {
        this.channel = channel;
        this.headers = Preconditions.checkNotNull(requestHeaders, "headers");
        this.statsContext = Preconditions.checkNotNull(statsTrace, "statsTraceCtx");
    }

    /**
     * The deadline is ignored, and the same instance is returned for chaining.
     */
    @Override
    public final Framer withDeadline(Deadline deadline) {
        return this;
    }

    /**
     * Demand is not tracked; the buffered message goes out only in close.
     */
    @Override
    public final void request(int numMessages) {
    }

    @Override
    public final void writePayload(PayloadStream message) {
        StatsTrace statsTrace = (StatsTrace) this.statsContext;
        // A non-null payload means a message is already buffered, so a second call throws
        // IllegalStateException.
        Preconditions.checkState(this.payload == null, "writePayload should not be called multiple times");
        try {
            // Reads the whole stream into memory; an IOException is rethrown wrapped in a
            // RuntimeException.
            this.payload = ByteStreams.toByteArray(message);
            // Tracers are notified in a fixed order, message first and then sizes. Every size
            // reported is the array length, so a 120-byte message gives 120 for both wire and
            // uncompressed size.
            for (StreamTracer streamTracer : statsTrace.tracers) {
                streamTracer.outboundMessage(0);
            }
            long copyDelayedOffsetMark = ((byte[]) this.payload).length;
            long copyToNanos = ((byte[]) this.payload).length;
            for (StreamTracer streamTracer2 : statsTrace.tracers) {
                streamTracer2.outboundMessageSent(copyDelayedOffsetMark, 0, copyToNanos);
            }
            long copyDelayedOffsetMark2 = ((byte[]) this.payload).length;
            for (StreamTracer streamTracer3 : statsTrace.tracers) {
                streamTracer3.outboundWireSize(copyDelayedOffsetMark2);
            }
            long copyToNanos2 = ((byte[]) this.payload).length;
            for (StreamTracer streamTracer4 : statsTrace.tracers) {
                streamTracer4.outboundUncompressedSize(copyToNanos2);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void flush() {
    }

    @Override
    public final boolean isClosed() {
        // The impression and partner constructors also set this flag, from
        // isolateVerificationScripts.
        return this.closed;
    }

    @Override
    public final void close() {
        // closed is set before the payload check, so a close with no buffered message still marks
        // the stream closed before throwing.
        this.closed = true;
        Preconditions.checkState(this.payload != null, "Lack of request message. GET request is only supported for unary requests");
        ((ClientStream) (AbstractStream) this.channel).sink.send((Headers) this.headers, (byte[]) this.payload);
        // Clearing both references means a second close fails the payload check.
        this.payload = null;
        this.headers = null;
    }
}
