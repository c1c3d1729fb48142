/*
 * Shows the user's ticket summary in a dialog fragment. newInstance serializes a TicketInfo to
 * JSON in the arguments bundle, and onCreateView parses it back. It fills up to two coupon cards
 * and hides any card that has no matching item. When rule text is present it goes into the info
 * view as HTML, and onStart makes the window background transparent.
 */
package com.albetix.phone.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.databinding.LayoutCouponDialogBinding;
import com.albetix.phone.views.CouponCardView;

import java.util.List;

/**
 * The user's film tickets: one card per kind with its count, and the rules below.
 */
public class CouponDialog extends DialogFragment {

    /**
     * getTicketInfo's answer: the ticket kinds the user holds and the rule text (HTML).
     */
    public static class TicketInfo {
        public List<TicketItem> ticketItems;
        public String rule;

        /**
         * Counts of the first and the second kind; a missing kind counts 0.
         */
        public Pair<Integer, Integer> getTicketCount() {
            return new Pair<>(count(0), count(1));
        }

        /**
         * Parses the count at the given index. A null list, a list too short for the index, or
         * text such as "abc" gives 0. A null count string also gives 0, because parseInt throws
         * NumberFormatException on null.
         */
        private int count(int index) {
            if (ticketItems == null || ticketItems.size() <= index) {
                return 0;
            }
            try {
                return Integer.parseInt(ticketItems.get(index).ticketCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class TicketItem {
        public String name;
        public String desc;
        public String ticketCount;
    }

    public static CouponDialog newInstance(TicketInfo ticketInfo) {
        CouponDialog dialog = new CouponDialog();
        Bundle args = new Bundle();
        // The object is stored as a JSON string so it can live in the arguments bundle;
        // onCreateView reads the same "ticketInfo" key back.
        args.putString("ticketInfo", JSON.toJSONString(ticketInfo));
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutCouponDialogBinding binding = LayoutCouponDialogBinding.inflate(inflater, container, false);
        // requireArguments throws if the fragment was not created through newInstance.
        TicketInfo info = JSON.parseObject(requireArguments().getString("ticketInfo"), TicketInfo.class);
        CouponCardView[] cards = {binding.coupon1, binding.coupon2};
        for (int i = 0; i < cards.length; i++) {
            // Card i shows item i, so with a single item the second card is hidden, and a null
            // list hides both. A null name or desc becomes an empty string, and the count goes
            // through count, so unparsable text shows as 0.
            if (info.ticketItems != null && i < info.ticketItems.size()) {
                TicketItem item = info.ticketItems.get(i);
                cards[i].setCouponInfo(item.name == null ? "" : item.name, item.desc == null ? "" : item.desc, info.count(i));
            } else {
                cards[i].setVisibility(View.GONE);
            }
        }
        // Without rule text the info view is left untouched.
        if (info.rule != null) {
            binding.info.loadDataWithBaseURL(null, info.rule, "text/html", "utf-8", null);
        }
        binding.ivClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Replaces the dialog window's default background with a transparent one, so only the
            // layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
