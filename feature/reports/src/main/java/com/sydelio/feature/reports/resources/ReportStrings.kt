/*
 * Declares typed handles for the reports feature's UI strings. Each handle is an extension
 * property on Res.string that returns a StringResource describing where its text lives. Every
 * handle is built lazily and pairs a Spanish-qualified item with an unqualified default item, and
 * both items point into string files by offset and size. The Compose resources runtime resolves a
 * handle against the current environment and falls back to the unqualified item when no qualifier
 * matches. The opt-in is needed because ResourceItem and this StringResource constructor are
 * marked internal to the library.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.feature.reports.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Built on first access only. The default lazy mode synchronizes initialization, so concurrent
 * first reads still construct a single StringResource that every later read shares.
 */
private val allLocationsLabelLazy: Lazy<StringResource> = lazy {
  // Arguments are the resource id, the key and the set of locale variants. Every id in this file
  // is its key prefixed with string:, and each key matches the property name exposed below.
  StringResource(
    "string:all_locations_label",
    "all_locations_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        10L,
        55L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 10L, 47L),
    ),
  )
}

/**
 * The getter returns the cached instance, so repeated reads during composition yield the same
 * object and allocate nothing after the first.
 */
public val Res.string.all_locations_label: StringResource
  get() = allLocationsLabelLazy.value

/**
 * Within each file, entries are packed in order, and each offset equals the previous offset plus
 * its size plus one. Here the default item starts at 58 because the previous default entry started
 * at 10 with size 47, and 10 + 47 + 1 = 58. The Spanish item likewise gives 10 + 55 + 1 = 66.
 */
private val avgPricePerLbLabelLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:avg_price_per_lb_label",
    "avg_price_per_lb_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        66L,
        58L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 58L, 54L),
    ),
  )
}

public val Res.string.avg_price_per_lb_label: StringResource
  get() = avgPricePerLbLabelLazy.value

/**
 * Offsets differ between the two files because the Spanish entries have different sizes. For this
 * key, the Spanish item is at 125 with 36 bytes and the default is at 113 with 32 bytes. Changing
 * an entry's size shifts only the later offsets in that same file.
 */
private val chartsTabLabelLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:charts_tab_label",
    "charts_tab_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        125L,
        36L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 113L, 32L),
    ),
  )
}

public val Res.string.charts_tab_label: StringResource
  get() = chartsTabLabelLazy.value

private val reportGroupingDayLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:report_grouping_day",
    "report_grouping_day",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        162L,
        35L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 146L, 31L),
    ),
  )
}

public val Res.string.report_grouping_day: StringResource
  get() = reportGroupingDayLazy.value

/**
 * Sizes are not tied across locales: here the Spanish entry is 33 bytes and the default is 37. One
 * locale's length says nothing about another's.
 */
private val reportGroupingMonthLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:report_grouping_month",
    "report_grouping_month",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        198L,
        33L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 178L, 37L),
    ),
  )
}

public val Res.string.report_grouping_month: StringResource
  get() = reportGroupingMonthLazy.value

private val reportGroupingWeekLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:report_grouping_week",
    "report_grouping_week",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        232L,
        36L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 216L, 36L),
    ),
  )
}

public val Res.string.report_grouping_week: StringResource
  get() = reportGroupingWeekLazy.value

private val reportGroupingYearLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:report_grouping_year",
    "report_grouping_year",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        269L,
        36L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 253L, 36L),
    ),
  )
}

public val Res.string.report_grouping_year: StringResource
  get() = reportGroupingYearLazy.value

private val reportLoadingMessageLazy: Lazy<StringResource> = lazy {
  // The order of items in the set does not pick the result. The runtime matches qualifiers against
  // the environment, and the unqualified item serves as the fallback.
  StringResource(
    "string:report_loading_message",
    "report_loading_message",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        306L,
        66L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 290L, 54L),
    ),
  )
}

public val Res.string.report_loading_message: StringResource
  get() = reportLoadingMessageLazy.value

/**
 * The default offset 345 follows the loading message entry at 290 with size 54, since 290 + 54 + 1
 * = 345, consistent with the packing rule.
 */
private val reportPaymentsCountLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:report_payments_count",
    "report_payments_count",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        373L,
        45L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 345L, 49L),
    ),
  )
}

public val Res.string.report_payments_count: StringResource
  get() = reportPaymentsCountLazy.value

private val summariesTabLabelLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:summaries_tab_label",
    "summaries_tab_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        419L,
        43L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 395L, 39L),
    ),
  )
}

public val Res.string.summaries_tab_label: StringResource
  get() = summariesTabLabelLazy.value

/**
 * This key is also counted by the packing rule in both files: Spanish 419 + 43 + 1 = 463 and
 * default 395 + 39 + 1 = 435.
 */
private val talliesTabLabelLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:tallies_tab_label",
    "tallies_tab_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        463L,
        37L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 435L, 37L),
    ),
  )
}

public val Res.string.tallies_tab_label: StringResource
  get() = talliesTabLabelLazy.value

/**
 * This is the last entry in both files. It ends at 501 + 28 = 529 in the Spanish file and at 473 +
 * 28 = 501 in the default file.
 */
private val xAxisLabelLazy: Lazy<StringResource> = lazy {
  StringResource(
    "string:x_axis_label",
    "x_axis_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.sydelio.feature.reports.resources/values-es/strings.commonMain.cvr",
        501L,
        28L,
      ),
      ResourceItem(emptySet(), "composeResources/com.sydelio.feature.reports.resources/values/strings.commonMain.cvr", 473L, 28L),
    ),
  )
}

/**
 * The property is public while its lazy backing value is private, so code outside this file can
 * reach the handle only through this getter.
 */
public val Res.string.x_axis_label: StringResource
  get() = xAxisLabelLazy.value
