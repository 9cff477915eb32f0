/*
 * Maps each string key of the catalog feature to its stored text. It does this by building, on
 * demand, a StringResource that names a byte range in two .cvr files: a Spanish one and a default
 * one. A caller reads an extension property on Res.string. Its getter reads the private Lazy
 * holder for that key, and the holder's block constructs the StringResource from the key, the name
 * and two ResourceItem entries. The holders are the only shared state, and because each one is
 * lazy, no call order is required. The file-wide opt-in is what lets this code use compose
 * resources API marked InternalResourceApi.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.sydelio.feature.catalog.resources

import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every accessor below reads a private Lazy, so each StringResource is built on its first read and
 * the same instance is returned on every later read. Kotlin's lazy with no mode argument is
 * synchronized, so concurrent first reads still build only one instance. Holders that are never
 * read are never built, which is why all of them can be declared at file level.
 */
public val Res.string.addPriceTierLabel: StringResource
  get() = addPriceTierLabelHolder.value

/**
 * Like every accessor here, this getter adds no logic of its own. Renaming it changes the public
 * name that callers use, but not the key "background_color" that the holder passes to
 * StringResource.
 */
public val Res.string.backgroundColor: StringResource
  get() = backgroundColorHolder.value

public val Res.string.buttonCreateCategory: StringResource
  get() = buttonCreateCategoryHolder.value

public val Res.string.buttonCreateCommodity: StringResource
  get() = buttonCreateCommodityHolder.value

public val Res.string.buttonNameLabel: StringResource
  get() = buttonNameLabelHolder.value

public val Res.string.categoryFilter: StringResource
  get() = categoryFilterHolder.value

public val Res.string.categoryNameDuplicateMessage: StringResource
  get() = categoryNameDuplicateMessageHolder.value

public val Res.string.commodityNameDuplicateMessage: StringResource
  get() = commodityNameDuplicateMessageHolder.value

public val Res.string.createCategoryFirstMessage: StringResource
  get() = createCategoryFirstMessageHolder.value

public val Res.string.createDefaultPriceListLabel: StringResource
  get() = createDefaultPriceListLabelHolder.value

public val Res.string.createNewPriceListLabel: StringResource
  get() = createNewPriceListLabelHolder.value

public val Res.string.editPriceTitle: StringResource
  get() = editPriceTitleHolder.value

public val Res.string.isVehicleLabel: StringResource
  get() = isVehicleLabelHolder.value

public val Res.string.labelPriceUnit: StringResource
  get() = labelPriceUnitHolder.value

/**
 * Accessor and holder names are camelCase forms of the snake_case key. Only the key strings inside
 * the holder decide which entry is read, so the compiler would not notice if a name and its key
 * disagreed.
 */
public val Res.string.maxWeightWithValueLabel: StringResource
  get() = maxWeightWithValueLabelHolder.value

public val Res.string.minWeightNoneLabel: StringResource
  get() = minWeightNoneLabelHolder.value

/**
 * min_weight_none_label sorts before minimum_weight_label because the underscore byte (0x5F) is
 * lower than the letter i (0x69). The holders and their offsets follow that same order.
 */
public val Res.string.minimumWeightLabel: StringResource
  get() = minimumWeightLabelHolder.value

public val Res.string.minimumWeightNotAscendingMessage: StringResource
  get() = minimumWeightNotAscendingMessageHolder.value

public val Res.string.minimumWeightRequiredMessage: StringResource
  get() = minimumWeightRequiredMessageHolder.value

public val Res.string.newPriceListDefaultName: StringResource
  get() = newPriceListDefaultNameHolder.value

public val Res.string.newPriceListTitle: StringResource
  get() = newPriceListTitleHolder.value

public val Res.string.noPriceListMessage: StringResource
  get() = noPriceListMessageHolder.value

public val Res.string.priceFormulaDivisionByZeroMessage: StringResource
  get() = priceFormulaDivisionByZeroMessageHolder.value

public val Res.string.priceFormulaErrorLabel: StringResource
  get() = priceFormulaErrorLabelHolder.value

public val Res.string.priceFormulaInsertVariableLabel: StringResource
  get() = priceFormulaInsertVariableLabelHolder.value

public val Res.string.priceFormulaInvalidMessage: StringResource
  get() = priceFormulaInvalidMessageHolder.value

public val Res.string.priceFormulaLabel: StringResource
  get() = priceFormulaLabelHolder.value

