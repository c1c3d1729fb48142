package com.albetix.phone.ui.wallet.viewmodel

/**
 * Init is the state before the wallet types arrive; WalletTypes holds the server's JSON array of wallets.
 */
internal sealed class WalletUiState {
    object Init : WalletUiState()
    data class WalletTypes(val types: String) : WalletUiState()
}
