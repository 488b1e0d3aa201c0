/*
 * Names seven platform targets: production, preproduction and integration variants.
 */
package com.orange.authentication.manager;

public enum OLUssoPlatformType {
    PROD_OFR_PLATFORM,
    PROD_COM_PLATFORM,
    PREPROD_OFR_PLATFORM,
    PREPROD_COM_PLATFORM,
    INTEG_OFR_PLATFORM,
    INTEG_COM_PLATFORM,
    PROD_FREE_OFR_PLATFORM
}
