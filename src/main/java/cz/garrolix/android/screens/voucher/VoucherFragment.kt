/*
 * Lets the user activate a voucher code. It shows a code field, a message line and a button whose
 * label comes from the translations. A tap sends the trimmed code to
 * UserRepository.activateVoucher through Rx.subscribeCompletable, which writes a success or error
 * text into the message. Each subscription joins disposables, which onDestroyView clears so that
 * results stop reaching the old view. The injected fields are set by the Hilt_VoucherFragment base
 * on first attach.
 */
package cz.garrolix.android.screens.voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cz.garrolix.android.R
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.repository.UserRepository
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject

/**
 * Activates a voucher code with the back end and shows the outcome.
 */
@AndroidEntryPoint
class VoucherFragment : Hilt_VoucherFragment() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Lives as long as the fragment. clear, unlike dispose, leaves it usable when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_voucher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.voucherCode)
        val message = view.findViewById<TextView>(R.id.voucherMessage)
        view.findViewById<Button>(R.id.voucherActivate).apply {
            text = stringProvider.translate(Translation.ACTIVATE)
            setOnClickListener {
                // Each tap starts a new request, even while an earlier one is running, and a blank
                // code is sent as an empty string. On error, getVoucherErrorMessage is told
                // whether the error is an IOException; when it returns null, the exception's own
                // message is shown.
                Rx.subscribeCompletable(userRepository.activateVoucher(code.text.toString().trim()),
                        { message.setText(R.string.voucher_activated) },
                        { error ->
                            message.text = getVoucherErrorMessage(error, stringProvider, error is IOException)
                                    ?: error.message
                        },
                        disposables)
            }
        }
    }

    override fun onDestroyView() {
        // Pending results are dropped before the view goes away.
        disposables.clear()
        super.onDestroyView()
    }
}
