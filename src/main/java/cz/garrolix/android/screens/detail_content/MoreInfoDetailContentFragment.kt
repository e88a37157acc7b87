/*
 * Shows the "more info" tab of a content detail screen, combining data shared by an ancestor
 * RootDetailContentFragment with credits loaded by this fragment's own view model for the
 * navigation argument id. onAttach resolves the shared view model first, onCreateView inflates and
 * keeps the binding, and onViewCreated registers every observer and then starts the load. The
 * shared content fills the info card and description, while the separately loaded content fills
 * the labelled credit rows. Every binder reaches views through the nullable binding, so updates
 * after onDestroyView do nothing.
 */
package cz.garrolix.android.screens.detail_content

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.databinding.FragmentContentDetailMoreInfoBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentViewEnum
import cz.garrolix.android.screens.detail.CardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MoreInfoDetailContentFragment : Hilt_MoreInfoDetailContentFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var cardUtils: CardUtils
    /**
     * Assigned in onAttach, which runs before onViewCreated, so observeData can read it without an
     * initialization failure.
     */
    private lateinit var rootDetailContentViewModel: RootDetailContentViewModel
    private val viewModel: MoreInfoDetailContentViewModel by viewModels()
    private val args: MoreInfoDetailContentFragmentArgs by navArgs()
    /**
     * Nullable because the view can be destroyed while the fragment lives on; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentContentDetailMoreInfoBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // nearest RootDetailContentFragment among this fragment and its ancestors
        val rootFragment = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<RootDetailContentFragment>()
            .firstOrNull()
            ?: throw IllegalStateException("Parent RootDetailContentFragment of ${javaClass.simpleName} does not exist")
        // Scoped to the root fragment rather than this one, so every child that looks up the same
        // root receives the same instance and the same content and poster data.
        rootDetailContentViewModel = ViewModelProvider(rootFragment).get(RootDetailContentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentContentDetailMoreInfoBinding.inflate(inflater, container, false).also { this.binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun observeData() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again on each onViewCreated.
        rootDetailContentViewModel.contentDetail.observe(viewLifecycleOwner) { content: Content ->
            rootDetailContentViewModel.loadBackgroundPosterIfNeeded(content.poster?.url)
            // ITEM and EPISODE both use the playable card, SERIES uses the series card, and other
            // view types leave the card untouched.
            when (content.view) {
                ContentViewEnum.ITEM, ContentViewEnum.EPISODE -> bindMovieInfo(content)
                ContentViewEnum.SERIES -> bindSeriesInfo(content)
                else -> {}
            }
        }
        rootDetailContentViewModel.tintedPosterBackground.observe(viewLifecycleOwner) { drawable: Drawable? ->
            // put background poster
            binding?.tintedPoster?.apply {
                setVisibleOrGone(drawable != null)
                setImageDrawable(drawable)
            }
        }
        viewModel.moreInfoContent.observe(viewLifecycleOwner) { content: Content ->
            bindMoreInfo(content)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { message: String ->
            showErrorMessage(
                message
            )
        }
        // Called after the observers are registered, and again each time the view is recreated.
        viewModel.getMoreInfoContent(args.id)
    }

    private fun bindMoreInfo(item: Content) {
        // Without showMeta the method returns early, leaving the rows exactly as they were.
        val showMeta = item.showMeta ?: return
        binding?.let {
            // Credits with a null title are skipped, and a null list becomes empty, which hides
            // that row.
            bindInfoRow(it.cameramen, Translation.CAMERAMAN, showMeta.cameramen?.nodes?.mapNotNull { it.title }.orEmpty())
            bindInfoRow(it.actors, Translation.ACTORS, showMeta.actors?.nodes?.mapNotNull { it.title }.orEmpty())
            bindInfoRow(it.directors, Translation.DIRECTORS, showMeta.directors?.nodes?.mapNotNull { it.title }.orEmpty())
            bindInfoRow(it.music, Translation.MUSIC, showMeta.music?.nodes?.mapNotNull { it.title }.orEmpty())
            bindInfoRow(it.screenwriters, Translation.SCREENWRITERS, showMeta.screenwriters?.nodes?.mapNotNull { it.title }.orEmpty())
            bindInfoRow(it.origins, Translation.COUNTRY_OF_ORIGIN, showMeta.origins?.nodes?.mapNotNull { it.title }.orEmpty())
        }
    }

    private fun bindInfoRow(view: TextView, captionTranslation: Translation, data: List<String>) {
        // An empty list only hides the row; its old text is not cleared.
        view.setVisibleOrGone(data.isNotEmpty())

        if (data.isNotEmpty()) {
            // The caption length marks the bold range: for a caption "Music: " and data ["A",
            // "B"], the text is "Music: A, B" with characters 0 to 7 in bold.
            val caption = stringProvider.translate(captionTranslation) + ": "
            val text = caption + data.joinToString(", ")
            val spannable = SpannableStringBuilder(text)
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold style from extending to text inserted at
            // either edge of the caption.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0, caption.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannable
        }
    }

    private fun bindMovieInfo(item: Content) {
        // Without a legacy playable, neither the card nor the description is bound.
        val playable = item.legacyPlayable ?: return
        binding?.let {
            cardUtils.bindPlayable(playable, it.cardInfo)
            it.description.setTextOrHide(item.description)
        }
    }

    private fun bindSeriesInfo(item: Content) {
        binding?.let {
            cardUtils.bindSeries(item, it.cardInfo, true)
            it.description.setTextOrHide(item.description)
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        // The snackbar is anchored to the root view and is skipped when no view exists.
        binding?.root?.let { root ->
            Snackbar.make(root, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }
}