public val Res.string.priceFormulaResultLabel: StringResource
  get() = priceFormulaResultLabelHolder.value

public val Res.string.priceFormulaUnknownVariableMessage: StringResource
  get() = priceFormulaUnknownVariableMessageHolder.value

public val Res.string.priceListCreateErrorMessage: StringResource
  get() = priceListCreateErrorMessageHolder.value

public val Res.string.priceListCreatedMessage: StringResource
  get() = priceListCreatedMessageHolder.value

public val Res.string.priceListNameExistsMessage: StringResource
  get() = priceListNameExistsMessageHolder.value

public val Res.string.priceNumberOnlyMessage: StringResource
  get() = priceNumberOnlyMessageHolder.value

public val Res.string.priceVariableDeleteMessage: StringResource
  get() = priceVariableDeleteMessageHolder.value

public val Res.string.priceVariableDeleteTitle: StringResource
  get() = priceVariableDeleteTitleHolder.value

public val Res.string.priceVariableEffectiveLabel: StringResource
  get() = priceVariableEffectiveLabelHolder.value

public val Res.string.priceVariableInUseMessage: StringResource
  get() = priceVariableInUseMessageHolder.value

public val Res.string.priceVariableInUseTitle: StringResource
  get() = priceVariableInUseTitleHolder.value

public val Res.string.priceVariableLabel: StringResource
  get() = priceVariableLabelHolder.value

public val Res.string.priceVariableNameInvalidMessage: StringResource
  get() = priceVariableNameInvalidMessageHolder.value

public val Res.string.priceVariableNameTakenMessage: StringResource
  get() = priceVariableNameTakenMessageHolder.value

public val Res.string.priceVariableUseLine: StringResource
  get() = priceVariableUseLineHolder.value

public val Res.string.priceVariableValueInvalidMessage: StringResource
  get() = priceVariableValueInvalidMessageHolder.value

public val Res.string.priceVariableValueLabel: StringResource
  get() = priceVariableValueLabelHolder.value

public val Res.string.priceVariablesEmptyMessage: StringResource
  get() = priceVariablesEmptyMessageHolder.value

public val Res.string.priceVariablesLabel: StringResource
  get() = priceVariablesLabelHolder.value

/**
 * The price_variables_ keys come before prices_not_loaded_message because "price_" sorts before
 * "prices", the underscore being lower than s.
 */
public val Res.string.priceVariablesNoneLabel: StringResource
  get() = priceVariablesNoneLabelHolder.value

public val Res.string.pricesNotLoadedMessage: StringResource
  get() = pricesNotLoadedMessageHolder.value

public val Res.string.pricingUnitOptionLabel: StringResource
  get() = pricingUnitOptionLabelHolder.value

public val Res.string.publicPriceLabel: StringResource
  get() = publicPriceLabelHolder.value

public val Res.string.purchasableLabel: StringResource
  get() = purchasableLabelHolder.value

public val Res.string.quickWordLabel: StringResource
  get() = quickWordLabelHolder.value

public val Res.string.removePriceTierLabel: StringResource
  get() = removePriceTierLabelHolder.value

public val Res.string.sellableLabel: StringResource
  get() = sellableLabelHolder.value

/**
 * This last accessor, like the others, appears in the same order as the holders below. Keeping
 * both lists in key order makes it easy to match each accessor to the holder whose offsets it
 * returns.
 */
public val Res.string.textColor: StringResource
  get() = textColorHolder.value

/**
 * Each ResourceItem names one .cvr file, a byte offset into it and a byte length. Here the Spanish
 * value occupies bytes 10 through 69 (10 + 60 − 1) and the default value bytes 10 through 57 (10 +
 * 48 − 1). Neither file places its first entry at 0, so the bytes before offset 10 belong to no
 * entry listed here. Changing the text of one value changes its length and moves every later
 * offset in that file. These numbers therefore have to be rewritten together with the file, not
 * patched one holder at a time.
 */
private val addPriceTierLabelHolder: Lazy<StringResource> = lazy {
    // The item qualified with LanguageQualifier("es") serves a Spanish locale. The item with an
    // empty qualifier set carries no conditions and is the fallback for every other locale.
    // Without it, other locales would have no value for this key. The first argument is the key
    // with a "string:" prefix, and every holder in this file keeps that pairing.
    StringResource("string:add_price_tier_label", "add_price_tier_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 10, 60),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 10, 48),
    ))
}

