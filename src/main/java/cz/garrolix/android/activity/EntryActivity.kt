/*
 * EntryViewModel decides each step, and the activity only answers its four events: it shows the
 * update dialog, logs in with the first account of the app's own type, opens MainActivity or
 * removes the accounts. A successful login hands control back through checkBeforeAppContentLaunch.
 * An ErrorResponseException removes the stored accounts, and any other error is only shown. The
 * login subscription lives in disposables, which onDestroy clears.
 */
package cz.garrolix.android.activity

import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.BuildConfig
import cz.garrolix.android.R
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.entities.AppUpdateInfo
import cz.garrolix.android.mobile.core.account.AccountInfo
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.androidapi.exception.ErrorResponseException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The launcher: loads the config and translations, offers an update, logs in with the device's
 * account and opens MainActivity.
 */
class EntryActivity : AppCompatActivity() {

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var accountInfo: AccountInfo

    @Inject
    lateinit var userRepository: UserRepository

    private val viewModel: EntryViewModel by viewModels()
    private val disposables = CompositeDisposable()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
            AppComponent.get(this).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are injected before super.onCreate, so they are set before the observers and
        // view-model calls below can use them.
        AppComponent.get(this).injectEntryActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry)

        viewModel.updateAvailableEvent.observe(this, ::showUpdatePrompt)
        viewModel.tryLogin.observe(this) { logIn() }
        viewModel.needToSelectProfile.observe(this, ::openMain)
        viewModel.resetAccounts.observe(this) { resetAccounts() }

        viewModel.init()
        viewModel.load(appPreferences.isFirstStart(true))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun showUpdatePrompt(updateInfo: AppUpdateInfo) {
        AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setCancelable(false)
                .setPositiveButton(R.string.update) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.updateUrl)))
                }
                .apply {
                    // A forced update gets no skip button, and with setCancelable(false) the back
                    // key cannot close the dialog either.
                    if (!updateInfo.isForced) {
                        setNegativeButton(R.string.skip) { _, _ -> viewModel.onSkipUpdatePressed() }
                    }
                }
                .show()
    }

    private fun logIn() {
        // Only the first account of this app's type is used. With none, the message is shown and
        // login stops.
        val account = accountManager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()
                ?: return showMessage(getString(R.string.no_account))
        accountInfo.setAccount(account)
        // toUser() must give a user once an account is set; the !! throws otherwise.
        Rx.subscribeCompletable(userRepository.login(accountInfo.toUser()!!),
                { viewModel.checkBeforeAppContentLaunch() },
                { error -> if (error is ErrorResponseException) resetAccounts() else showMessage(error.message) },
                disposables)
    }

    /**
     * finish() takes the launcher off the back stack, so pressing back in MainActivity does not
     * return to it.
     */
    private fun openMain(selectProfile: Boolean) {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.EXTRA_SELECT_PROFILE, selectProfile))
        finish()
    }

    private fun resetAccounts() {
        accountManager.getAccountsByType(ACCOUNT_TYPE).forEach { accountManager.removeAccountExplicitly(it) }
        showMessage(getString(R.string.account_refused))
    }

    private fun showMessage(message: String?) {
        // Any message ends the loading state: the progress view is removed and the message view
        // shown. A null message leaves the text empty.
        findViewById<View>(R.id.progress).visibility = View.GONE
        findViewById<TextView>(R.id.message).apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The account type is the application id. MainActivity's logout uses the same constant to
         * find the accounts to remove.
         */
        const val ACCOUNT_TYPE = BuildConfig.APPLICATION_ID
    }
}
