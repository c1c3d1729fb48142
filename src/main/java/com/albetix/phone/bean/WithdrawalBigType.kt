package com.albetix.phone.bean

/** The withdrawal method of a WithdrawConfig: the same JSON object as WithdrawalBigTypeBean. */
typealias WithdrawalBigType = WithdrawalBigTypeBean
