// Stand-in for NodeMediaClient's NodePublisherDelegate: the publisher's event callback.
package cn.nodemedia;

public interface NodePublisherDelegate {
    void onEventCallback(NodePublisher publisher, int event, String msg);
}
