/*
 * Shows comments in a RecyclerView as three kinds of row: top-level comments, replies, and an
 * expand or collapse row for replies. The bean's type field picks the kind of row. ListAdapter
 * compares each submitted list with the previous one by comment id and by the shown fields, so
 * only rows that changed are bound again. Each holder's bind fills its row from a CommentBean and
 * adds click handlers that pass the event to the one OnChildClickListener set on the adapter; the
 * handlers never change the data themselves. The video owner id given to the constructor is passed
 * to every bind, where it and the current user's id decide whether the delete controls appear.
 */
package com.albetix.phone.ui.comment.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.databinding.CommentChildLayoutBinding;
import com.albetix.phone.databinding.CommentLoadLayoutBinding;
import com.albetix.phone.databinding.CommentParentLayoutBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.ui.comment.dialog.CommentBean;
import com.albetix.phone.ui.comment.dialog.OnChildClickListener;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;
import java.util.Objects;

/**
 * Rows change only when a new list is submitted. A click's effect shows on screen only after the
 * receiver submits a list that holds changed beans.
 */
public class CommentAdapter extends ListAdapter<CommentBean, CommentAdapter.CommentViewHolder> {

    /**
     * Handlers read this field when a click happens, not at bind time. A listener set or replaced
     * later therefore reaches rows already bound, and while it is null every click is dropped.
     */
    private OnChildClickListener onChildClickListener;
    private LifecycleOwner owner;
    /**
     * Compared with the current user's id in bind so that the video's owner may delete any
     * comment. It must not be null, because bind calls equals on it.
     */
    private String video_owner_id;

