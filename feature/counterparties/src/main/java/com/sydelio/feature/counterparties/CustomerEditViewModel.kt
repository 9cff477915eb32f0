/*
 * Backs the customer editor with one CustomerEditUiState, held in mutableState and exposed
 * read-only as state; every action changes it through update and copy. initialize loads the
 * customer once and starts listening to barcode scans. handleBarcodeText merges barcode text into
 * the shown customer, whether it comes from that stream, from a decoded back picture or from the
 * licence scanner. Licence pictures from the camera, a file or the scanner only set updatedFront
 * or updatedBack. saveCustomer later writes them through PictureStore and saves the customer built
 * by customerOf. Match checks and picture handling go to helper coroutine objects that receive
 * this view model and call back into it.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Address
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.Picture
import com.sydelio.core.model.ScannedCodeItem
import com.sydelio.core.model.price.PriceList
import com.sydelio.domain.CustomerRepository
import com.sydelio.domain.picture.PictureStore
import com.sydelio.hardware.barcode.BarcodeScanner
import com.sydelio.hardware.barcode.licenseFields
import com.sydelio.hardware.scanner.LicenseScanner
import com.sydelio.ui.common.util.SnackbarHost
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path

/** The fields of the customer editor; blank texts stand for missing values. */
data class CustomerForm(
    val firstName: String?,
    val lastName: String?,
    val companyName: String?,
    val accountNumber: String?,
    val taxId: String?,
    val licenseNumber: String?,
    val address1: String?,
    val address2: String?,
    val town: String?,
    val region: String?,
    val postcode: String?,
    val country: String?,
    val phone: String?,
    val email: String?,
    val licenseExpiration: LocalDate?,
    val dateOfBirth: LocalDate?,
    val priceListId: Uuid?,
) {
    /** What the form lacks to be saved: a customer needs a given or family name, or a company. */
    fun isValid(): Boolean = listOf(firstName, lastName, companyName).any { !it.isNullOrBlank() }
}

