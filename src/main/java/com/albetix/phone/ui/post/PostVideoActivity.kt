/*
 * Screen state lives in PostVideoViewModel: the activity passes it picks, tag toggles and publish
 * requests, and reacts to each UiState it emits through onState. Picked files are copied into the
 * cache directory first. Publishing is a chain driven by upload states. publish calls uploadAll
 * when coverAid is null, or uploadVideo directly otherwise. A cover Success then starts
 * uploadVideo, a video Success calls uploadFinish, and ReadyToPublish closes the screen. Tags
 * arrive in two batches, hot then extra, and become toggleable chips in the FlowLayout.
 */
package com.albetix.phone.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.albetix.phone.R
import com.albetix.phone.activity.AbsActivity
import com.albetix.phone.bean.TagCategoryBean
import com.albetix.phone.databinding.ItemPostVideoTagBinding
import com.albetix.phone.utils.BroadcastManager
import com.albetix.phone.utils.FileNameWithExtension
import com.albetix.phone.utils.WordUtil
import com.demo.upload.UploadStatus
import com.hjq.toast.ToastUtils
import com.nex3z.flowlayout.FlowLayout
import java.io.File

/**
 * Posting a short video: pick the video (its first frame becomes the cover, another picture may
 * replace it), a title, a description, topics and the price, then publish. Publishing uploads the
 * cover, then the video through the upload library, then announces the post.
 */
class PostVideoActivity : AbsActivity() {
    private lateinit var viewModel: PostVideoViewModel
    private lateinit var ivCover: ImageView
    private lateinit var tvProgress: TextView
    private lateinit var tvRetry: TextView
    private lateinit var etTitle: EditText
    private lateinit var etDescription: EditText
    private lateinit var etCoinCost: EditText
    private lateinit var cbVip: CheckBox
    private lateinit var cbTicket: CheckBox
    private lateinit var tagLayout: FlowLayout
    /**
     * Every tag id already shown, so a tag present in both batches gets only one chip.
     */
    private val tagIds = HashSet<String>()
    /**
     * Insertion order is kept: tapping tags 5 then 9 gives "5,9", and tapping 5 again leaves "9".
     */
    private val selectedTags = LinkedHashSet<String>()

    override fun getLayoutId(): Int = R.layout.activity_post_video

