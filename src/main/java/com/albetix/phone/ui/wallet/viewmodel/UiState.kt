/*
 * Screen states for the wallet: initial, or a fetched title string.
 */
package com.albetix.phone.ui.wallet.viewmodel

internal sealed class UiState {
    object Init : UiState()
    data class WalletTitleInfo(val title: String) : UiState()
}
