/*
 * Shows the about page: the view is inflated from its binding and filled with fixed labels, the
 * build's version name and the user name from AccountInfo. The Hilt base class injects accountInfo
 * on attach, which the fragment lifecycle runs before onCreateView reads it.
 */
package cz.garrolix.android.screens.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.garrolix.android.BuildConfig
import cz.garrolix.android.R
import cz.garrolix.android.databinding.FragmentAboutBinding
import cz.garrolix.android.mobile.core.account.AccountInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {

    @Inject
    lateinit var accountInfo: AccountInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is not attached here; the fragment manager adds the returned root itself.
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        binding.aboutVersionLabel.setText(R.string.about_version)
        binding.aboutVersion.text = BuildConfig.VERSION_NAME
        binding.aboutUserTitle.setText(R.string.about_user)
        binding.aboutUserValue.text = accountInfo.userName
        binding.aboutPrivacyPolicyTitle.setText(R.string.about_privacy_policy)
        binding.aboutPrivacyPolicyValue.setText(R.string.privacy_policy_url)
        return binding.root
    }
}
