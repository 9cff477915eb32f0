/*
 * Turns a store read into a paged flow. Each emission of store.observe starts a new Pager through
 * flatMapLatest, which drops the old one. The Pager's source loads pages by limit and row offset
 * on Dispatchers.IO.
 */
package com.sydelio.domain.counterparties

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.sydelio.domain.store.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

/** Pages of [read] (limit, offset), paged again from the start after every write to the store. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T : Any> Store.paged(pageSize: Int, read: (limit: Int, offset: Int) -> List<T>): Flow<PagingData<T>> =
    observe { }.flatMapLatest {
        Pager(PagingConfig(pageSize = pageSize, enablePlaceholders = false)) {
            object : PagingSource<Int, T>() {
                /**
                 * No refresh key is given, so every refresh starts again at offset 0.
                 */
                override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
                    val offset = params.key ?: 0
                    val rows = withContext(Dispatchers.IO) { read(params.loadSize, offset) }
                    // With loadSize 20 at offset 40, a full page gives previous key 20 and next
                    // key 60, while 12 rows end the list. Offset 0 has no previous page.
                    return LoadResult.Page(rows, if (offset == 0) null else maxOf(0, offset - params.loadSize), if (rows.size < params.loadSize) null else offset + rows.size)
                }
            }
        }.flow
    }
