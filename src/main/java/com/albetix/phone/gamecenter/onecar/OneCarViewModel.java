package com.albetix.phone.gamecenter.onecar;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;

/**
 * Racing board data.
 */
public class OneCarViewModel extends BaseGameCenterOldStyleViewModel {}
