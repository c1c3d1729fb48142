package com.albetix.phone.gamecenter.bacaarat;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;

/**
 * Baccarat board data.
 */
public class BaccaratViewModel extends BaseGameCenterOldStyleViewModel {}
