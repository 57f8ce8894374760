package com.evrerex.mmultipay.common.data

/**
 * False on a null list, when no entry has the ID, or when the first matching entry has a null
 * name.
 */
fun List<ServiceType>?.containsID(serviceID: Int): Boolean {
    return this?.firstOrNull { svType -> svType.serviceID == serviceID }?.name != null
}

/**
 * Only the first entry with a matching serviceID counts. The result is false when the list is
 * null, no entry matches, or any excluded flag combination holds. A null flag never satisfies a ==
 * true or == false test.
 */
fun List<ServiceType>?.isUpgradePackage(
    serviceID: Int
): Boolean {
    val serviceType: ServiceType? = this?.firstOrNull { svType -> svType.serviceID == serviceID }
    return !(serviceType == null ||
            (serviceType.isAdditionalServiceType == true && serviceType.isPaidAdditional == true) ||
            (
                    serviceType.isAdditionalServiceType == false && serviceType.isServiceActive == true &&
                            serviceType.isActive == true) ||
            (serviceType.isAdditionalServiceType == false && serviceType.isServiceActive == false) ||
            (serviceType.isServiceActive == true && serviceType.isActive == true)
            )
}
