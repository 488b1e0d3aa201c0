/*
 * The two environments that can be selected: production and staging.
 */
package com.orange.essentials.appsplus.api;

public enum AppsPlusEnvironment {
    PRODUCTION,
    STAGING
}
