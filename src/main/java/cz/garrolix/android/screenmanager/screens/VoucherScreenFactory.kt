/*
 * Builds a new VoucherScreen on each create call, taking the StringProvider from the Provider only
 * then, not at injection.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.screenmanager.Screen
import javax.inject.Inject
import javax.inject.Provider

class VoucherScreenFactory @Inject constructor(private val stringProvider: Provider<StringProvider>) {

    fun create(): Screen<*> = VoucherScreen(stringProvider.get())
}
