package com.sydelio.feature.counterparties

/**
 * Works out which pages of a scan should become the front and back side of a document.
 *
 * With more than one page, the first page flagged as a back side becomes the back side
 * (page 1 if none is flagged) and the other of the first two pages the front side.
 *
 * @param backSidePages per page, whether it was identified as the back side of a document
 * @param askWhenUnknown whether a single unflagged page asks the operator what to do
 *   ([SideChoice.AskOperator]) rather than committing the front side
 */
fun findSides(backSidePages: List<Boolean>, askWhenUnknown: Boolean): SideChoice {
    if (backSidePages.isEmpty()) {
        throw IllegalArgumentException("A scan has at least one page")
    }
    // indexOf returns -1 when no page is flagged, which becomes null here.
    val flagged = backSidePages.indexOf(true).takeIf { it >= 0 }
    return when {
        backSidePages.size > 1 -> {
            val back = flagged ?: 1
            // For example, [false, true] gives back 1 and front 0, while [true, false] gives back
            // 0 and front 1.
            val front = if (back == 0) 1 else 0
            SideChoice.Sides(front = front, back = back)
        }
        // A lone flagged page yields only a back side.
        flagged != null -> SideChoice.Sides(front = null, back = 0)
        askWhenUnknown -> SideChoice.AskOperator
        else -> SideChoice.Sides(front = 0, back = null)
    }
}

/**
 * Fills in a missing rotation of a two-sided document from the other side's rotation,
 * mirrored as `(360 - angle) % 360`. Lists of any other size are returned unchanged.
 */
fun invertAngles(angles: List<Int?>): List<Int?> {
    if (angles.size != 2) {
        return angles
    }
    val front = angles[0]
    val back = angles[1]
    // For example, [90, null] becomes [90, 270] and [null, 0] becomes [0, 0]. Both null stay null.
    return listOf(front ?: back?.let { (360 - it) % 360 }, back ?: front?.let { (360 - it) % 360 })
}
