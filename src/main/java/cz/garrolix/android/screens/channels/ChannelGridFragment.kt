package cz.garrolix.android.screens.channels

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R

/**
 * The channel list as a grid of names.
 */
class ChannelGridFragment : ChannelListFragment() {

    override val itemLayout = R.layout.cell_channel

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)
}