/** Edits a customer: its fields, licence pictures (camera, file, scanner) and the match with existing customers. */
@Inject
class CustomerEditViewModel(
    internal val repository: CustomerRepository,
    internal val pictureStore: PictureStore,
    internal val messages: SnackbarHost,
    internal val licenseScanner: LicenseScanner,
    internal val barcodeScanner: BarcodeScanner,
    private val priceLists: () -> List<PriceList>,
    internal val accountId: AccountId,
    @Assisted internal val customerId: CustomerId?,
) : ViewModel() {
    internal val logger = Logger.withTag("CustomerEditViewModel")
    /**
     * The licence scanner is copied into state at creation; scanLicense reads it from there and
     * does nothing while it is null.
     */
    internal val mutableState = MutableStateFlow(CustomerEditUiState(licenseScanner = licenseScanner.scanner))
    /**
     * This is the same flow as mutableState, seen read-only, so the screen cannot write to it.
     */
    internal val state: StateFlow<CustomerEditUiState> = mutableState

    /** Where new picture files go. */
    internal val pictureFolder: java.nio.file.Path get() = pictureStore.folder
    internal val storageLocation: java.nio.file.Path get() = pictureStore.folder

    /**
     * Holds the running match check so that a newer check can cancel it; it is set through
     * setMatchJob.
     */
    private var matchJob: Job? = null
    /**
     * The customer as read at load time. saveCustomer falls back to its pictures and createdAt. It
     * stays null for a new customer or when the repository finds nothing.
     */
    private var loaded: Customer? = null

    fun setMatchJob(job: Job?) {
        matchJob = job
    }

    private var initialized = false

    /** Loads the customer once; the screen calls this again each time it comes back (from the camera, the scanner). */
    fun initialize() {
        // Without this guard, each return to the screen would add another collector on scans, and
        // every barcode would be handled once per collector.
        if (initialized) return
        initialized = true
        barcodeScanner.scans.onEach { handleBarcodeText(it) }.launchIn(viewModelScope)
        viewModelScope.launch {
            // A null customerId means a new customer: no lookup is made and the state's customer
            // stays null.
            val customer = customerId?.let { repository.getCustomer(it) }
            loaded = customer
            // priceLists is called once here, so the choices are the lists known at load time.
            mutableState.update { it.copy(customer = customer, priceLists = priceLists()) }
        }
    }

    fun onLoadedCustomerState() {}

    /** Looks for another customer with the form's licence number or names. */
    fun checkCustomerMatch(form: CustomerForm) {
        // Cancelling first keeps only the check for the latest form running.
        matchJob?.cancel()
        setMatchJob(viewModelScope.launch { CounterpartyMatchCoroutine(form, this@CustomerEditViewModel).runSuspending(this) })
    }

    fun saveCustomer(form: CustomerForm) {
        // An invalid form only shows the message; nothing is written and customerSaved stays
        // unset.
        if (!form.isValid()) {
            viewModelScope.launch { messages.show(com.sydelio.ui.common.util.SnackbarMessage("Enter a name or a company")) }
            return
        }
        viewModelScope.launch {
            val state = state.value
            // A new customer gets its id here. That one id goes into both pictures, the saved
            // customer and customerSaved.
            val id = customerId ?: CustomerId()
            // A newly chosen picture is stored and wrapped; without one, the loaded picture is
            // kept, and a new customer without one gets null. The back side below follows the same
            // rule.
            val front = state.updatedFront?.let { pictureStore.saveImage(it) }?.let { picture(it, id) } ?: loaded?.frontPicture
            val back = state.updatedBack?.let { pictureStore.saveImage(it) }?.let { picture(it, id) } ?: loaded?.backPicture
            // Keeping the loaded createdAt means editing never resets it; only a first save takes
            // the current time.
            repository.save(accountId, customerOf(id, form, front, back, loaded?.createdAt ?: Clock.System.now()))
            // This is set only after repository.save returns, so the screen sees it once the
            // customer is stored.
            mutableState.update { it.copy(customerSaved = id) }
        }
    }

    /**
     * The picture record keeps the stored path as a string, the customer's id value and the time
     * it was made.
     */
    private fun picture(path: Path, id: CustomerId) = Picture(path.toString(), id.value, Uuid.NIL, "", "", Clock.System.now(), null)

    /**
     * The store write runs on the IO dispatcher, and the result is the path of the new file.
     */
    suspend fun savePictureBytes(bytes: ByteArray): Path = withContext(Dispatchers.IO) { pictureStore.saveBytes(bytes) }

    fun setPicture(label: LicensePictureLabel, path: Path) {
        // Any label other than Front is taken as the back side.
        mutableState.update { if (label == LicensePictureLabel.Front) it.copy(updatedFront = path) else it.copy(updatedBack = path) }
    }

    suspend fun runWithFile(file: Path, fn: suspend () -> Unit) {
        // Runs fn on the IO dispatcher and suspends until it finishes.
        withContext(Dispatchers.IO) { fn() }
    }

    fun setLicensePicture(label: LicensePictureLabel, readBytes: suspend () -> ByteArray) {
        // readBytes is handed on unread, so the bytes are read only once the launched coroutine
        // runs.
        viewModelScope.launch { PictureReadCoroutine(readBytes, this@CustomerEditViewModel, label).runSuspending(this) }
    }

    fun setLicenseFront(path: Path, cardCropped: Boolean) {
        viewModelScope.launch { FrontPictureCoroutine(cardCropped, this@CustomerEditViewModel, path).runSuspending(this) }
    }

    fun setLicenseBack(path: Path, cardCropped: Boolean, barcode: String?) {
        // cardCropped and barcode go to the helper unchanged; scanLicense calls this with false
        // and null.
        viewModelScope.launch { BackPictureCoroutine(barcode, this@CustomerEditViewModel, cardCropped, path).runSuspending(this) }
    }

    /** Reads a barcode from the licence's back picture. */
    suspend fun decodeBarcode(path: Path) {
        // The file is read on the IO dispatcher. A null result means no barcode was found, and the
        // customer is left as it is.
        val text = withContext(Dispatchers.IO) { com.sydelio.ui.camera.readBarcode(java.io.File(path.toString())) }
        if (text != null) handleBarcodeText(text)
    }

    fun deleteFile(path: Path) {
        // deleteIfExists treats a missing file as no error, and runCatching swallows any other
        // failure, so callers never see an exception.
        runCatching { java.nio.file.Files.deleteIfExists(java.nio.file.Path.of(path.toString())) }
    }

    /** Fills the form from a licence barcode: the customer shown gets the licence's names, number and dates. */
    fun handleBarcodeText(text: String) {
        val f = licenseFields(text)
        // An empty field map means the text is not a licence barcode, and the state is left
        // untouched.
        if (f.isEmpty()) return
        fun date(v: String?): LocalDate? {
            // Only exactly eight digits are read; anything else gives null, so the customer's
            // current date is kept. For example, 08152027 gives year 2027, month 8, day 15 on the
            // first try. 20270815 fails the first try on month 20, and the second try gives year
            // 2027, month 8, day 15.
            val d = v?.takeIf { it.length == 8 && it.all(Char::isDigit) } ?: return null
            // AAMVA dates are MMDDCCYY in the US, CCYYMMDD in Canada.
            return runCatching { LocalDate(d.substring(4).toInt(), d.substring(0, 2).toInt(), d.substring(2, 4).toInt()) }.getOrNull()
                ?: runCatching { LocalDate(d.substring(0, 4).toInt(), d.substring(4, 6).toInt(), d.substring(6).toInt()) }.getOrNull()
        }
        // Barcode fields are merged into the customer already shown, so edits held in state
        // survive. Before loading finishes, this falls back to loaded and then to a fresh Customer
        // built here.
        val base = state.value.customer ?: loaded ?: Customer(customerId ?: CustomerId(Uuid.NIL), createdAt = Instant.fromEpochMilliseconds(0))
        mutableState.update {
            // Each field keeps the base value when its key is absent from the barcode. The first
            // name tries two keys in turn, and the postcode is trimmed.
            it.copy(
                customer = base.copy(
                    firstName = f["DAC"] ?: f["DCT"] ?: base.firstName,
                    lastName = f["DCS"] ?: base.lastName,
                    licenseNumber = f["DAQ"] ?: base.licenseNumber,
                    licenseExpiry = date(f["DBA"]) ?: base.licenseExpiry,
                    dateOfBirth = date(f["DBB"]) ?: base.dateOfBirth,
                    address = base.address.copy(address1 = f["DAG"] ?: base.address.address1, town = f["DAI"] ?: base.address.town, region = f["DAJ"] ?: base.address.region, postcode = f["DAK"]?.trim() ?: base.address.postcode),
                ),
            )
        }
    }

    fun addScannedCode(item: ScannedCodeItem) {
        // Appends the item to the list held in state.
        mutableState.update { it.copy(scannedCodes = it.scannedCodes + item) }
    }

    /** Turning is done by the camera's image tools; without them the picture stays as it is. */
    fun turnLicensePicture(label: LicensePictureLabel) {}

    fun scanLicense() {
        val scanner = state.value.licenseScanner ?: return
        // Scanning is set before the launch so that the check after the scan can tell whether
        // cancelScan ended it in the meantime.
        mutableState.update { it.copy(scanState = ScanState.Scanning) }
        viewModelScope.launch {
            val pages = licenseScanner.scan(scanner)
            // If the scan state left Scanning while the scanner was busy, the pages are dropped
            // without being used.
            if (state.value.scanState != ScanState.Scanning) return@launch
            if (pages.isEmpty()) return@launch cancelScan()
            // One flag per page, true when a barcode can be read from it; findSides picks the
            // front and back indexes from these flags.
            val backs = withContext(Dispatchers.IO) { pages.map { com.sydelio.ui.camera.readBarcode(java.io.File(it.toString())) != null } }
            when (val sides = findSides(backs, askWhenUnknown = true)) {
                // The operator is shown the first page and picks its side through sideChosen.
                SideChoice.AskOperator -> mutableState.update { it.copy(scanState = ScanState.ChoosingSide(pages[0])) }
                is SideChoice.Sides -> {
                    sides.front?.let { setPicture(LicensePictureLabel.Front, pages[it]) }
                    // The back page goes through setLicenseBack, the same path as a back picture
                    // from the camera, with cardCropped false and no barcode text.
                    sides.back?.let { setLicenseBack(pages[it], false, null) }
                    // Pages used as neither side are kept in scannedImages. For three pages with
                    // front 0 and back 2, only page 1 is added.
                    mutableState.update { it.copy(scanState = ScanState.Idle, scannedImages = it.scannedImages + pages.filterIndexed { i, _ -> i != sides.front && i != sides.back }) }
                }
            }
        }
    }

    fun sideChosen(label: LicensePictureLabel) {
        // Ignored unless the operator is choosing a side, so a late call cannot set a picture.
        val choosing = state.value.scanState as? ScanState.ChoosingSide ?: return
        // Only the chosen side gets the page; the other side is left as it was.
        setPicture(label, choosing.image)
        mutableState.update { it.copy(scanState = ScanState.Idle) }
    }

    fun trustNewCertificate() {
        mutableState.update { it.copy(scanState = ScanState.Idle) }
        // scanState is reset first, so scanLicense starts from Idle and sets Scanning again.
        scanLicense()
    }

    fun cancelScan() {
        mutableState.update { it.copy(scanState = ScanState.Idle) }
    }

    fun removePicture(path: Path) {
        // Only drops the path from the list; the file itself is not deleted here.
        mutableState.update { it.copy(scannedImages = it.scannedImages - path) }
    }

    /**
     * An accepted scanned image becomes the front picture; acceptDocument below makes it the back
     * picture instead.
     */
    fun acceptPicture(path: Path) = setPicture(LicensePictureLabel.Front, path)

    fun acceptDocument(path: Path) = setPicture(LicensePictureLabel.Back, path)

    @AssistedFactory
    interface Factory : ManualViewModelAssistedFactory {
        // customerId is null for a new customer and set when editing an existing one.
        fun create(customerId: CustomerId?): CustomerEditViewModel
    }

    companion object {
        /** The customer [form] describes, under [id]. */
        fun customerOf(id: CustomerId, form: CustomerForm, front: Picture?, back: Picture?, createdAt: Instant): Customer {
            // Trims each text and turns a blank one into null, so " Ann " becomes "Ann" and "   "
            // becomes null.
            fun t(v: String?) = v?.trim()?.ifBlank { null }
            // Dates and the price list id are taken as they are; only the texts pass through t.
            return Customer(
                id = id, firstName = t(form.firstName), lastName = t(form.lastName), companyName = t(form.companyName),
                accountNumber = t(form.accountNumber), taxId = t(form.taxId), licenseNumber = t(form.licenseNumber),
                licenseExpiry = form.licenseExpiration, dateOfBirth = form.dateOfBirth,
                address = Address(t(form.address1), t(form.address2), t(form.town), t(form.region), t(form.postcode), t(form.country)),
                phone = t(form.phone), email = t(form.email), priceListId = form.priceListId, frontPicture = front, backPicture = back, createdAt = createdAt,
            )
        }
    }
}
