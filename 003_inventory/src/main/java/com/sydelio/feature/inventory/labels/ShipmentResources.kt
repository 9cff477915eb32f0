package com.sydelio.feature.inventory.labels

/** Receiver for the shipment screen's resource accessors. */
internal object ShipmentResources {
    /** Receiver for the shipment screen's label accessors. */
    object Labels
}
