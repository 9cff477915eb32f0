package com.sydelio.feature.counterparties

// Non-null text fields of [customer] win over this form's; dates and priceListId are always taken from [customer].
fun CustomerForm.merge(customer: CustomerForm): CustomerForm = CustomerForm(
    companyName = customer.companyName ?: companyName,
    accountNumber = customer.accountNumber ?: accountNumber,
    taxId = customer.taxId ?: taxId,
    licenseNumber = customer.licenseNumber ?: licenseNumber,
    address1 = customer.address1 ?: address1,
    firstName = customer.firstName ?: firstName,
    lastName = customer.lastName ?: lastName,
    address2 = customer.address2 ?: address2,
    email = customer.email ?: email,
    phone = customer.phone ?: phone,
    town = customer.town ?: town,
    region = customer.region ?: region,
    postcode = customer.postcode ?: postcode,
    country = customer.country ?: country,
    licenseExpiration = customer.licenseExpiration,
    dateOfBirth = customer.dateOfBirth,
    priceListId = customer.priceListId,
)
