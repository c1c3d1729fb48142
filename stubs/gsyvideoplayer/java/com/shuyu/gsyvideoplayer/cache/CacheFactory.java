// Stand-in for GSYVideoPlayer's CacheFactory: the cache choice; nothing is downloaded, so nothing is cached.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    public static void setCacheManager(Class<?> cacheManager) {
    }
}
