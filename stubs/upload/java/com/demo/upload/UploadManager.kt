// Stand-in for the private upload SDK com.demo.upload.UploadManager: POSTs the file (multipart: file, token, type) to the upload server.
package com.demo.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * One upload at a time. Events: Prepare(path), Uploading(percent), then Success(path, url) with `url` from the
 * server's JSON answer, Error(message, HTTP status or 0) when the server refuses, or ErrorRetry(message, -1) when
 * the network fails (retryFailedChunks() then sends the same file again).
 */
object UploadManager {
    private class Job(val path: String, val server: String, val token: String, val type: String)

    private val client = OkHttpClient()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val events = MutableSharedFlow<UploadStatus>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val uploadEvents: SharedFlow<UploadStatus> = events

    /** HTTP status of the last answer; null before one comes. */
    @Volatile
    var uploadStatusCode: Int? = null
        private set

    @Volatile
    private var current: Job? = null
    @Volatile
    private var failed: Job? = null
    @Volatile
    private var call: Call? = null

    fun uploadFile(path: String, uploadServer: String, token: String, type: String) {
        start(Job(path, uploadServer, token, type))
    }

    fun retryFailedChunks() {
        failed?.let { start(it) }
    }

    fun cancelUpload(filePath: String) {
        if (current?.path == filePath) {
            current = null
            call?.cancel()
        }
        if (failed?.path == filePath) failed = null
    }

    private fun start(job: Job) {
        call?.cancel()
        current = job
        failed = null
        uploadStatusCode = null
        scope.launch { send(job) }
    }

    private fun send(job: Job) {
        events.tryEmit(UploadStatus.Prepare(job.path))
        val file = File(job.path)
        if (!file.isFile) {
            events.tryEmit(UploadStatus.Error("no file: ${job.path}", 0))
            return
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", job.token)
            .addFormDataPart("type", job.type)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        val request = Request.Builder().url(job.server).post(ProgressBody(multipart)).build()
        val c = client.newCall(request)
        call = c
        try {
            c.execute().use { response ->
                uploadStatusCode = response.code()
                val body = response.body()?.string() ?: ""
                val url = if (response.isSuccessful) runCatching { JSONObject(body).optString("url") }.getOrDefault("") else ""
                events.tryEmit(
                    if (url.isNotEmpty()) UploadStatus.Success(job.path, url)
                    else UploadStatus.Error(body.ifEmpty { response.message() }, if (response.isSuccessful) 0 else response.code())
                )
            }
        } catch (e: IOException) {
            if (c.isCanceled || current !== job) return
            failed = job
            events.tryEmit(UploadStatus.ErrorRetry(e.message ?: "network error", -1))
        } finally {
            if (current === job) current = null
        }
    }

    /** Emits Uploading with the whole percent written, each time it grows. */
    private class ProgressBody(private val body: RequestBody) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = Okio.buffer(object : ForwardingSink(sink) {
                var written = 0L
                var percent = -1
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    val now = if (total > 0) (written * 100 / total).toInt() else 100
                    if (now != percent) {
                        percent = now
                        events.tryEmit(UploadStatus.Uploading(now))
                    }
                }
            })
            body.writeTo(counting)
            counting.flush()
        }
    }
}