/**
 * Offsets form a chain: within one file each entry starts one byte past the end of the previous
 * entry. Default: 10 + 48 + 1 = 59. Spanish: 10 + 60 + 1 = 71. The chain follows the order of the
 * declarations here, which is ascending key order, so inserting or removing a key shifts the
 * offsets of every holder below it.
 */
private val backgroundColorHolder: Lazy<StringResource> = lazy {
    // Before this key the Spanish offset leads the default one by 71 − 59 = 12 bytes. Because the
    // Spanish value is 4 bytes shorter here (44 against 48), the lead at the next key is 116 − 108
    // = 8.
    StringResource("string:background_color", "background_color", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 71, 44),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 59, 48),
    ))
}

/**
 * Checked against the chain, the default entry is 59 + 48 + 1 = 108 and the Spanish entry is 71 +
 * 44 + 1 = 116. A length that does not match the file would cut the value short or run into the
 * next entry's bytes.
 */
private val buttonCreateCategoryHolder: Lazy<StringResource> = lazy {
    // The lead grows back from 8 to 12 here, since the Spanish value is 54 bytes against 50. The
    // next offsets, 171 and 159, differ by exactly 12.
    StringResource("string:button_create_category", "button_create_category", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 116, 54),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 108, 50),
    ))
}

/**
 * The Spanish value is shorter than the default one here (51 against 55 bytes), while most keys
 * are longer in Spanish. The two files drift apart by a different amount at each key, so an offset
 * taken from one file never applies to the other.
 */
private val buttonCreateCommodityHolder: Lazy<StringResource> = lazy {
    // Chain check: Spanish 171 + 51 + 1 = 223 and default 159 + 55 + 1 = 215, which are the
    // offsets of button_name_label below.
    StringResource("string:button_create_commodity", "button_create_commodity", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 171, 51),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 159, 55),
    ))
}

/**
 * Starts at 223 and 215, as the previous entry predicts. With 49 against 41 bytes, the Spanish
 * lead rises from 8 to 16, giving 273 and 257 for category_filter.
 */
private val buttonNameLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:button_name_label", "button_name_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 223, 49),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 215, 41),
    ))
}

/**
 * Spanish 273 + 55 + 1 = 329 and default 257 + 47 + 1 = 305 are the next offsets. The lead rises
 * by 8, to 24.
 */
private val categoryFilterHolder: Lazy<StringResource> = lazy {
    StringResource("string:category_filter", "category_filter", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 273, 55),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 257, 47),
    ))
}

/**
 * The 16-byte length difference here (95 against 79) is one of the larger steps. It takes the lead
 * from 24 to 40, as 425 − 385 confirms.
 */
private val categoryNameDuplicateMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:category_name_duplicate_message", "category_name_duplicate_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 329, 95),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 305, 79),
    ))
}

/**
 * Ends where the chain expects in each file: 425 + 92 + 1 = 518 and 385 + 80 + 1 = 466. The
 * 12-byte length difference raises the lead from 40 to 52.
 */
private val commodityNameDuplicateMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:commodity_name_duplicate_message", "commodity_name_duplicate_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 425, 92),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 385, 80),
    ))
}

/**
 * Both languages have the same length, 117 bytes, yet they start at 518 and 466. Equal lengths do
 * not give equal offsets, because the 52-byte gap built up by earlier keys carries over unchanged.
 */
private val createCategoryFirstMessageHolder: Lazy<StringResource> = lazy {
    // Chain check: 518 + 117 + 1 = 636 and 466 + 117 + 1 = 584, the offsets of
    // create_default_price_list_label.
    StringResource("string:create_category_first_message", "create_category_first_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 518, 117),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 466, 117),
    ))
}

/**
 * A Spanish value of 91 against a default of 75 bytes moves the lead from 52 to 68. The next
 * offsets are 636 + 91 + 1 = 728 and 584 + 75 + 1 = 660.
 */
private val createDefaultPriceListLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:create_default_price_list_label", "create_default_price_list_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 636, 91),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 584, 75),
    ))
}

/**
 * The lead goes from 68 to 80 here (75 against 63 bytes), which matches 804 − 724 at
 * edit_price_title.
 */
private val createNewPriceListLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:create_new_price_list_label", "create_new_price_list_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 728, 75),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 660, 63),
    ))
}

/**
 * The two values differ by 4 bytes, 44 against 40. So the next key starts at 804 + 44 + 1 = 849
 * and 724 + 40 + 1 = 765, a lead of 84.
 */
private val editPriceTitleHolder: Lazy<StringResource> = lazy {
    StringResource("string:edit_price_title", "edit_price_title", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 804, 44),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 724, 40),
    ))
}

