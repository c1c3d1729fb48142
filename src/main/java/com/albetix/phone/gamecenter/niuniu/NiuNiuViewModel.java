package com.albetix.phone.gamecenter.niuniu;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;

/**
 * Niu-Niu board data.
 */
public class NiuNiuViewModel extends BaseGameCenterOldStyleViewModel {}
