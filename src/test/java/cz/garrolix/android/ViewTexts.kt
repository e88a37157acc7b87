package cz.garrolix.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The texts a user sees in the view and its children. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

/** The texts shown in the list's rows, each row's texts joined by "|". */
fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString("|") }

fun RecyclerView.click(text: String) = (0 until childCount).map { getChildAt(it) }.first { text in texts(it) }.performClick()
