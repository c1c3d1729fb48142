/*
 * Gson reads users_bank_types as a mutable UsersBankType list, and withdrawal_big_type; both are
 * nullable.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class WithdrawConfig(
    @SerializedName("users_bank_types") val usersBankTypes: MutableList<UsersBankType>?,
    @SerializedName("withdrawal_big_type") val withdrawalBigType: WithdrawalBigType?
)
