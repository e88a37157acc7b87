/*
 * Shows marketing message headlines from UserRepository as a plain list, loaded once per view and
 * scrolled to the message passed to newInstance. The load runs in disposables, which are cleared
 * with the view. The list reference is also set to null then, so a result that arrives late finds
 * no list and is dropped.
 */
package cz.garrolix.android.screens.marketing_messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.repository.UserRepository
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The headlines of the messages the back end holds for the user.
 */
@AndroidEntryPoint
class MarketingMessagesFragment : Hilt_MarketingMessagesFragment() {

    @Inject
    lateinit var userRepository: UserRepository

    private var list: ListView? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ListView(inflater.context).also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Rx.subscribeSingle(userRepository.getMarketingMessages(), ::showMessages, { Timber.e(it) }, disposables)
    }

    override fun onDestroyView() {
        disposables.clear()
        list = null
        super.onDestroyView()
    }

    private fun showMessages(messages: List<MarketingMessage>) {
        val list = list ?: return
        // A message without a headline shows as an empty row, so row positions stay aligned with
        // the messages list.
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, messages.map { it.headline.orEmpty() })
        // indexOf relies on MarketingMessage equality. With no selection, or one not in the list,
        // it gives -1, and coerceAtLeast turns that into the first row, 0.
        list.setSelection(messages.indexOf(arguments?.getSerializable(ARG_SELECTED) as MarketingMessage?).coerceAtLeast(0))
    }

    companion object {
        private const val ARG_SELECTED = "selected"

        /**
         * The selection goes into the arguments and is read back with getSerializable, so it
         * outlives a recreated fragment; null means no selection.
         */
        fun newInstance(selected: MarketingMessage?) = MarketingMessagesFragment().apply {
            arguments = bundleOf(ARG_SELECTED to selected)
        }
    }
}
