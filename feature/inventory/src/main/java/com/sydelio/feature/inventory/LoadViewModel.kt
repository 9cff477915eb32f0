/*
 * Holds the screen state for submitting a load of one commodity. Item lists, package summaries,
 * notices and the container come from domain sources as flows. totalWeight is derived from the
 * items, summaries and container. submit uses the cached item and summary lists to call the
 * repository, allowing one call at a time, then queues a back-navigation event that stays listed
 * until removeEvent drops it. Instances are built only through Factory.Impl, which delegates to
 * Injector; Injector takes each dependency from a provider and the commodity id from the caller.
 */
package com.sydelio.feature.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.Container
import com.sydelio.core.model.Item
import com.sydelio.core.model.Notice
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.UserId
import com.sydelio.domain.DraftRepository
import com.sydelio.domain.HistoryQuery
import com.sydelio.domain.ItemQuery
import com.sydelio.domain.ItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory

class LoadViewModel private constructor(
  catalog: HistoryQuery,
  ledger: DraftRepository,
  itemProvider: ItemQuery,
  private val repository: ItemRepository,
  private val source: AccountId,
  private val target: UserId,
  private val commodityId: CommodityId,
) : ViewModel() {

  /**
   * True while no submission is in flight; idleState exposes it read-only for the UI.
   */
  private val idle = MutableStateFlow(true)
  val idleState: StateFlow<Boolean> = idle
  /**
   * Shared eagerly with a null start, so null means the source has not emitted yet; submit does
   * nothing while either this or extras is still null.
   */
  val items: StateFlow<List<Item>?> = itemProvider.observeItems(commodityId).stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val extras: StateFlow<List<PackageSummary>?> = ledger.observeSummaries(commodityId).stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val updates: Flow<Notice> = catalog.observeNotices(commodityId)
  val containers: Flow<Container?> = repository.observeContainer(commodityId)

  // Container weight plus all item weights, minus all summary weights.
  val totalWeight: Flow<Weight> =
    combine(items, extras, containers) { itemList: List<Item>?, summaryList: List<PackageSummary>?, container: Container? ->
      val base = container?.weight ?: Weight.ZERO
      // A null list counts as zero. For example, a container of 10 with items of 3 and 4 and
      // summaries of 2 gives 10 + 7 - 2 = 15. The combine emits only after containers has emitted
      // once.
      val itemTotal = itemList?.fold(Weight.ZERO) { total, item -> total + item.weight } ?: Weight.ZERO
      val summaryTotal = summaryList?.fold(Weight.ZERO) { total, summary -> total + summary.weight } ?: Weight.ZERO
      base + itemTotal - summaryTotal
    }
  /**
   * Kept as a list so that several unhandled events can wait together. Each event stays until
   * removeEvent is called with it.
   */
  private val pendingEvents = MutableStateFlow<List<NavigationEvent>>(emptyList())
  val navigationEvents: StateFlow<List<NavigationEvent>> = pendingEvents.asStateFlow()

  /**
   * Returns without any effect if the data is not loaded yet or another submission is running.
   */
  fun submit(amount: Weight, location: String) {
    val itemList = items.value ?: return
    val summaryList = extras.value ?: return
    // Only one submission runs at a time; the flag is restored when it ends.
    if (idle.compareAndSet(true, false)) {
      viewModelScope.launch {
        try {
          // A blank or empty location is passed to the repository as null.
          val resolvedLabel = location.ifBlank { null }
          repository.submit(source, commodityId, itemList, summaryList, amount, resolvedLabel, target)
          // Queued only when repository.submit returns normally. If it throws, no event is added
          // and the finally block still restores idle.
          pendingEvents.update { it + NavigationEvent.NavigateBack }
        } finally {
          idle.value = true
        }
      }
    }
  }

  /**
   * Removes every entry equal to the given event, not just the first one.
   */
  fun removeEvent(event: NavigationEvent) {
    pendingEvents.update { current ->
      current.filter { it != event }
    }
  }

  fun interface Factory : ManualViewModelAssistedFactory {
    fun create(commodityId: CommodityId): LoadViewModel

    /**
     * Creation is forwarded to the Injector, so the view model gets fresh provider values on each
     * call.
     */
    class Impl private constructor(private val injector: Injector) : Factory {
      override fun create(commodityId: CommodityId): LoadViewModel = injector.create(commodityId)

      companion object {
        // Wraps this one Impl in an InstanceFactory so it can be handed out as a Provider.
        @JvmStatic
        fun create(injector: Injector): Provider<Factory> = InstanceFactory(Impl(injector))
      }
    }
  }

  // Builds the view model from the given providers plus the requested commodity id.
  class Injector private constructor(
    private val catalogProvider: Provider<HistoryQuery>,
    private val ledgerProvider: Provider<DraftRepository>,
    private val itemProvider: Provider<ItemQuery>,
    private val repoProvider: Provider<ItemRepository>,
    private val accountProvider: Provider<AccountId>,
    private val userProvider: Provider<UserId>,
  ) {
    /**
     * Each call invokes every provider once. target comes from a provider, while commodityId is the
     * argument.
     */
    fun create(commodityId: CommodityId) = newInstance(
      catalog = catalogProvider.invoke(),
      ledger = ledgerProvider.invoke(),
      itemProvider = itemProvider.invoke(),
      repository = repoProvider.invoke(),
      source = accountProvider.invoke(),
      target = userProvider.invoke(),
      commodityId = commodityId,
    )

    /**
     * Entry point that stores the six providers. Nothing is invoked until create(commodityId)
     * runs.
     */
    companion object {
      @JvmStatic
      fun create(
        catalogProvider: Provider<HistoryQuery>,
        ledgerProvider: Provider<DraftRepository>,
        itemProvider: Provider<ItemQuery>,
        repoProvider: Provider<ItemRepository>,
        accountProvider: Provider<AccountId>,
        userProvider: Provider<UserId>,
      ): Injector = Injector(
        catalogProvider,
        ledgerProvider,
        itemProvider,
        repoProvider,
        accountProvider,
        userProvider,
      )

      // The only route to LoadViewModel's private constructor. It takes ready-made dependencies
      // instead of providers.
      @JvmStatic
      fun newInstance(
        catalog: HistoryQuery,
        ledger: DraftRepository,
        itemProvider: ItemQuery,
        repository: ItemRepository,
        source: AccountId,
        target: UserId,
        commodityId: CommodityId,
      ) = LoadViewModel(
        catalog = catalog,
        ledger = ledger,
        itemProvider = itemProvider,
        repository = repository,
        source = source,
        target = target,
        commodityId = commodityId,
      )
    }
  }
}
