package com.albetix.phone.gamecenter.shishi;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;

/**
 * Shi-Shi-Cai board data (both kinds).
 */
public class ShiShiViewModel extends BaseGameCenterOldStyleViewModel {}
