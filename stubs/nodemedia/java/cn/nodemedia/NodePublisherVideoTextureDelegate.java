// Stand-in for NodeMediaClient's NodePublisherVideoTextureDelegate: the camera texture callbacks.
package cn.nodemedia;

public interface NodePublisherVideoTextureDelegate {
    void onCreateTextureCallback(NodePublisher publisher);

    void onChangeTextureCallback(NodePublisher publisher, boolean frontCamera, int width, int height);

    /**
     * The stub publisher never calls this or onChangeTextureCallback.
     */
    int onDrawTextureCallback(NodePublisher publisher, int textureId, int width, int height, boolean frontCamera, int orientation);

    void onDestroyTextureCallback(NodePublisher publisher);
}
