/*
 * Holds the Android account given to setAccount and reads its name, password and device id through
 * AccountManager. Each getter passes the account to Preconditions.checkNotNull first, so
 * setAccount is meant to run before them; toUser copies all three values into a User, or returns
 * null when no account is set.
 */
package cz.garrolix.android.mobile.core.account

import android.accounts.Account
import android.accounts.AccountManager
import cz.garrolix.android.mobile.core.constants.Constants
import cz.garrolix.android.mobile.core.entity.User
import cz.garrolix.android.utils.Preconditions
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountInfo @Inject constructor(
        private val accountManager: AccountManager) {

    private var account: Account? = null

    val userName: String? get() {
        Preconditions.checkNotNull(account)
        return account?.name
    }

    val password: String get() {
        Preconditions.checkNotNull(account)
        return accountManager.getPassword(account)
    }

    val deviceId: String get() {
        Preconditions.checkNotNull(account)
        return accountManager.getUserData(account,
                Constants.ARG_DEVICE_ID)
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    fun toUser(): User? = if (account == null) {
        null
    } else User().apply {
        userName = this@AccountInfo.userName
        password = this@AccountInfo.password
        deviceId = this@AccountInfo.deviceId
    }

    /**
     * True only once setAccount has been called, because toUser returns null before that.
     */
    fun isUserCached(): Boolean {
        return toUser() != null
    }
}
