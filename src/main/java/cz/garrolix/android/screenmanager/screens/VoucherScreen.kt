/*
 * A named Screen built by injection with its StringProvider; it makes a fresh VoucherFragment each
 * time and translates the voucher title on every call, keeping the base drawer and navigation
 * defaults.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.voucher.VoucherFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class VoucherScreen @Inject constructor(private val stringProvider: StringProvider) : Screen<VoucherFragment>() {

    override fun getTag() = ScreenType.VOUCHER

    override fun newFragmentInstance() = VoucherFragment()

    override fun getToolbarTitle() = ToolbarTitle(stringProvider.translate(Translation.ACTIVATE_VOUCHER))
}
