/*
 * Pairs a category with the nested paging adapter that shows its items.
 */
package cz.garrolix.android.content.adapter

import androidx.databinding.ViewDataBinding

import cz.garrolix.android.entities.content.Content

data class CategoryContentAdapterItem(
    val content: Content,
    val adapter: CategoryContentPagingAdapter<out ViewDataBinding>,
)
