package network;

/**
 * A feed load's receiver: FeedLoadTask hands a failed load to its listener's onReceiveFailed.
 */
public interface UdnReceiver {
    void onReceiveFailed();
}
