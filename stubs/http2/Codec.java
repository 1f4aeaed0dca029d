// Stand-in for a renamed library interface that net.alvotec.BaseCodec and BaseEncoder implement;
// they declare and call none of its members.
package http2;

public interface Codec {
}
