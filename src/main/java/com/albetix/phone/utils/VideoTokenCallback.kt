/*
 * Resumes a suspended coroutine with a string in every outcome: the info array on code 0,
 * otherwise the server message or a fixed failure text.
 */
package com.albetix.phone.utils

import com.albetix.phone.http.HttpCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class VideoTokenCallback(private val continuation: CancellableContinuation<String>) :
    HttpCallback() {
    override fun onError() {
        super.onError()
        continuation.resume("Get token fail")
    }

    override fun onSuccess(code: Int, msg: String, info: Array<String>) {
        if (code == 0) {
            // contentToString gives bracketed, comma-separated text, e.g. ["abc"] becomes "[abc]".
            continuation.resume(info.contentToString())
        } else {
            continuation.resume(msg)
        }
    }
}
