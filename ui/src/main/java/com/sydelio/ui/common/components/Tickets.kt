/*
 * Renders paged ticket summaries as clickable list rows and draws stored pictures from their file
 * path; indexing the LazyPagingItems also drives page loading.
 */
package com.sydelio.ui.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.sydelio.core.model.Picture
import com.sydelio.core.model.TicketSummary
import com.sydelio.ui.designsystem.components.ImageFromPath
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.io.files.Path

/** One row per ticket: its number, date and total. */
fun LazyListScope.ticketItems(items: LazyPagingItems<TicketSummary>, onClick: (TicketSummary) -> Unit) {
    // Rows are keyed by ticket id, so scroll position and row state follow a ticket when pages
    // reload; positions not yet loaded get paging's placeholder key.
    items(items.itemCount, key = items.itemKey { it.id.value.toString() }) { index ->
        val ticket = items[index] ?: return@items
        ListItem(
            headlineContent = { Text("#${ticket.number}") },
            supportingContent = { Text(ticket.createdAt.shortText()) },
            trailingContent = { Text(ticket.total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()) },
            modifier = Modifier.clickable { onClick(ticket) },
        )
    }
}

/**
 * Local date and time in the system zone at each call, with hour and minute padded to two digits,
 * so 9:05 shows as 09:05.
 */
private fun Instant.shortText(): String = toLocalDateTime(TimeZone.currentSystemDefault()).let { "${it.date} ${it.hour.toString().padStart(2, '0')}:${it.minute.toString().padStart(2, '0')}" }

/** A stored picture; [tintColor] is kept for callers that tint placeholders. */
@Composable
fun PictureImage(pictureId: Picture, modifier: Modifier = Modifier, tintColor: Color = Color.Unspecified) {
    ImageFromPath(Path(pictureId.uri), null, modifier)
}
