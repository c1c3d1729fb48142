/*
 * Connects the old game board layout to typed fields. inflate builds the LinearLayout root, then
 * bind resolves thirteen entries in a fixed order, from the title bar to the bet button, and
 * passes them to the private constructor. The trend panel is an included layout, so it is stored
 * as its own nested binding rather than a plain view. Its children are reached through that
 * object. The first absent id stops the lookups and raises a NullPointerException naming it, so
 * each plain view field of a built binding is non-null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.albetix.phone.R;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.gamecenter.GameCenterTitleBar;
import com.albetix.phone.gamecenter.LotteryResultRecyclerView;

/**
 * Binding for fragment_game_center_old_base, the old-style board: title bar, game header, the trend and record panels, the option grid, chips and the bet button.
 */
public final class FragmentGameCenterOldBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GameCenterTitleBar titleBar;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final RecyclerView rvLastResult;

  /**
   * Nested binding for the included trend layout. Its own views are fields of this object, not of
   * the outer binding.
   */
  @NonNull
  public final LayoutGameTrendBinding trendRootLayout;

  @NonNull
  public final BettingRecordRecyclerView rvBettingRecord;

  @NonNull
  public final LotteryResultRecyclerView rvLotteryResult;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final RecyclerView recyclerViewChip;

  @NonNull
  public final TextView btnMyBet;

  private FragmentGameCenterOldBaseBinding(@NonNull LinearLayout rootView, @NonNull GameCenterTitleBar titleBar, @NonNull ImageView ivGameLogo, @NonNull TextView tvGameName, @NonNull TextView tvIssue, @NonNull TextView tvCountdownTime, @NonNull RecyclerView rvLastResult, @NonNull LayoutGameTrendBinding trendRootLayout, @NonNull BettingRecordRecyclerView rvBettingRecord, @NonNull LotteryResultRecyclerView rvLotteryResult, @NonNull RecyclerView rvContent, @NonNull TextView tvBalance, @NonNull RecyclerView recyclerViewChip, @NonNull TextView btnMyBet) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivGameLogo = ivGameLogo;
    this.tvGameName = tvGameName;
    this.tvIssue = tvIssue;
    this.tvCountdownTime = tvCountdownTime;
    this.rvLastResult = rvLastResult;
    this.trendRootLayout = trendRootLayout;
    this.rvBettingRecord = rvBettingRecord;
    this.rvLotteryResult = rvLotteryResult;
    this.rvContent = rvContent;
    this.tvBalance = tvBalance;
    this.recyclerViewChip = recyclerViewChip;
    this.btnMyBet = btnMyBet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate offered, so callers always pass a parent or null plus the attach
   * flag. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentGameCenterOldBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, so the call returns the layout root that bind needs. Passing
    // the parent still lets inflate build the root's layout params for it.
    View root = inflater.inflate(R.layout.fragment_game_center_old_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCenterOldBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      GameCenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivGameLogo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tvCountdownTime;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.rvLastResult;
      RecyclerView rvLastResult = ViewBindings.findChildViewById(rootView, id);
      if (rvLastResult == null) {
        break missingId;
      }

      id = R.id.trendRootLayout;
      // Looked up as a plain View, since it is handed to LayoutGameTrendBinding.bind rather than
      // stored.
      View trendRootLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (trendRootLayoutView == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. The lookups after it happen only once
      // it returns.
      LayoutGameTrendBinding trendRootLayout = LayoutGameTrendBinding.bind(trendRootLayoutView);

      id = R.id.rvBettingRecord;
      BettingRecordRecyclerView rvBettingRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvBettingRecord == null) {
        break missingId;
      }

      id = R.id.rvLotteryResult;
      LotteryResultRecyclerView rvLotteryResult = ViewBindings.findChildViewById(rootView, id);
      if (rvLotteryResult == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.recyclerViewChip;
      RecyclerView recyclerViewChip = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChip == null) {
        break missingId;
      }

      id = R.id.btnMyBet;
      TextView btnMyBet = ViewBindings.findChildViewById(rootView, id);
      if (btnMyBet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at the end, after all thirteen entries resolved. A
      // root of another type throws ClassCastException here.
      return new FragmentGameCenterOldBaseBinding((LinearLayout) rootView, titleBar, ivGameLogo, tvGameName, tvIssue, tvCountdownTime, rvLastResult, trendRootLayout, rvBettingRecord, rvLotteryResult, rvContent, tvBalance, recyclerViewChip, btnMyBet);
    }
    // id still holds the failed lookup, which for the trend panel is the include's id, not one of
    // its inner views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