    override fun main() {
        viewModel = ViewModelProvider(this).get(PostVideoViewModel::class.java)
        ivCover = findViewById<ImageView>(R.id.ivCover)!!
        tvProgress = findViewById<TextView>(R.id.tvProgress)!!
        tvRetry = findViewById<TextView>(R.id.tvRetry)!!
        etTitle = findViewById<EditText>(R.id.etTitle)!!
        etDescription = findViewById<EditText>(R.id.etDescription)!!
        etCoinCost = findViewById<EditText>(R.id.etCoinCost)!!
        cbVip = findViewById<CheckBox>(R.id.cbVip)!!
        cbTicket = findViewById<CheckBox>(R.id.cbTicket)!!
        tagLayout = findViewById<FlowLayout>(R.id.tagLayout)!!
        findViewById<View>(R.id.btn_back)!!.setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tvSelectVideo)!!.setOnClickListener { pick("video/*", REQUEST_VIDEO) }
        // A custom cover can be picked only after a video has been chosen.
        ivCover.setOnClickListener { if (viewModel.videoPath != null) pick("image/*", REQUEST_COVER) }
        // The retry button hides itself; an ErrorRetry status shows it again.
        tvRetry.setOnClickListener {
            tvRetry.visibility = View.GONE
            viewModel.uploadVideoRetry()
        }
        findViewById<View>(R.id.tvPublish)!!.setOnClickListener { publish() }
        viewModel.uiState.observe(this) { onState(it) }
        // The HotTagsLoaded state this produces triggers the fetch of the extra tags.
        viewModel.fetchAllTags(1)
    }

    private fun pick(type: String, requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or one without a URI, is ignored.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        val file = copyToCache(uri) ?: return
        // Any request code other than REQUEST_VIDEO is treated as a cover pick.
        if (requestCode == REQUEST_VIDEO) {
            viewModel.videoPath = file.absolutePath
            findViewById<TextView>(R.id.tvSelectVideo)!!.text = file.name
            // The retriever and cache directory go to the view model, which answers with the
            // VideoPreviewReady state holding the first-frame bitmap.
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.absolutePath)
            viewModel.onVideoSelected(file.absolutePath, retriever, cacheDir)
        } else {
            viewModel.coverPath = file.absolutePath
            viewModel.onCoverSelected(file.absolutePath)
        }
    }

    private fun copyToCache(uri: Uri): File? {
        // A null last path segment yields null. The copy is named "post_" plus the name, so
        // picking a file with the same name again overwrites the earlier copy.
        val name = uri.lastPathSegment?.FileNameWithExtension() ?: return null
        val file = File(cacheDir, "post_$name")
        val input = contentResolver.openInputStream(uri) ?: return null
        // use closes both streams even if copying throws.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun publish() {
        if (viewModel.videoPath == null) {
            ToastUtils.show(R.string.video_post_choose_video)
            return
        }
        // A title of only whitespace counts as missing; description and price may be empty.
        if (etTitle.text.isBlank()) {
            ToastUtils.show(R.string.video_post_input_title)
            return
        }
        // When coverAid is already set, the cover step is skipped and only the video is uploaded.
        if (viewModel.coverAid != null) {
            uploadVideo()
        } else {
            viewModel.uploadAll(etTitle.text.toString(), etDescription.text.toString(), topicIds(), cbVip.isChecked, coinCost(), cbTicket.isChecked, this)
        }
    }

    private fun uploadVideo() {
        // Relies on videoPath being set, which publish checks before either route starts.
        viewModel.uploadVideo(viewModel.videoPath!!, etTitle.text.toString(), etDescription.text.toString(), topicIds(), cbVip.isChecked, coinCost(), cbTicket.isChecked, this)
    }

    private fun topicIds(): String = selectedTags.joinToString(",")

    /**
     * A blank price is sent as "0"; anything else is sent exactly as typed, so "15" stays "15".
     */
    private fun coinCost(): String = etCoinCost.text.toString().ifBlank { "0" }

    private fun onState(state: UiState) {
        when (state) {
            is UiState.VideoSelected -> findViewById<TextView>(R.id.tvSelectVideo)!!.text = File(state.videoPath).name
            is UiState.VideoPreviewReady -> ivCover.setImageBitmap(state.bitmap)
            is UiState.CoverSelected -> File(state.imagePath).inputStream().use { ivCover.setImageBitmap(BitmapFactory.decodeStream(it)) }
            is UiState.HotTagsLoaded -> {
                // Hot tags are added first, so the extra tags fetched next appear after them.
                addTags(state.tags)
                viewModel.fetchExtraTags()
            }
            is UiState.ExtraTagsLoaded -> addTags(state.tags)
            is UiState.TagsSelected -> for (i in 0 until tagLayout.childCount) {
                // A chip is selected exactly when its view tag, the bean id, is in the emitted
                // set.
                tagLayout.getChildAt(i).isSelected = state.tags.contains(tagLayout.getChildAt(i).tag)
            }
            is UiState.ObtainTagFail -> ToastUtils.show(state.reason)
            is UiState.CoverUploadStatus -> onUpload(state.status, true)
            is UiState.VideoUploadStatus -> onUpload(state.status, false)
            is UiState.PublishFail -> ToastUtils.show(state.reason)
            UiState.ReadyToPublish -> {
                ToastUtils.show(R.string.video_post_success)
                // forward sets no extras, so this broadcast happens only when a caller adds
                // isFromMyCreatePage itself.
                if (intent.getBooleanExtra("isFromMyCreatePage", false)) {
                    BroadcastManager.getInstance(this).sendBroadcast("UpdateUploadVideoList")
                }
                finish()
            }
            // The loading state needs no UI change here.
            UiState.LoadingTags -> Unit
        }
    }

    /**
     * Uploading shows the cover or video progress text. A cover Success starts the video upload,
     * and a video Success sends the form to uploadFinish. ErrorRetry also shows the retry button,
     * Error only its message, and any other status is ignored.
     */
    private fun onUpload(status: UploadStatus, cover: Boolean) {
        when (status) {
            is UploadStatus.Uploading -> tvProgress.text = WordUtil.getString(
                if (cover) R.string.video_post_cover_progress else R.string.video_post_video_progress, status.progress)
            is UploadStatus.Success -> if (cover) uploadVideo() else viewModel.uploadFinish(
                etTitle.text.toString(), etDescription.text.toString(), topicIds(), cbVip.isChecked, coinCost(), cbTicket.isChecked, this)
            is UploadStatus.ErrorRetry -> {
                tvProgress.text = status.message
                tvRetry.visibility = View.VISIBLE
            }
            is UploadStatus.Error -> tvProgress.text = status.message
            else -> Unit
        }
    }

    private fun addTags(list: List<TagCategoryBean>) {
        for (bean in list) {
            // Skips tags without an id; add returns false for an id already shown, which drops
            // duplicates.
            if (bean.id == null || !tagIds.add(bean.id)) continue
            // Inflating with attachToParent true adds the chip to the FlowLayout directly.
            val item = ItemPostVideoTagBinding.inflate(layoutInflater, tagLayout, true)
            item.tvTag.text = "#" + bean.name
            // The id stored as the view tag lets the TagsSelected state find this chip.
            item.root.tag = bean.id
            item.root.setBackgroundResource(R.drawable.video_tag_bg)
            item.root.setOnClickListener {
                // Toggle: remove returns false when the id was not selected, and then it is added.
                if (!selectedTags.remove(bean.id)) selectedTags.add(bean.id)
                // The view model gets a copy, so later taps do not change the set it already
                // holds.
                viewModel.onTagsSelected(LinkedHashSet(selectedTags))
            }
        }
    }

    companion object {
        /**
         * These request codes tell onActivityResult whether a video or a cover was picked.
         */
        private const val REQUEST_VIDEO = 1
        private const val REQUEST_COVER = 2

        @JvmStatic
        fun forward(context: Context) {
            context.startActivity(Intent(context, PostVideoActivity::class.java))
        }
    }
}
