// Stand-in for paging-compose's Android-only PagingPlaceholderKey (a Parcelable there): a plain key.
package androidx.paging.compose

data class PagingPlaceholderKey(private val index: Int)