/**
 * Equal 40-byte lengths leave the 84-byte lead unchanged, so label_price_unit starts at 890 and
 * 806.
 */
private val isVehicleLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:is_vehicle_label", "is_vehicle_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 849, 40),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 765, 40),
    ))
}

/**
 * Spanish 48 against default 40 bytes turns the lead of 84 into 92, as 939 − 847 at the next key
 * shows.
 */
private val labelPriceUnitHolder: Lazy<StringResource> = lazy {
    StringResource("string:label_price_unit", "label_price_unit", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 890, 48),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 806, 40),
    ))
}

/**
 * Here the default value is the longer one (63 against 59), so the lead drops from 92 to 88: 999 −
 * 911 = 88.
 */
private val maxWeightWithValueLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:max_weight_with_value_label", "max_weight_with_value_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 939, 59),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 847, 63),
    ))
}

/**
 * Both lengths are 57 bytes. The next offsets, 999 + 57 + 1 = 1057 and 911 + 57 + 1 = 969, keep
 * the 88-byte lead.
 */
private val minWeightNoneLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:min_weight_none_label", "min_weight_none_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 999, 57),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 911, 57),
    ))
}

/**
 * A default of 48 bytes against a Spanish 44 lowers the lead to 84, as 1102 − 1018 shows.
 */
private val minimumWeightLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:minimum_weight_label", "minimum_weight_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1057, 44),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 969, 48),
    ))
}

/**
 * Again the default is longer, 120 against 116, so the lead falls to 80. The next offsets are 1102
 * + 116 + 1 = 1219 and 1018 + 120 + 1 = 1139.
 */
private val minimumWeightNotAscendingMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:minimum_weight_not_ascending_message", "minimum_weight_not_ascending_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1102, 116),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1018, 120),
    ))
}

/**
 * Spanish 79 against 75 bytes restores the lead to 84. The next offsets are 1299 and 1215.
 */
private val minimumWeightRequiredMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:minimum_weight_required_message", "minimum_weight_required_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1219, 79),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1139, 75),
    ))
}

/**
 * The lead of 84 rises by 12 (67 against 55 bytes) to 96, which 1367 − 1271 checks.
 */
private val newPriceListDefaultNameHolder: Lazy<StringResource> = lazy {
    StringResource("string:new_price_list_default_name", "new_price_list_default_name", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1299, 67),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1215, 55),
    ))
}

/**
 * At 60 against 48 bytes, the lead of 96 becomes 108: 1367 + 60 + 1 = 1428 and 1271 + 48 + 1 =
 * 1320.
 */
private val newPriceListTitleHolder: Lazy<StringResource> = lazy {
    StringResource("string:new_price_list_title", "new_price_list_title", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1367, 60),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1271, 48),
    ))
}

/**
 * A 24-byte length difference (113 against 89) is the biggest step up to this point. It takes the
 * lead from 108 to 132.
 */
private val noPriceListMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:no_price_list_message", "no_price_list_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1428, 113),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1320, 89),
    ))
}

/**
 * Both files give this value 70 bytes. The lead stays at 132, and the next entries begin at 1613
 * and 1481.
 */
private val priceFormulaDivisionByZeroMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_division_by_zero_message", "price_formula_division_by_zero_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1542, 70),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1410, 70),
    ))
}

/**
 * Default 53 against Spanish 57 bytes: 1613 + 57 + 1 = 1671 and 1481 + 53 + 1 = 1535, a lead of
 * 136.
 */
private val priceFormulaErrorLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_error_label", "price_formula_error_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1613, 57),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1481, 53),
    ))
}

/**
 * The lead of 136 grows by 12 (87 against 75 bytes) to 148, which 1759 − 1611 confirms.
 */
private val priceFormulaInsertVariableLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_insert_variable_label", "price_formula_insert_variable_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1671, 87),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1535, 75),
    ))
}

/**
 * Spanish 73 and default 65 bytes put the next entries at 1833 and 1677, a lead of 156.
 */
private val priceFormulaInvalidMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_invalid_message", "price_formula_invalid_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1759, 73),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1611, 65),
    ))
}

/**
 * A lead of 156 plus the 4-byte difference (51 against 47) gives 160, seen at 1885 − 1725.
 */
private val priceFormulaLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_label", "price_formula_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1833, 51),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1677, 47),
    ))
}

