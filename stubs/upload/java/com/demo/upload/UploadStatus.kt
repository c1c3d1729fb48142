// Stand-in for the private upload SDK com.demo.upload: the states an upload goes through.
package com.demo.upload

sealed class UploadStatus {
    object Idle : UploadStatus()
    data class Prepare(val message: String) : UploadStatus()
    data class Uploading(val progress: Int) : UploadStatus()
    data class Error(val message: String, val code: Int) : UploadStatus()
    /** A network failure: retryFailedChunks() sends the file again. */
    data class ErrorRetry(val message: String, val code: Int) : UploadStatus()
    data class Success(val message: String, val url: String) : UploadStatus()
}
