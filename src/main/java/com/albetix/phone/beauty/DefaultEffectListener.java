package com.albetix.phone.beauty;

/**
 * 美颜默认效果回调（本版本的推流不提供）
 */
public interface DefaultEffectListener {
}