    public CommentAdapter(LifecycleOwner owner, String video_owner_id) {
        super(new DiffUtil.ItemCallback<CommentBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                // TextUtils.equals counts two null ids as equal, so two beans without an id are
                // matched as the same item.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                // The text, like count, like state, deleted flag and expand state are compared,
                // so a change to any of them rebinds the row. Null content is accepted.
                return TextUtils.equals(oldItem.getContent(), newItem.getContent())
                        && Objects.equals(oldItem.likeCount, newItem.likeCount)
                        && Objects.equals(oldItem.isLiked, newItem.isLiked)
                        && Objects.equals(oldItem.isDeleted, newItem.isDeleted)
                        && Objects.equals(oldItem.expand, newItem.expand)
                        && Objects.equals(oldItem.replyCount, newItem.replyCount);
            }
        });
        this.video_owner_id = video_owner_id;
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here picks the layout in onCreateViewHolder. Beans are expected to
        // carry TYPE_PARENT, TYPE_CHILD or TYPE_LOAD.
        return getItem(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Click handlers look up the adapter position at the moment of the click, so callbacks
        // receive the current position even if rows shifted since this bind.
        holder.bind(getItem(position), position, video_owner_id);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflate is given the parent so the layout params of the XML root apply, with
        // attachToParent set to false because RecyclerView adds the row itself.
        switch (viewType) {
            case CommentBean.TYPE_PARENT:
                return new ParentViewHolder(CommentParentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case CommentBean.TYPE_CHILD:
                return new ChildViewHolder(CommentChildLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case CommentBean.TYPE_LOAD:
                return new LoadViewHolder(CommentLoadLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

        }
        return null;
    }

    /**
     * Can be called at any time, before or after rows are bound, because the handlers read the
     * field on each click.
     */
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }


    public class ParentViewHolder extends CommentViewHolder {
        CommentParentLayoutBinding binding;

        public ParentViewHolder(CommentParentLayoutBinding comment_item) {
            super(comment_item.getRoot());
            this.binding = comment_item;
        }

        @Override
        public void bind(CommentBean item, int position, String video_owner_id) {

            binding.name.setText(item.getName());
            binding.content.setText(item.getContent());
            // A deleted comment stays in the list, but its text is drawn at half opacity, for
            // example 0.5 when isDeleted is true and 1 otherwise.
            binding.content.setAlpha(item.isDeleted ? 0.5f : 1f);
            // The holder's context, captured when the holder is created, is used to format the
            // creation time.
            binding.time.setText(TimeUtil.getFormattedTime(context, item.createTime));
            binding.likeCount.setText(String.valueOf(item.likeCount));
            // The like icon's tint is picked from two colour resources by isLiked, so liked and
            // unliked rows differ only in colour.
            binding.ivLike.setImageTintList(AppCompatResources.getColorStateList(context,
                    item.isLiked ? R.color.color_FF5401 : R.color.gray3));
            ImgLoader.displayAvatar(item.getAvatar(), binding.avatar);

            // The reply button, the text, the time and the root view all report onCommentClick
            // with the same bean.
            binding.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION while the row is
                        // being removed, and that value is passed on unchecked.
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });

            binding.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });

            // Example: if the current user id is "42", a comment with uid "42" shows delete, and
            // so does one with uid "7" when video_owner_id is "42". A comment with an empty uid
            // never shows it, even to the owner. getUid must not return null.
            if (!item.uid.isEmpty() && (AppConfig.getInstance().getUid().equals(item.uid) ||
                    video_owner_id.equals(AppConfig.getInstance().getUid()))) {
                binding.delete.setVisibility(View.VISIBLE);
                binding.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                    }
                });
                // A long press on the text or on the whole row also asks for deletion. Returning
                // true consumes the press, so no click follows it.
                binding.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });
                binding.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });

            } else {
                // Holders are reused for other comments. Clearing the three delete handlers here
                // stops a recycled row from keeping the delete actions of a comment bound to it
                // earlier.
                binding.delete.setVisibility(View.GONE);
                binding.delete.setOnClickListener(null);
                binding.content.setOnLongClickListener(null);
                binding.parentLayout.setOnLongClickListener(null);

            }


            binding.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            // A tap on empty space in the row is also treated as a tap on the comment.
            binding.content.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            // The avatar and the name both open the author's profile, passing item.uid rather than
            // the bean.
            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                    }
                }
            });
            binding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                    }
                }
            });

            // Only the listener is told about the tap. The count and the tint change after a list
            // with an updated bean is submitted, since areContentsTheSame compares the like
            // fields.
            binding.layerLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onLikeClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Binds the same fields, delete rule and handlers as a parent row. It also adds a label naming
     * the user this reply answers.
     */
    public class ChildViewHolder extends CommentViewHolder {
        CommentChildLayoutBinding binding;

        public ChildViewHolder(CommentChildLayoutBinding comment_child_item) {
            super(comment_child_item.getRoot());
            this.binding = comment_child_item;
        }

        @Override
        public void bind(CommentBean item, int position, String video_owner_id) {

            binding.name.setText(item.getName());
            binding.content.setText(item.getContent());
            binding.content.setAlpha(item.isDeleted ? 0.5f : 1f);
            binding.time.setText(TimeUtil.getFormattedTime(context, item.createTime));
            binding.likeCount.setText(String.valueOf(item.likeCount));
            binding.ivLike.setImageTintList(AppCompatResources.getColorStateList(context,
                    item.isLiked ? R.color.color_FF5401 : R.color.gray3));
            ImgLoader.displayAvatar(item.getAvatar(), binding.avatar);

            // Same visibility rule as for parent rows. The owner of the video or the author of the
            // reply sees delete, but not for a reply whose uid is empty.
            if (!item.uid.isEmpty() && (AppConfig.getInstance().getUid().equals(item.uid) ||
                    video_owner_id.equals(AppConfig.getInstance().getUid()))) {
                binding.delete.setVisibility(View.VISIBLE);
                binding.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                    }
                });
                binding.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });
                binding.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });

            } else {
                // As for parent rows, clearing these handlers stops a reused holder from keeping
                // delete actions from an earlier bind.
                binding.delete.setVisibility(View.GONE);
                binding.delete.setOnClickListener(null);
                binding.content.setOnLongClickListener(null);
                binding.parentLayout.setOnLongClickListener(null);

            }

            binding.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            // These click targets all report onCommentClick, which the receiver can use to start a
            // reply to this child.
            binding.content.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            binding.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            binding.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onCommentClick(item, getAdapterPosition());
                    }
                }
            });
            // The avatar and the name report this reply's author, item.uid.
            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                    }
                }
            });
            binding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                    }
                }
            });
            binding.layerLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onLikeClick(item, getAdapterPosition());
                    }
                }
            });

            // TextUtils.isEmpty is true for both null and "", so either one hides the label.
            if (!TextUtils.isEmpty(item.reply2Child_name)) {
                binding.reply2User.setVisibility(View.VISIBLE);
                binding.reply2User.setText(item.reply2Child_name);
            } else {
                binding.reply2User.setVisibility(View.GONE);
            }

            // The handler is added even when the label is hidden. A GONE view gets no touches, so
            // it only acts while the label is visible.
            binding.reply2User.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        // Reports the uid of the user being answered, not the author of this
                        // reply.
                        onChildClickListener.onUserInfoClick(item.reply2Child_uid, getAdapterPosition());
                    }
                }
            });
        }
    }

    public class LoadViewHolder extends CommentViewHolder {

        CommentLoadLayoutBinding binding;

        public LoadViewHolder(CommentLoadLayoutBinding comment_load_item) {
            super(comment_load_item.getRoot());
            this.binding = comment_load_item;
        }

        @Override
        public void bind(CommentBean bean, int position, String video_owner_id) {

            // When expanded the row shows the collapse text. Otherwise the open text is formatted
            // with replyCount. Locale.ENGLISH keeps the digits Western, so a count of 12 is always
            // written "12" whatever the device locale.
            binding.tvExpand.setText(bean.expand ? WordUtil.getString(R.string.comment_expand_close) :
                    String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_expand_open), bean.replyCount));

            // The arrow turns 180 degrees when expanded and points back when collapsed, so it
            // matches the text set above.
            binding.ivArrow.setRotation(bean.expand ? 180 : 0);

            // All four targets report the same onExpandClick with the bean and the current adapter
            // position. The receiver decides what the toggle does.
            binding.actionLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onExpandClick(bean, getAdapterPosition());
                    }
                }
            });
            binding.actionLayer.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onExpandClick(bean, getAdapterPosition());
                    }
                }
            });
            binding.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onExpandClick(bean, getAdapterPosition());
                    }
                }
            });
            binding.tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onExpandClick(bean, getAdapterPosition());
                    }
                }
            });

        }
    }


    /**
     * Shared base for the three holders. It lets onBindViewHolder call bind without knowing the
     * row kind.
     */
    public abstract class CommentViewHolder extends RecyclerView.ViewHolder {
        protected Context context;
        protected View content;
        protected View layerLike;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Captured once here. Both holders use it for time formatting and colour lookups in
            // every bind.
            this.context = itemView.getContext();
        }

        /**
         * Called each time a row is shown, including on reused holders. An implementation must set
         * or reset every view and handler it touches, or values from a previous comment stay
         * visible.
         */
        public abstract void bind(CommentBean item, int position, String video_owner_id);
    }

}
