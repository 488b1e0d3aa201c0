/*
 * Holds two constant endpoint prefixes for consent and log data, each ending in a query separator.
 */
package com.orange.essentials.otb

internal open class Config {
    companion object {

        const val PROXY_DATA_CONSENT_DNS = "https://consent.example/cconsent/_pdb.gif?"
        const val PROXY_DATA_LOG_DNS = "https://log.example/pconsent/_pdb.gif?"
    }
}