/**
 * Both lengths are 42 bytes, so the next offsets, 1928 and 1768, still differ by 160.
 */
private val priceFormulaResultLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_result_label", "price_formula_result_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1885, 42),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1725, 42),
    ))
}

/**
 * At 94 against 86 bytes the lead becomes 168, the value that the price_list_created_message
 * comment starts from.
 */
private val priceFormulaUnknownVariableMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_formula_unknown_variable_message", "price_formula_unknown_variable_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 1928, 94),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1768, 86),
    ))
}

/**
 * Equal 111-byte lengths keep the lead at 168: 2023 + 111 + 1 = 2135 and 1855 + 111 + 1 = 1967.
 */
private val priceListCreateErrorMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_list_create_error_message", "price_list_create_error_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2023, 111),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1855, 111),
    ))
}

/**
 * Here the Spanish value is 12 bytes shorter than the default one (66 against 78). Before this
 * key, the Spanish offsets lead the default ones by 2023 − 1855 = 168 bytes. After it, the lead is
 * 2202 − 2046 = 156 = 168 − 12. Each key's length difference adds to or subtracts from that
 * running gap.
 */
private val priceListCreatedMessageHolder: Lazy<StringResource> = lazy {
    // Chain check: 2135 + 66 + 1 = 2202 and 1967 + 78 + 1 = 2046, the offsets used by
    // price_list_name_exists_message.
    StringResource("string:price_list_created_message", "price_list_created_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2135, 66),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 1967, 78),
    ))
}

/**
 * At 102 against 94 bytes the lead of 156 rises to 164. The next offsets are 2305 and 2141.
 */
private val priceListNameExistsMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_list_name_exists_message", "price_list_name_exists_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2202, 102),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2046, 94),
    ))
}

/**
 * One of the longer entries, at 165 and 153 bytes: 2305 + 165 + 1 = 2471 and 2141 + 153 + 1 =
 * 2295, a lead of 176.
 */
private val priceNumberOnlyMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_number_only_message", "price_number_only_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2305, 165),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2141, 153),
    ))
}

/**
 * At 89 against 85 bytes the lead rises to 180, as 2561 − 2381 shows.
 */
private val priceVariableDeleteMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_delete_message", "price_variable_delete_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2471, 89),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2295, 85),
    ))
}

/**
 * At 59 against 51 bytes the next entries start at 2621 and 2433, a lead of 188.
 */
private val priceVariableDeleteTitleHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_delete_title", "price_variable_delete_title", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2561, 59),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2381, 51),
    ))
}

/**
 * Both lengths are 54 bytes. The lead stays at 188, and the next entries are at 2676 and 2488.
 */
private val priceVariableEffectiveLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_effective_label", "price_variable_effective_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2621, 54),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2433, 54),
    ))
}

/**
 * At 93 against 89 bytes: 2676 + 93 + 1 = 2770 and 2488 + 89 + 1 = 2578, a lead of 192.
 */
private val priceVariableInUseMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_in_use_message", "price_variable_in_use_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2676, 93),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2488, 89),
    ))
}

/**
 * At 59 against 55 bytes the lead rises to 196, which 2830 − 2634 checks.
 */
private val priceVariableInUseTitleHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_in_use_title", "price_variable_in_use_title", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2770, 59),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2578, 55),
    ))
}

/**
 * At 52 against 48 bytes the next entries start at 2883 and 2683, a lead of 200.
 */
private val priceVariableLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_label", "price_variable_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2830, 52),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2634, 48),
    ))
}

/**
 * At 135 against 119 bytes this key adds 16, giving the 216-byte lead that the next holder's
 * comment starts from: 2883 + 135 + 1 = 3019 and 2683 + 119 + 1 = 2803.
 */
private val priceVariableNameInvalidMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_name_invalid_message", "price_variable_name_invalid_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 2883, 135),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2683, 119),
    ))
}

/**
 * Chain check: 3019 + 89 + 1 = 3109 and 2803 + 97 + 1 = 2901, the offsets of
 * price_variable_use_line.
 */
private val priceVariableNameTakenMessageHolder: Lazy<StringResource> = lazy {
    // The default value is longer than the Spanish one here (97 against 89 bytes), so the gap
    // between the two files shrinks by 8 at this key. The next holder confirms it: 3109 − 2901 =
    // 208 = (3019 − 2803) − 8.
    StringResource("string:price_variable_name_taken_message", "price_variable_name_taken_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3019, 89),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2803, 97),
    ))
}

