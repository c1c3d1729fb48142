/*
 * Shows a video's comments in a bottom sheet, using two lists. commentDataList holds the top-level
 * comments loaded from the server, with their replies nested in replyList. commentList is the flat
 * row list the adapter draws: refreshByData builds one parent row per comment, plus one expand row
 * for each comment that has replies. fetchVideoCommentList appends pages and triggers that
 * rebuild, which leaves every reply collapsed; expanding and collapsing then insert or remove
 * child rows in commentList directly. Sending goes through a reused ReplyDialog and the static
 * reply call, and on success both lists are patched locally rather than reloaded. The
 * sheet-behaviour and send listeners are static, so the latest newInstance call sets them for
 * every instance.
 */
package com.albetix.phone.ui.comment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.CommentData;
import com.albetix.phone.bean.ReplyBean;
import com.albetix.phone.bean.ReplyUser;
import com.albetix.phone.databinding.LayoutCommentBinding;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.dialog.ReplyDialog;
import com.albetix.phone.dialog.TopSnappedSmoothScroller;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.comment.dialog.adapter.CommentAdapter;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.albetix.phone.views.ShortVideoViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CommentDialog extends BaseBottomSheetDialogFragment {

    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call. It
     * receives the sheet's state changes and slide offsets, and an expanded state whenever replies
     * are expanded.
     */
    private static IBehaviorChanged mBehaviorChanged;
    private LayoutCommentBinding binding;
    private CommentAdapter adapter;
    /**
     * comment_number is the displayed count, kept as a decimal string and parsed when it is
     * incremented; onCreateView sets it to "0" when it is missing. message_id and command_id come
     * from the longer newInstance and drive the automatic expand and scroll in refreshByData.
     */
    private String videoId,comment_number,video_owner_id,message_id,command_id;
    /**
     * Created on the first comment() call and reused after that, so its send listener is set up
     * only once.
     */
    private ReplyDialog dialog;
    /**
     * Reply target read at send time: null means a new top-level comment, otherwise it is the row
     * being replied to. Because it is a field and not captured, the reused dialog's listener sees
     * the target set by the latest comment() call.
     */
    static CommentBean comment_rePlayBean;
    public static SendCommandedListener mSendCommandedListener;
    /**
     * One entry per top-level comment, with replies nested in replyList. New top-level comments
     * are put at the front.
     */
    private List<CommentData> commentDataList = new ArrayList<>();
    /**
     * Rows run in the order: parent row, its expanded child rows, then its TYPE_LOAD expand row.
     * refreshByData rebuilds this list wholesale; expandReplies, removeReplies and addNewReply
     * patch it in place.
     */
    private List<CommentBean> commentList = new ArrayList<>();
    /**
     * Last page requested. Load-more raises it before each request, and a failed request lowers it
     * again.
     */
    private int page_number=1;
    /**
     * True while a page request is in flight, so overlapping load-more triggers are dropped.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back empty; load-more then stops requesting.
     */
    private boolean havaMoreData = true;

    public CommentDialog() {
    }

    /**
     * Opens the input dialog for a new top-level comment when bean is null, or for a reply to bean
     * after scrolling that row into view.
     */
    private void comment(CommentBean bean) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        comment_rePlayBean = bean;
        // A top-level comment gets an empty placeholder; a reply gets the reply prompt followed by
        // "@" and the target's name.
        String placeholder = bean == null ? "" : WordUtil.getString(R.string.comment_replay) + "@" + bean.getName();
        if (bean != null) {
            scrollToPositionWithAnimation(getCommentIndex(bean.id));
        }
        if (dialog == null) {
            dialog = new ReplyDialog(new ReplyDialog.OnSendListener() {
                @Override
                public void onSend(final String content) {
                    // A top-level comment is posted with comment id "0". A reply uses the target
                    // row's id, which may belong to a top-level comment or to a reply.
                    reply(videoId, comment_rePlayBean==null?"0":comment_rePlayBean.id, content, new CommonCallback<String>() {
                        @Override
                        public void callback(String comment_id) {
                            // The local lists are patched before the count changes. In the
                            // top-level path, the header therefore already shows the count plus
                            // one when comment_number is incremented below.
                            CommentDialog.this.addNewReply(comment_rePlayBean, comment_id, content);
                            if(CommentDialog.mSendCommandedListener != null) {
                                CommentDialog.mSendCommandedListener.onCommanded(1);
                            }
                            // Increments the string count, e.g. "12" becomes "13"; a null count
                            // starts at "1".
                            comment_number = comment_number!=null?""+(Integer.parseInt(comment_number)+1):"1";
                            binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), (comment_number!=null?comment_number:"0")+""));
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        dialog.setPlanceHolders(placeholder);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }
    /**
     * Inserts a just-posted comment locally, using the server's reply_id, the current user's
     * avatar and the "just now" time. If parent is found in commentDataList, the comment becomes a
     * reply; otherwise it becomes a new top-level comment and the flat list is rebuilt.
     */
    private void addNewReply(CommentBean parent, String reply_id, String content) {
        // getCommentDataByIndex needs a non-null id, so a missing parent is looked up by a fixed
        // id. The parent check below sends that case to the top-level branch whatever the lookup
        // returns.
        CommentData commentParant = getCommentDataByIndex(parent != null ? parent.id : "-1111");
            if(commentParant != null && parent != null) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_replay_click", new HashMap() {});
                ReplyBean beanchild = new ReplyBean();
                beanchild.id = reply_id;
                beanchild.content = content;
                beanchild.createTime = WordUtil.getString(R.string.listview_header_justnow);
                beanchild.isLike = false;
                beanchild.likeCount = 0;
                // parentId is the id of the row being answered, which is a reply's id when
                // replying to a reply.
                beanchild.parentId = parent.id;
                beanchild.avatar = AppConfig.getInstance().getUserBean().getAvatar();
                beanchild.username = WordUtil.getString(R.string.comment_me);
                beanchild.uid = AppConfig.getInstance().getUid();
                ReplyUser user = new ReplyUser();
                user.avatar = parent.avatar;
                user.uid = parent.uid;
                user.username = parent.name;
                beanchild.replyUser = user;
                // Position of the answered reply inside the top-level comment's replyList, or -1
                // when the target is the top-level comment itself.
                int beanParanti = getCommentIndexFromParant(commentParant, parent.id);
                if (commentParant.replyList != null){
                    // The new reply goes right after the reply it answers, or at the end when it
                    // answers the top-level comment or the last reply. E.g. answering index 1 of 4
                    // inserts at 2, while answering index 3 appends.
                    if (beanParanti == -1) {
                        commentParant.replyList.add( beanchild);
                    } else if (beanParanti < commentParant.replyList.size() - 1) {
                        commentParant.replyList.add(beanParanti + 1,  beanchild);
                    } else {
                        commentParant.replyList.add( beanchild);
                    }
                }
                // Flat-list row of the comment being replied to. The new row is placed directly
                // below it, so a reply to a top-level comment lands above the existing visible
                // replies. While the comment's replies are collapsed no row is added: expanding
                // lists the new reply from replyList.
                int index = getCommentIndex(parent.id);
                if (index != -1 && !isRepliesCollapsed(commentParant.getId())) {
                    CommentBean bean = new CommentBean(CommentBean.TYPE_CHILD,reply_id,
                            beanchild.uid, beanchild.parentId, beanchild.username,
                            beanchild.content, beanchild.createTime, beanchild.likeCount, beanchild.isLike,
                            beanchild.deleted == "1");
                    bean.setAvatar(beanchild.avatar);
                    // A "reply to" name is shown only when the target is another reply, not the
                    // top-level comment.
                    if (TextUtils.equals(beanchild.parentId, commentParant.getId())) {
                        bean.reply2Child_name = null;
                    } else {
                        bean.reply2Child_name = beanchild.replyUser.username;
                        bean.reply2Child_uid = beanchild.replyUser.uid;
                    }
                    // When the target is the last flat row there is no row after it, so the new
                    // row is appended and index moves to the new last position.
                    if (index < commentList.size() - 1) {
                        index = index + 1;
                        commentList.add(index, bean);
                    } else {
                        commentList.add( bean);
                        index = commentList.size() - 1;
                    }
                    adapter.notifyItemRangeInserted(index, 1);
                    adapter.notifyItemChanged(index);
                    // Scrolls only when the new row is among the last few rows. With 20 rows, an
                    // insert at 16 or later scrolls and one at 10 does not.
                    if(index > adapter.getItemCount()-5) {
                        scrollToPositionWithAnimation(index);
                    }
                }
            } else {
                // No known parent, so this becomes a new top-level comment.
                CommentData comment = new CommentData();
                comment.parentId = parent != null ? parent.id : "0";
                comment.content = content;
                comment.createTime = WordUtil.getString(R.string.listview_header_justnow);
                comment.userName = WordUtil.getString(R.string.comment_me);
                comment.setUid(AppConfig.getInstance().getUid());
                comment.userAvatar = AppConfig.getInstance().getUserBean().getAvatar();
                comment.setId(reply_id);
                comment.likeCount = 0;
                comment.isLike = false;
                // Put first so that the rebuilt list shows it at the top.
                commentDataList.add(0, comment);
                binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), (Integer.parseInt(comment_number)+1)+""));
                updateDataTip();
                // The rebuild collapses every expanded reply list, because refreshByData adds no
                // child rows.
                refreshByData(false);
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_video_click", new HashMap() {});
            }
    }

    /**
     * Asks for confirmation and, on confirm, asks the server to delete the comment. pos is the
     * adapter position redrawn afterwards.
     */
    private void onDelete(CommentBean bean, int pos) {
        String uid = bean.uid;
        DialogUitl.isFullScreentDialog = false;
        DialogUitl.showSimpleDialog(getContext(), WordUtil.getString(R.string.delete) + "?", false,
                new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_delete_click", new HashMap() {});
                        HttpUtil.deleteComment(bean.id, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The comment is soft-deleted only when the server returns code
                                // 0 and a non-empty message. The row stays at pos with replacement
                                // text. A refusal's message is shown as it comes.
                                if(msg != null && msg.length()>0) {
                                    if (code == 0) {
                                        bean.isDeleted = true;
                                        bean.setContent(WordUtil.getString(R.string.deleteComment));
                                        adapter.notifyItemChanged(pos);
                                    }
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Drops every flat row matching both id and parent id. Only commentList changes, so the caller
     * has to notify the adapter.
     */
    private void removeReplyById(String parent_id, String id) {
        Iterator<CommentBean> it=commentList.iterator();
        while (it.hasNext()) {
            CommentBean lData = it.next();
            if (lData.getId().equals(id) && lData.parentId.equals(parent_id)) {
                it.remove();
            }
        }
    }

    /**
     * Collapses one comment's replies by deleting the flat rows from its first child row up to,
     * but not including, its TYPE_LOAD row. Nothing changes if the comment is not in the list, has
     * no child rows, or has no LOAD row.
     */
    private void removeReplies(String id) {
        int index = getCommentIndex(id);
        if (index == -1) {
            return;
        }
        int endIndex = -1;
        int starIndex = -1;
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean comment = commentList.get(i);
            // starIndex is fixed at the first child whose parentId matches; later children are
            // covered by the range.
            if(comment.parentId.equals(id) && comment.type == CommentBean.TYPE_CHILD && starIndex == -1) {
                starIndex = i;
            }
            // The LOAD row shares the comment's id, so it marks the end of the range and stops the
            // scan.
            if (comment.id.equals(id) && comment.type == CommentBean.TYPE_LOAD) {
                endIndex = i - 1;
                break;
            }
        }
        // endIndex stays -1 when no LOAD row was found, which makes starIndex exceed it and skips
        // the removal.
        if (starIndex == -1 || starIndex > endIndex) {
            return;
        }
        // Example: parent at 3, children at 4 to 6, LOAD at 7. endIndex is 6, so rows 4 to 6 are
        // cleared and three removals are reported from 4.
        commentList.subList(starIndex, endIndex + 1).clear();
        adapter.notifyItemRangeRemoved(starIndex, endIndex - starIndex + 1);
        // After the removal, the row at starIndex is the LOAD row, so it is redrawn.
        adapter.notifyItemChanged(starIndex);
    }
    /**
     * 展开某条评论下的全部回复
     */
    private void expandReplies(CommentData bean) {
        // start is the row after the parent, so the children land between the parent and its LOAD
        // row. A missing parent gives -1 + 1 = 0, which is caught below.
        int start = getCommentIndex(bean.getId()) + 1;
        int index = start;
        if (start == 0 || bean.replyList == null) {
            return;
        }
        for (ReplyBean reply : bean.replyList) {
            // 添加二级评论
            CommentBean comment = new CommentBean(CommentBean.TYPE_CHILD,reply.id,
                    reply.uid, bean.getId(), reply.username,
                    reply.content, reply.createTime, reply.likeCount, reply.isLike,
                    Objects.equals(reply.deleted, "1"));
            comment.setAvatar(reply.avatar);
            if(TextUtils.equals(reply.parentId, bean.getId())) {
                comment.reply2Child_name = null;
            } else {
                comment.reply2Child_name = reply.replyUser.username;
                comment.reply2Child_uid = reply.replyUser.uid;
            }
            commentList.add(index, comment);
            ++index;
        }
        // With a parent at 3 and two replies, rows 4 and 5 are reported as inserted, and row 6,
        // the shifted LOAD row, is redrawn so it can show its new state.
        adapter.notifyItemRangeInserted(start, bean.replyList.size());
        adapter.notifyItemChanged(start + bean.replyList.size());
    }


    /**
     * Posts a comment for videoId: commentId "0" makes it top-level, any other id makes it a
     * reply. On code 0 the new id is read from the "new_comment" object in the first info entry
     * and passed to commonCallback. Other codes show the server message. Unparseable data, or an
     * exception thrown by the callback itself, shows the JSON toast instead.
     */
    public static void reply(String videoId, String commentId, String content, CommonCallback<String> commonCallback) {
        HttpUtil.addVideoComment(videoId, commentId, content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        String comment_id = JSON.parseObject(info[0]).getJSONObject("new_comment").getString("id");
                        commonCallback.callback(comment_id);

                    } catch (Exception ex) {
                        ToastUtils.show("Json error");
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                String exm = response.getException().getMessage();
                // Network failures show a generic failure toast and never reach the callback.
                ToastUtils.show(WordUtil.getString(R.string.comment_fail));
            }
        });
    }

    /**
     * Sets the server-side like state of a comment or reply to isLike. The callback runs with null
     * only on code 0; other codes show the server message.
     */
    public static void onLike(String topicId, boolean isLike, CommonCallback callback) {
        HttpUtil.setCommentLike(topicId, isLike, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    callback.callback(null);
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError() {
                super.onError();
                ToastUtils.show("Server error");
            }
        });
    }

    /**
     * 展开或收起评论回复
     */
    private boolean toggleReply(String commentID, boolean expand) {
        // 根据评论ID找到评论对象
        CommentData commentData = getCommentDataById(commentID);
        // expand is the row's current state: true collapses and returns false, false expands and
        // returns true. The caller stores the result in the LOAD row's expand flag. An id that
        // matches no top-level comment returns the state as passed.
        if(expand) {
            // collapse
            if (commentData != null ) {
                removeReplies(commentID);
                return false;
            }
        } else {
            // expand
            if (commentData != null) {
                if (mBehaviorChanged != null) {
                    // The host is sent the expanded sheet state before the reply rows are
                    // inserted.
                    mBehaviorChanged.changedState(getView(), BottomSheetBehavior.STATE_EXPANDED);
                }
                expandReplies(commentData);
                return true;
            }
        }
        return expand;
    }

    /**
     * Matches top-level comments only, and every entry must have a non-null id.
     */
    private CommentData getCommentDataById(String id) {
        for (CommentData data : commentDataList) {
            if (data.getId().equals(id)) {
                return data;
            }
        }
        return null;
    }
    /**
     * Returns the top-level entry whose id equals the given id, or whose replyList has a reply
     * with exactly that id. Either way the result is the top-level comment that owns the id.
     */
    private CommentData getCommentDataByIndex(String id) {
        for (int i = 0 ; i < commentDataList.size(); i++) {
            CommentData data = commentDataList.get(i);
            if (data.getId() != null && id != null && data.getId().equals(id)) {
                return data;
            }
            if(data.replyList != null) {
                for(ReplyBean rep: data.replyList) {
                    if(rep.id != null && rep.id.contentEquals(id)) {
                        return data;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Returns the index in node's replyList of the reply with this id, or -1 when there is none or
     * replyList is null.
     */
    private int getCommentIndexFromParant(CommentData node, String id) {
        if(node.replyList != null) {
            for(int i = 0; i < node.replyList.size(); i++) {
                if(node.replyList.get(i).id != null && node.replyList.get(i).id.contentEquals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * LOAD rows reuse their comment's id, so they are skipped and the comment's own row is
     * returned. Returns -1 when the id is absent.
     */
    private int getCommentIndex(String id) {
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean data = commentList.get(i);
            if (data.getId().equals(id) && data.type != CommentBean.TYPE_LOAD) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Reads the comment's LOAD row, which counts as collapsed when its expand flag is false. A
     * comment with no LOAD row, e.g. one that had no replies at the last rebuild, counts as not
     * collapsed, so addNewReply shows its new reply at once.
     */
    private boolean isRepliesCollapsed(String id) {
        for (CommentBean row : commentList) {
            if (row.type == CommentBean.TYPE_LOAD && row.getId().equals(id)) {
                return !row.expand;
            }
        }
        return false;
    }
    /**
     * The count is stored under key "F", the same key onCreateView reads. The two listeners go
     * into static fields rather than into the arguments.
     */
    public static CommentDialog newInstance(String videoId, String comment_number, IBehaviorChanged iBehaviorChanged, SendCommandedListener sendCommandedListener) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("F", comment_number);
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        setBehaviorChanged(iBehaviorChanged);
        setmSendCommandedListener(sendCommandedListener);
        return fragment;
    }

    /**
     * Variant used when opening from a message. message_id is also sent with every page request,
     * and refreshByData uses it and command_id to expand the first comment's replies and scroll to
     * command_id.
     */
    public static CommentDialog newInstance(String videoId, String comment_number, String message_id, String command_id, IBehaviorChanged iBehaviorChanged, SendCommandedListener sendCommandedListener) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("F", comment_number);
        args.putString("message_id", message_id);
        args.putString("command_id", command_id);
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        setBehaviorChanged(iBehaviorChanged);
        setmSendCommandedListener(sendCommandedListener);
        return fragment;
    }


    @SuppressLint("NotifyDataSetChanged")
    private void refreshByData(boolean moveToTop) {
        // Does nothing once onDestroyView has cleared binding.
        if(binding == null) {
            return;
        }
        View root = binding.getRoot();
        root.post(() -> {
            commentList.clear();

            for (CommentData data : commentDataList) {
                // 添加一级评论
                CommentBean comment = new CommentBean(CommentBean.TYPE_PARENT,
                        data.getId(), data.getUid(), data.getUid(), data.userName, data.content,
                        data.createTime, data.likeCount, data.isLike, Objects.equals(data.deleted, "1"));
                comment.setAvatar(data.userAvatar);
                commentList.add(comment);
                if(data.replyList != null && data.replyList.size() > 0) {
                    // 添加展开状态
                    comment = new CommentBean(CommentBean.TYPE_LOAD, data.getId(),
                            "","", "", "",
                            "", 0, false , Objects.equals(data.deleted, "1"));
                    comment.replyCount = data.replyList.size();
                    commentList.add(comment);
                }
            }
            adapter.submitList(commentList);
            // Rows were replaced wholesale, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
            if (moveToTop) {
                scrollToPositionWithAnimation(0);
            }
            updateDataTip();
            // 100 ms after the rebuild, when opened from a message: if position 1 is a LOAD row
            // (the first comment has replies), those replies are expanded and the list scrolls to
            // command_id's row when it is found.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(message_id)){
                        if(adapter.getCurrentList().size()>1) {
                            CommentBean data = adapter.getCurrentList().get(1);
                            if(data.type == CommentBean.TYPE_LOAD) {
                                data.expand = toggleReply(data.id, false);
                                if(!TextUtils.isEmpty(command_id)) {
                                    int commandIndex = getCommentIndex(command_id);
                                    // Index 0 is the first comment, already at the top, so only
                                    // later rows scroll.
                                    if(commandIndex > 0) {
                                        scrollToPositionWithAnimation(commandIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            },100);


        });
    }


    /**
     * Requests one page, given as a numeric string, and appends it to commentDataList. Returns at
     * once while another request is running.
     */
    private void fetchVideoCommentList(String videoId, String page) {
        if(isLoading) {
            return;
        }
        isLoading = true;
        HttpUtil.getVideoCommentList(videoId, page, message_id, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isLoading = false;
                // Undoes the increment made by load-more, so the next attempt asks for the same
                // page; page 1 is never lowered.
                if(page_number > 1) {
                    page_number--;
                }
                binding.smoothRefreshLayoutMain.finishLoadMore(false);
            }
            @Override
            public void onSuccess(int code, String msg, String[] videoCommentList) {
                isLoading = false;
                if (code == 0 && videoCommentList.length > 0) {
                    // Arrays.toString joins the entries into JSON array text, e.g. entries X and Y
                    // become "[X, Y]", which fastjson parses into CommentData objects.
                    List<CommentData> commentList  = JSON.parseArray(Arrays.toString(videoCommentList), CommentData.class);
                    if(commentList != null && commentList.size() > 0) {
                        // Any non-empty page allows another load-more; only an empty one ends
                        // paging.
                        havaMoreData = true;
                        binding.smoothRefreshLayoutMain.finishLoadMore();
                    } else {
                        havaMoreData = false;
                        binding.smoothRefreshLayoutMain.finishLoadMoreWithNoMoreData();
                    }
                    commentDataList.addAll(commentList);
                    refreshByData(false);
                } else {
                    if(binding.smoothRefreshLayoutMain!= null){
                        binding.smoothRefreshLayoutMain.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    public IBehaviorChanged getBehaviorChanged() {
        return mBehaviorChanged;
    }

    public String getVideo_owner_id() {
        return video_owner_id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments or a video id, the bare layout is returned with no adapter, listeners
        // or data.
        binding = LayoutCommentBinding.inflate(inflater, container, false);
        String current_user_id =AppConfig.getInstance().getUserBean().getId();
        binding.nulldatatip.setText(WordUtil.getString(R.string.comment_null_tip));
        Context context = binding.rvComment.getContext();
        LifecycleOwner owner = getViewLifecycleOwner();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return  binding.getRoot();
        }
        videoId = bundle.getString("videoId");
        if (TextUtils.isEmpty(videoId)) {
            return binding.getRoot();
        }
        comment_number = bundle.getString("F");
        message_id = bundle.getString("message_id");
        command_id = bundle.getString("command_id");
        // Present only if setVideo_owner_id ran before this view was created.
        video_owner_id = bundle.getString("video_owner_id");
        if(TextUtils.isEmpty(comment_number)) {
            comment_number ="0";
        }
        updateDataTip();
        binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), (comment_number!=null?comment_number:"0")+""));
        binding.rvComment.setLayoutManager(new LinearLayoutManager(context));

        // The adapter receives the video owner id once, at creation.
        adapter = new CommentAdapter(owner, getVideo_owner_id());
        binding.rvComment.setAdapter(adapter);
        binding.rvComment.setNestedScrollingEnabled(true); // 允许子RecyclerView内部滚动
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onDeleteClick(CommentBean comment, int positon) {
                onDelete(comment, positon);
            }
            @Override
            public void onUserInfoClick(String uid, int positon) {
                if (uid.isEmpty()){
                    ToastUtils.show("user_id not found");
                    return;
                }
                AnchorCenterViewHolder.forward(context, uid);
            }
            @Override
            public void onLikeClick(CommentBean comment, int positon) {
                // Type 2 rows carry no like state. A row on its way out of the list has no position.
                if (comment.getItemType() == CommentBean.TYPE_LOAD || positon == RecyclerView.NO_POSITION) {
                    return;
                }
                {
                    // Two analytics events record the like state about to be set; the second also
                    // carries the content and author.
                    MobclickAgent.onEvent(context, "评论点赞", new HashMap() {{
                        put("videoId", videoId);
                        put("commentId", comment.id);
                        put("like", (!comment.isLiked) + "");
                    }});
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_like_click", new HashMap() {{
                        put("videoId", videoId);
                        put("commentId", comment.id);
                        put("like", (!comment.isLiked) + "");
                        put("comment_content", comment.getContent());
                        put("uid", comment.id);
                        put("replayTo_uid", comment.getUid());
                    }});
                }
                // Requests the opposite of the row's current state. Local data changes only after
                // the server accepts.
                onLike(comment.id, !comment.isLiked, new CommonCallback() {
                    @Override
                    public void callback(Object bean) {
                        // The source model is toggled too, so the like survives the next
                        // refreshByData.
                        if(comment.type == CommentBean.TYPE_PARENT) {
                            // 父评论, 修改列表数据
                            CommentData commentData = getCommentDataByIndex(comment.id);
                            if(commentData != null) {
                                commentData.isLike = !commentData.isLike;
                                commentData.likeCount = commentData.isLike ? commentData.likeCount + 1 : commentData.likeCount - 1;
                            }
                        } else if(comment.type == CommentBean.TYPE_CHILD) {
                            // For a reply, getCommentDataByIndex returns the top-level comment
                            // whose replyList contains it.
                            CommentData commentData = getCommentDataByIndex(comment.id);
                            if(commentData != null) {
                                if(commentData.replyList != null) {
                                    ReplyBean replyBean = null;
                                    int i;
                                    for(i = 0; i < commentData.replyList.size(); i++) {
                                        replyBean = commentData.replyList.get(i);
                                        if(replyBean!= null && replyBean.id!= null && replyBean.id.contentEquals(comment.id)) {
                                            break;
                                        }
                                    }
                                    // i is below size only if the loop broke on a match. Adding at
                                    // i pushes the same entry to i + 1 and removing i + 1 drops
                                    // it, so replyBean stays at i; e.g. for i = 2 the entry
                                    // briefly sits at 2 and 3.
                                    if (i < commentData.replyList.size()) {
                                        replyBean.isLike = !replyBean.isLike;
                                        replyBean.likeCount = replyBean.isLike ? replyBean.likeCount + 1 : replyBean.likeCount - 1;
                                        commentData.replyList.add(i, replyBean);
                                        commentData.replyList.remove(i + 1);
                                    }
                                }
                            }
                        }
                        comment.isLiked = !comment.isLiked;
                        // Liking adds one and unliking subtracts one, e.g. 5 becomes 6 on like and
                        // returns to 5 on unlike.
                        comment.likeCount = comment.isLiked ? comment.likeCount + 1 : comment.likeCount - 1;
                        // The copy is not passed anywhere; the row redraws from the changed
                        // comment object through notifyItemChanged.
                        List<CommentBean> list = new ArrayList<>(adapter.getCurrentList());
                        list.add(positon, comment);
                        list.remove(positon + 1);
                        adapter.notifyItemChanged(positon);

                    }
                });
            }
            @Override
            public void onCommentClick(CommentBean comment, int positon) {
                comment(comment);
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_detail_click", new HashMap() {{
                    put("videoId", videoId);
                }});
            }
            @Override
            public void onExpandClick(CommentBean comment, int positon) {
                // Stores the toggled state back on the LOAD row.
                comment.expand = toggleReply(comment.id, comment.expand);
            }
        });
        // Tapping the input box starts a top-level comment.
        binding.etComment.setOnClickListener(v -> comment(null));
        binding.closeComment.setOnClickListener(v -> getDialog().dismiss());
        binding.smoothRefreshLayoutMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised only when no request is running and paging has not
                // ended.
                if(!isLoading && havaMoreData) {
                    page_number++;
                    fetchVideoCommentList(videoId, page_number + "");
                }
            }
        });
        // Starts from empty lists, so page 1 is not appended to rows left from an earlier view of
        // this fragment.
        commentList.clear();
        commentDataList.clear();
        fetchVideoCommentList(videoId, "1");

        return binding.getRoot();
    }
    /**
     * Posted, so it runs after the current message. The empty view shows only when nothing is
     * loaded and the count is "0". When the count is "0" but comments are loaded, the count
     * becomes the loaded size and the send listener is told that size.
     */
    private void updateDataTip() {
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(commentDataList.size()<=0 && comment_number.equals("0")){
                    binding.emptycomment.setVisibility(View.VISIBLE);
                } else{
                    binding.emptycomment.setVisibility(View.GONE);
                    if(comment_number.equals("0")) {
                        comment_number = ""+commentDataList.size();
                        if(mSendCommandedListener != null) {
                            mSendCommandedListener.onCommanded(commentDataList.size());
                        }
                        binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), comment_number!=null?comment_number+"":"0"+""));
                    }
                }
            }
        }, 0);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshByData checks this and stops touching views once they are gone.
        binding = null;
    }

    /**
     * Smooth-scrolls the list to position with TopSnappedSmoothScroller. Needs binding and the
     * LinearLayoutManager set in onCreateView.
     */
    private void scrollToPositionWithAnimation(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvComment.getLayoutManager();
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(binding.rvComment.getContext());
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    public static void setBehaviorChanged(IBehaviorChanged behaviorChanged) {
        mBehaviorChanged = behaviorChanged;
    }

    public static void setmSendCommandedListener(SendCommandedListener onCommanded) {
        mSendCommandedListener = onCommanded;
    }

    /**
     * onCommanded receives 1 for each comment sent here, or the loaded count when updateDataTip
     * replaces a "0" count.
     */
    public interface SendCommandedListener {
        void onCommanded(int ignored);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Pending requests are cancelled by tag before the sheet goes away.
        HttpUtil.cancel("getVideoCommentList");
        HttpUtil.cancel("deleteComment");
        HttpUtil.cancel("getCommentReply");
        HttpUtil.cancel("likeComment");
        // Re-enables scrolling in the short-video view, which onStart turns off while the sheet is
        // open.
        ShortVideoViewHolder.scorllable = true;
        super.onDismiss(dialog);
        if (mBehaviorChanged != null) {
            mBehaviorChanged.changedState(getView(), BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(commentList == null) {
            commentList.size();
        }
        // A transparent window background and zero dim keep the content behind the sheet fully
        // visible.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0.0f);

        ShortVideoViewHolder.scorllable = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once, after the first layout, when the BottomSheetDialog's design_bottom_sheet
        // container exists; the listener removes itself first.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Dialog dialog = (BottomSheetDialog) getDialog();
                if (dialog == null) {
                    return;
                }
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet == null) {
                    return;
                }
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded. With peek height 0 and hideable set, reaching collapsed or
                // hidden dismisses the fragment through the callback below.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.setDraggable(true);
                behavior.setHideable(true);

                if (mBehaviorChanged != null) {
                    mBehaviorChanged.changedState(getView(), BottomSheetBehavior.STATE_EXPANDED);
                }
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // 从0到1 小于0是隐藏
                        if (mBehaviorChanged != null) {
                            mBehaviorChanged.changedOffset(bottomSheet, slideOffset);
                        }
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            CommentDialog.this.dismiss();
                        }
                        if (mBehaviorChanged != null) {
                            mBehaviorChanged.changedState(bottomSheet, newState);
                        }
                    }
                });
                // 监听RecyclerView的滚动事件
                binding.rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The sheet can be dragged only while the list is scrolled to its top;
                        // otherwise vertical drags scroll the list.
                        boolean isAtTop = !recyclerView.canScrollVertically(-1);
                        // 根据RecyclerView是否在顶部来设置BottomSheetBehavior的拖动属性
                        behavior.setDraggable(isAtTop);
                    }
                });
            }
        });

        // After layout, the sheet's height is set to three quarters of the screen height, e.g.
        // 1800 px on a 2400 px screen.
        view.post(() -> {
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            layout.height = (int) (ScreenDimenUtil.getInstance().getScreenHeight() * 0.75);
            view.setLayoutParams(layout);
        });


    }

    /**
     * Must be called after newInstance, since it writes into the arguments, and before
     * onCreateView, which reads the id and hands it to the adapter.
     */
    public void setVideo_owner_id(String video_owner_id) {
        this.video_owner_id = video_owner_id;
        // Kept in the arguments too, so a sheet the system recreates still knows the video's owner.
        getArguments().putString("video_owner_id", video_owner_id);
    }

}
