package com.sydelio.feature.counterparties

// Non-null text fields of [customer] win over this form's; dates and id are always taken from [customer].
fun CustomerForm.merge(customer: CustomerForm): CustomerForm = CustomerForm(
    clearerId = customer.clearerId ?: clearerId,
    contactId = customer.contactId ?: contactId,
    paymentId = customer.paymentId ?: paymentId,
    company = customer.company ?: company,
    title = customer.title ?: title,
    firstName = customer.firstName ?: firstName,
    lastName = customer.lastName ?: lastName,
    salutation = customer.salutation ?: salutation,
    email = customer.email ?: email,
    phone = customer.phone ?: phone,
    mobile = customer.mobile ?: mobile,
    address = customer.address ?: address,
    website = customer.website ?: website,
    notes = customer.notes ?: notes,
    validUntil = customer.validUntil,
    validFrom = customer.validFrom,
    id = customer.id,
)
