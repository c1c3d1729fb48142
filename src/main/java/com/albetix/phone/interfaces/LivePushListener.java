/*
 * Three signals without details: preview started, push started, and push failed.
 */
package com.albetix.phone.interfaces;

/**
 * 推流状态回调
 */
public interface LivePushListener {
    void onPreviewStart();

    void onPushStart();

    void onPushFailed();
}
