package com.albetix.phone.utils

import com.albetix.phone.http.HttpUtil
import kotlinx.coroutines.suspendCancellableCoroutine

object VideoTokenUtil {
    /**
     * The upload token of a new video whose cover is coverAid: the answer's info as a JSON array
     * text, or the failure message.
     */
    suspend fun getVideoToken(coverAid: String?): String = suspendCancellableCoroutine { continuation ->
        HttpUtil.getVideoToken(coverAid, VideoTokenCallback(continuation))
    }
}