/**
 * These equal 55-byte lengths begin a run of three keys whose lengths match in both files. The
 * lead therefore holds at 208 through price_variable_value_label.
 */
private val priceVariableUseLineHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_use_line", "price_variable_use_line", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3109, 55),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2901, 55),
    ))
}

/**
 * Both files give this value 96 bytes: 3165 + 96 + 1 = 3262 and 2957 + 96 + 1 = 3054.
 */
private val priceVariableValueInvalidMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_value_invalid_message", "price_variable_value_invalid_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3165, 96),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 2957, 96),
    ))
}

/**
 * Both lengths are 42 bytes. The next entries are at 3305 and 3097, still 208 apart.
 */
private val priceVariableValueLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variable_value_label", "price_variable_value_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3262, 42),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3054, 42),
    ))
}

/**
 * This is the longest entry in either file: 309 bytes in Spanish and 265 in the default file. The
 * next key starts right after it, at 3305 + 309 + 1 = 3615 and at 3097 + 265 + 1 = 3363.
 */
private val priceVariablesEmptyMessageHolder: Lazy<StringResource> = lazy {
    // Its 44-byte length difference (309 against 265) is the largest single step in the chain. It
    // raises the lead from 208 to 252.
    StringResource("string:price_variables_empty_message", "price_variables_empty_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3305, 309),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3097, 265),
    ))
}

/**
 * At 57 against 49 bytes the lead of 252 becomes 260, which 3673 − 3413 checks.
 */
private val priceVariablesLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variables_label", "price_variables_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3615, 57),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3363, 49),
    ))
}

/**
 * At 78 against 66 bytes the next entries start at 3752 and 3480, a lead of 272.
 */
private val priceVariablesNoneLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:price_variables_none_label", "price_variables_none_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3673, 78),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3413, 66),
    ))
}

/**
 * At 129 against 97 bytes this key adds 32, so pricing_unit_option_label starts at 3882 and 3578,
 * which are 304 apart.
 */
private val pricesNotLoadedMessageHolder: Lazy<StringResource> = lazy {
    StringResource("string:prices_not_loaded_message", "prices_not_loaded_message", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3752, 129),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3480, 97),
    ))
}

/**
 * Both lengths are 49 bytes: 3882 + 49 + 1 = 3932 and 3578 + 49 + 1 = 3628.
 */
private val pricingUnitOptionLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:pricing_unit_option_label", "pricing_unit_option_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3882, 49),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3578, 49),
    ))
}

/**
 * At 82 against 62 bytes this key adds 20, giving a lead of 324. The next entries are at 4015 and
 * 3691.
 */
private val publicPriceLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:public_price_label", "public_price_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 3932, 82),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3628, 62),
    ))
}

/**
 * Both lengths are 41 bytes. The next entries are at 4057 and 3733, still 324 apart.
 */
private val purchasableLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:purchasable_label", "purchasable_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 4015, 41),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3691, 41),
    ))
}

/**
 * At 44 against 40 bytes the lead becomes 328, seen as 4102 − 3774.
 */
private val quickWordLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:quick_word_label", "quick_word_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 4057, 44),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3733, 40),
    ))
}

/**
 * At 63 against 55 bytes the next entries start at 4166 and 3830, which are 336 apart.
 */
private val removePriceTierLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:remove_price_tier_label", "remove_price_tier_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 4102, 63),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3774, 55),
    ))
}

/**
 * At 38 against 34 bytes: 4166 + 38 + 1 = 4205 and 3830 + 34 + 1 = 3865, the offsets of the last
 * entry.
 */
private val sellableLabelHolder: Lazy<StringResource> = lazy {
    StringResource("string:sellable_label", "sellable_label", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 4166, 38),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3830, 34),
    ))
}

/**
 * This is the last entry in both files. It ends at byte 4205 + 38 = 4243 in the Spanish file and
 * at 3865 + 34 = 3899 in the default file. A file shorter than that cannot hold this value at the
 * stated position.
 */
private val textColorHolder: Lazy<StringResource> = lazy {
    // The lead is 4205 − 3865 = 340 at the start of this entry. This key's 4-byte length
    // difference then gives the 344-byte gap between the two stated file ends, 4243 − 3899.
    StringResource("string:text_color", "text_color", setOf(
        ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.catalog.resources/values-es/strings.commonMain.cvr", 4205, 38),
        ResourceItem(emptySet(), "composeResources/com.sydelio.feature.catalog.resources/values/strings.commonMain.cvr", 3865, 34),
    ))
}
