/*
 * Shows a title, a total-balance line and a list of wallets, built in code inside the layout's
 * content container. Two ViewModels feed it. WalletViewModel's state carries a JSON string whose
 * "coin" field becomes the total. WalletMainViewModel's state carries a JSON array that becomes
 * WalletInfo rows in a BaseQuickAdapter. Both observers are registered before the two fetch calls
 * at the end of main, and each ignores any state type other than the one it renders.
 */
package com.albetix.phone.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.albetix.phone.AppConfig
import com.albetix.phone.R
import com.albetix.phone.bean.WalletInfo
import com.albetix.phone.databinding.ActivityWalletBinding
import com.albetix.phone.glide.ImgLoader
import com.albetix.phone.ui.wallet.viewmodel.UiState
import com.albetix.phone.ui.wallet.viewmodel.WalletMainViewModel
import com.albetix.phone.ui.wallet.viewmodel.WalletUiState
import com.albetix.phone.ui.wallet.viewmodel.WalletViewModel
import com.albetix.phone.utils.WordUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal

/**
 * The user's wallets: the total balance from the user info (WalletViewModel) above one row per wallet
 * type with its balance (WalletMainViewModel).
 */
class WalletListActivity : AbsActivity() {
    private lateinit var binding: ActivityWalletBinding
    /**
     * Each row passes its integer balance straight to exchangeLocalMoney; unlike the total, no
     * decimal shift is applied here.
     */
    private val adapter = object : BaseQuickAdapter<WalletInfo, BaseViewHolder>(R.layout.item_wallet) {
        override fun convert(helper: BaseViewHolder, item: WalletInfo) {
            helper.setText(R.id.tvName, item.walletName)
            helper.setText(R.id.tvBalance, AppConfig.getInstance().exchangeLocalMoney(item.balance.toString(), true))
            ImgLoader.display(item.icon, helper.getView<ImageView>(R.id.ivIcon), R.mipmap.icon_default)
        }
    }

    override fun getLayoutId() = R.layout.activity_wallet

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both binding fields are set before super.onCreate, so any use of mBinding during the
        // base onCreate finds it already assigned.
        binding = ActivityWalletBinding.inflate(layoutInflater)
        mBinding = binding
        super.onCreate(savedInstanceState)
    }

    override fun main() {
        val title = intent.getStringExtra("title")
        // A null or empty "title" extra falls back to the default wallet title.
        binding.tvTitle.text = if (TextUtils.isEmpty(title)) WordUtil.getString(R.string.wallet_title) else title
        binding.btnBack.setOnClickListener { backClick(it) }
        val total = TextView(this)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The total line sits above the list in a vertical column added to the content container.
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.addView(total)
        column.addView(list)
        binding.content.addView(column)

        val titleModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        titleModel.uiState.observe(this) { state ->
            if (state is UiState.WalletTitleInfo) {
                // The coin string is parsed as a BigDecimal and its point moved one place left,
                // e.g. "1234" becomes "123.4". toPlainString keeps it out of exponent form before
                // the local-money conversion.
                val coin = BigDecimal(JSON.parseObject(state.title).getString("coin")).movePointLeft(1).toPlainString()
                total.text = WordUtil.getString(R.string.wallet_total, AppConfig.getInstance().exchangeLocalMoney(coin, true))
            }
        }
        val walletModel = ViewModelProvider(this).get(WalletMainViewModel::class.java)
        walletModel.uiState.observe(this) { state ->
            if (state is WalletUiState.WalletTypes) {
                // Each element is read as a JSONObject, and a missing "balance" reads as 0 through
                // getIntValue. setNewData replaces the whole list on every emission.
                adapter.setNewData(JSON.parseArray(state.types).map {
                    val wallet = it as JSONObject
                    WalletInfo(wallet.getIntValue("balance"), wallet.getString("icon"), wallet.getString("name"))
                })
            }
        }
        // Both fetches run after the observers are attached, so their results are rendered when
        // they arrive.
        titleModel.fetchWalletTitleInfo()
        walletModel.fetchWalletInfos()
    }

    companion object {
        @JvmStatic
        fun forward(context: Context, title: String?) {
            context.startActivity(Intent(context, WalletListActivity::class.java).putExtra("title", title))
        }

        @JvmStatic
        fun forward(context: Context, title: String?, flags: Int) {
            context.startActivity(Intent(context, WalletListActivity::class.java).putExtra("title", title).setFlags(flags))
        }
    }
}
