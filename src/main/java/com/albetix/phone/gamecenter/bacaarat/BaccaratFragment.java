/*
 * Baccarat screen of the old-style game center. It reports the baccarat type key and takes its
 * view model from the host activity's ViewModelProvider, so it shares one instance with that
 * activity. It can also hand over to the new-style screen.
 */
package com.albetix.phone.gamecenter.bacaarat;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

public class BaccaratFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.BACAARAT.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(BaccaratViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        Class target = this.isDialogMode() ? CenterLotteryDialog2.class : CenterLotteryActivity2.class;
        Intent intent = new Intent(requireContext(), target);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        // Finishing after the start call removes the old-style screen, so back does not return to
        // it.
        requireActivity().finish();
    }
}
