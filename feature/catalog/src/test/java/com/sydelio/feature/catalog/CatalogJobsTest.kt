/*
 * Drives the catalog view models end to end against the fixture's graph. Categories, commodities,
 * price lists, price variables and quick words are created through the same view model calls the
 * screens use. They are then read back through list view models or repositories. Each step waits
 * on a state flow or condition before the next, because the view models finish their work on the
 * fixture's main thread rather than inside the call. Some tests write rows straight into the store
 * or repositories to set up cases the screens cannot create, such as a ticket line that uses a
 * commodity.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CommoditySave
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.core.model.price.PriceDraft
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.categoryNameDuplicateMessage
import java.math.BigDecimal
import kotlin.io.path.listDirectoryEntries
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test

class CatalogJobsTest : CatalogFixture() {
    /**
     * Looks up the assisted factory by its class. Passing null starts a new category, and passing
     * an id edits an existing one.
     */
    private fun category(id: CategoryId?) =
        (graph.catalog.assistedFactories.getValue(CategoryViewModel.Factory::class)() as CategoryViewModel.Factory).create(id)

    private fun commodity(id: CommodityId?) =
        (graph.catalog.assistedFactories.getValue(CatalogViewModel.CatalogViewModelFactory::class)() as CatalogViewModel.CatalogViewModelFactory)
            .create(id?.value)

    private fun newCategory(name: String): CategoryId {
        val vm = category(null)
        // The name is typed only once loading has finished and editing is allowed.
        vm.stateFlow.await { !it.busy && it.canEdit }
        vm.nameState.edit { replace(0, length, name) }
        // As the duplicate test below shows, refresh is what brings nameError up to date with the
        // typed name. save follows it.
        vm.refresh()
        vm.save()
        vm.stateFlow.await { it.navigateBack }
        // save does not return the new id, so the id is found by name among the account's
        // categories. single throws if the name matches none or more than one.
        return runBlocking { graph.catalog.categoryRepository.getCategories(graph.session.account.id) }.single { it.name == name }.id
    }

    private fun newCommodity(name: String, categoryId: CategoryId, unit: UnitOfMeasure = UnitOfMeasure.Pound): CommodityId {
        val vm = commodity(null)
        vm.state.await { it.isLoaded && it.canEdit }
        // The id is made here and passed inside CommoditySave, so the caller knows it without
        // reading it back.
        val id = CommodityId()
        vm.saveCommodity(CommoditySave(id, graph.session.account.id, name, null, categoryId, unit, false, null, null, true, true, false))
        vm.state.await { it.isDone }
        return id
    }

    @Test
    fun categoriesAreCreatedRenamedAndCheckedForDuplicates() {
        val metals = newCategory("Metals")
        newCategory("Plastics")
        val duplicate = category(null)
        duplicate.stateFlow.await { !it.busy }
        // Spaces around the name and lower case are used. The duplicate message is still expected,
        // so the check must trim and ignore case when comparing against Metals.
        duplicate.nameState.edit { replace(0, length, " metals ") }
        duplicate.refresh()
        // Reads stateFlow.value right after refresh with no await, so the check must already have
        // run when refresh returns.
        assertEquals(Res.string.categoryNameDuplicateMessage, duplicate.stateFlow.value.nameError)

        val edit = category(metals)
        // Also waits for category != null, so the name field has been filled from the stored row
        // before it is read.
        edit.stateFlow.await { !it.busy && it.canEdit && it.category != null }
        assertEquals("Metals", edit.nameState.text.toString())
        edit.nameState.edit { replace(0, length, "Ferrous") }
        edit.refresh()
        assertNull(edit.stateFlow.value.nameError)
        edit.save()
        edit.stateFlow.await { it.navigateBack }
        // Only Ferrous and Plastics are listed. This shows the rename replaced Metals and the
        // rejected duplicate was never saved.
        viewModel(CategoryListViewModel::class).categories.await { list -> list.map { it.name } == listOf("Ferrous", "Plastics") }
    }

    @Test
    fun commoditiesAreSavedFilteredAndDeleted() {
        val metals = newCategory("Metals")
        val plastics = newCategory("Plastics")
        val copper = newCommodity("Copper", metals, UnitOfMeasure.Kilogram)
        newCommodity("Steel", metals)
        newCommodity("PET", plastics)

        val open = commodity(copper)
        val state = open.state.await { it.isLoaded }
        assertEquals(UnitOfMeasure.Kilogram, state.commoditySave?.unitOfMeasure)
        // validateName takes the commodity's own id. "steel" collides with Steel regardless of
        // case. "Copper" matches only copper itself and so passes.
        assertTrue(state.validateName("steel", copper) != null)
        assertNull(state.validateName("Copper", copper))

        val list = viewModel(CommodityListViewModel::class)
        // "t" matches PET and Steel but not Copper, so the filter ignores case.
        list.updateFilterText("t")
        list.commodities.await { c -> c.map { it.name } == listOf("PET", "Steel") }
        // The Metals category object is taken from the list view model's own categories once both
        // have loaded. Selecting it narrows the filtered list to Steel.
        list.selectedCategory.value = list.categories.await { it.size == 2 }.first { it.id == metals }
        list.commodities.await { c -> c.map { it.name } == listOf("Steel") }

        open.deleteSelected()
        open.state.await { it.isDone }
        // After the delete, clearing the filter still shows only Steel. Copper is gone, and the
        // Metals selection still excludes PET.
        list.updateFilterText("")
        list.commodities.await { c -> c.map { it.name } == listOf("Steel") }
    }

    @Test
    fun aCommodityThatTicketsBoughtIsNotDeletedAndItsScreenStaysOpen() {
        val copper = newCommodity("Copper", newCategory("Metals"))
        // A ticket and a ticket line that refer to copper are written straight into the store, so
        // the commodity is in use.
        graph.store.update("INSERT INTO tickets (id, account_id, number, created_at) VALUES ('t1', ?, 1, '2026-01-02T10:00:00')", graph.session.account.id.value)
        graph.store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES ('t1', ?, '10', '1', '10')", copper.value)
        val open = commodity(copper)
        open.state.await { it.isLoaded && it.canEdit }
        val message = runBlocking {
            // UNDISPATCHED starts the collector at once. It is therefore subscribed to messages
            // before deleteSelected runs.
            val first = async(start = CoroutineStart.UNDISPATCHED) { graph.catalog.messages.messages.first() }
            open.deleteSelected()
            withTimeout(5000) { first.await() }.resolve()
        }
        assertTrue(message.startsWith("Server error"))
        // Once the screen is no longer busy, isDone is still false: the failed delete leaves the
        // screen open, and Copper stays listed.
        assertFalse(open.state.await { !it.isBusy }.isDone)
        assertEquals(listOf("Copper"), viewModel(CommodityListViewModel::class).commodities.await { it.isNotEmpty() }.map { it.name })
    }

    @Test
    fun pricesAreSetWithFormulaTiersAndPrinted() {
        val metals = newCategory("Metals")
        val copper = newCommodity("Copper", metals, UnitOfMeasure.Kilogram)
        // BASE is stored through the repository so the tier formulas below can refer to it.
        runBlocking { graph.catalog.priceRepository.save(graph.session.account.id, "BASE", PriceVariableValue(BigDecimal("2.5")), "") }
        val prices = viewModel(PricesViewModel::class)
        // The screen first reports that a price list is needed. One is created, and its id is
        // awaited before prices are edited.
        prices.needsPriceList.await { it }
        prices.createActivePriceList()
        val listId = prices.priceListId.await { it != null }!!
        waitUntil { prices.canEditPrices }

        var saved = false
        // Two tiers meet at a weight of 100, and each has a null weight on its outer side.
        val tiers = listOf(PriceDraft.Tier(null, Weight(BigDecimal(100)), "BASE * 2"), PriceDraft.Tier(Weight(BigDecimal(100)), null, "BASE + 1"))
        prices.savePrice(PriceDraft(listId, copper, null, null, null, tiers)) { saved = true }
        waitUntil { saved }
        val item = prices.filteredItems.await { it.isNotEmpty() }.single()
        assertEquals(listOf("BASE * 2", "BASE + 1"), item.tiers.map { it.formula })

        prices.printPrices()
        // listDirectoryEntries throws while the print folder does not exist yet. runCatching turns
        // that into false, so polling continues until a printed file appears.
        waitUntil { runCatching { printFolder.listDirectoryEntries().isNotEmpty() }.getOrDefault(false) }
    }

    @Test
    fun priceVariablesAreAddedEditedAndDeletedUnlessInUse() {
        val vm = viewModel(PriceVariablesViewModel::class)
        waitUntil { vm.canAdd() }
        vm.onAddPressed()
        vm.save(PriceVariableForm("BASE", "2.5", "rate", isNew = true))
        vm.variables.await { it.size == 1 }
        // Waits for the first save to finish before pressing add again.
        waitUntil { !vm.isSaving.value }
        vm.onAddPressed()
        vm.save(PriceVariableForm("FEE", "0.1", "", isNew = true))
        vm.variables.await { it.size == 2 }
        waitUntil { !vm.isSaving.value }
        vm.edit(vm.variables.value.first { it.name == "FEE" })
        // edit fills editForm with FEE's current form, and only its value is changed before
        // saving.
        vm.save(vm.editForm.value!!.copy(value = "0.2"))
        vm.variables.await { v -> v.any { it.name == "FEE" && it.value.toString() == "0.2" } }

        val metals = newCategory("Metals")
        val copper = newCommodity("Copper", metals)
        runBlocking {
            // The cast assumes createPriceList succeeds. Any other ApiResult fails the test with a
            // ClassCastException.
            val list = (graph.catalog.priceListRepository.createPriceList(graph.session.account.id, "Main", true) as com.sydelio.core.model.ApiResult.Success).value
            graph.catalog.priceListRepository.savePriceListItem(
                com.sydelio.core.model.price.PriceListItemSave(list, graph.session.account.id, copper, null, null, null),
                listOf(com.sydelio.core.model.price.PriceTierSave(list, graph.session.account.id, null, null, "base * 2")),
            )
        }
        vm.requestDelete(vm.variables.value.first { it.name == "BASE" })
        // BASE is used by Copper's tier, so the delete state is InUse and lists Copper. FEE is
        // unused and gets Confirm instead.
        val inUse = vm.deleteState.await { it != null } as VariableState.InUse
        assertEquals(listOf("Copper"), inUse.uses.map { it.name })
        vm.dismissDelete()
        vm.requestDelete(vm.variables.value.first { it.name == "FEE" })
        assertTrue(vm.deleteState.await { it != null } is VariableState.Confirm)
        vm.confirmDelete()
        vm.variables.await { v -> v.map { it.name } == listOf("BASE") }
    }

    @Test
    fun quickWordsAreAddedEditedReorderedAndDeleted() {
        val vm = viewModel(QuickWordSettingsViewModel::class)
        vm.canEdit.await { it }
        for (label in listOf("Copper", "Brass", "Lead")) {
            // draftWord is polled until it yields a word, which is then relabelled and added.
            waitUntil { vm.draftWord() != null }
            vm.addQuickWord(vm.draftWord()!!.copy(label = label))
            vm.quickWords.await { w -> w.any { it.label == label } }
        }
        val words = vm.quickWords.value
        assertEquals(listOf("Copper", "Brass", "Lead"), words.map { it.label })
        val lead = words[2]
        // updateOrder receives the moved word's id and the whole new order, here with Lead moved
        // to the front.
        vm.updateOrder(lead.id, listOf(lead, words[0], words[1]))
        vm.quickWords.await { w -> w.map { it.label } == listOf("Lead", "Copper", "Brass") }
        // The copy keeps Brass's id with a new label, so it is expected to replace Brass in place.
        // Deleting Copper then leaves Lead followed by Yellow brass.
        vm.addQuickWord(words[1].copy(label = "Yellow brass"))
        vm.deleteQuickWord(words[0])
        vm.quickWords.await { w -> w.map { it.label } == listOf("Lead", "Yellow brass") }
    }
}
