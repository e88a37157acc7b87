package cz.garrolix.android.screens.left_drawer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/**
 * The fragment this container holds, as FragmentContainerView.getFragment() gives it from fragment
 * 1.4 on; the build's fragment 1.3.6 lacks it. The container must sit in a fragment's view.
 */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> FragmentContainerView.getFragment(): F =
        FragmentManager.findFragment<Fragment>(this).childFragmentManager.findFragmentById(id) as F
