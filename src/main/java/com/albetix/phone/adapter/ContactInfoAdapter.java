/*
 * Binds each APPListBean to an edit row showing its app name, icon and current text, and writes
 * what is typed back into that bean. The caller's list is held directly, not copied, so edits land
 * in the caller's beans. Each view holder is its own TextWatcher, registered once at creation, and
 * bind switches which bean it writes to.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.databinding.ItemAppContactEditBinding;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

/**
 * 名片联系方式编辑：每个应用一行，输入的内容写回该项的 contentEdit
 */
public class ContactInfoAdapter extends RecyclerView.Adapter<ContactInfoAdapter.Vh> {
    /**
     * This is the same list object the caller passed, so the watcher's edits change its beans.
     */
    private final List<APPListBean> mList;
    private final LayoutInflater mInflater;

    public ContactInfoAdapter(List<APPListBean> list, Context context) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(ItemAppContactEditBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder implements TextWatcher {
        private final ItemAppContactEditBinding mBinding;
        private APPListBean mBean;

        Vh(ItemAppContactEditBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The watcher is added once per holder, so a recycled holder keeps this single watcher
            // instead of gaining another on every bind.
            binding.edit.addTextChangedListener(this);
        }

        void bind(APPListBean bean) {
            // mBean is cleared while setText runs because setText fires afterTextChanged; without
            // this, the new bean's text would be written into the previously bound bean.
            mBean = null;
            mBinding.title1.setText(bean.getApp_name());
            ImgLoader.display(bean.getIcon(), mBinding.logContact, R.mipmap.icon_default);
            mBinding.edit.setText(bean.getContentEdit());
            // Set only after the text is in place, so later typing goes to this bean.
            mBean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null during bind, so text set by code is not written back.
            if (mBean != null) {
                mBean.setContentEdit(s.toString());
            }
        }
    }
}
