/*
 * Searches a possibly null list of ServiceType by serviceID, using only the first match, and
 * declares the service-list response that carries the assigned op types.
 */
package com.evrerex.mmultipay.common.data

fun List<ServiceType>?.containsID(serviceID: Int): Boolean {
    return this?.firstOrNull { svType -> svType.serviceID == serviceID }?.name != null
}

fun List<ServiceType>?.isUpgradePackage(
    serviceID: Int
): Boolean {
    val serviceType: ServiceType? = this?.firstOrNull { svType -> svType.serviceID == serviceID }
    // A null list or a missing entry gives false, and so does any case listed below. For example,
    // additional true, paid false and service active false match none of the cases, so the result
    // is true.
    return !(serviceType == null ||
            (serviceType.isAdditionalServiceType == true && serviceType.isPaidAdditional == true) ||
            (
                    serviceType.isAdditionalServiceType == false && serviceType.isServiceActive == true &&
                            serviceType.isActive == true) ||
            (serviceType.isAdditionalServiceType == false && serviceType.isServiceActive == false) ||
            (serviceType.isServiceActive == true && serviceType.isActive == true)
            )
}

/**
 * App/GetOpTypes: the services (op types) with their enabled flags, and under data the ones the
 * user's package assigns.
 */
data class ServicesListResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val data: ServicesData? = null,
    val isUPI: Boolean? = null,
    val isPaymentGatway: Boolean? = null,
)

data class ServicesData(
    val assignedOpTypes: List<ServiceType>? = null,
)
