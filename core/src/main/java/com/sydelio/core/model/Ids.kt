/*
 * Typed id wrappers over Uuid. As inline value classes they are mostly a bare Uuid at runtime, yet
 * a CustomerId cannot be passed where a VehicleId is expected.
 */
package com.sydelio.core.model

import kotlin.uuid.Uuid

// Identifiers of the stored records. A no-argument call makes a new random id.

@JvmInline
value class AccountId(val value: Uuid = Uuid.random())

@JvmInline
value class UserId(val value: Uuid = Uuid.random())

@JvmInline
value class LocationId(val value: Uuid = Uuid.random())

@JvmInline
value class TicketId(val value: Uuid = Uuid.random())

@JvmInline
value class CommodityId(val value: Uuid = Uuid.random())

@JvmInline
value class CategoryId(val value: Uuid = Uuid.random())

@JvmInline
value class CustomerId(val value: Uuid = Uuid.random())

@JvmInline
value class BuyerId(val value: Uuid = Uuid.random())

@JvmInline
value class CarrierId(val value: Uuid = Uuid.random())

@JvmInline
value class VehicleId(val value: Uuid = Uuid.random())

@JvmInline
value class PackageId(val value: Uuid = Uuid.random())

@JvmInline
value class ShipmentId(val value: Uuid = Uuid.random())
