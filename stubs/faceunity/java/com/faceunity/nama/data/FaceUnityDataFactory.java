// Stand-in for FaceUnity's FaceUnityDataFactory: beauty data with no engine to bind to.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    public FaceUnityDataFactory(int index) {
    }

    public void bindCurrentRenderer() {
    }
}
