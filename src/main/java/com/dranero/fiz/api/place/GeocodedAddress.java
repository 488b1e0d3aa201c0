package com.dranero.fiz.api.place;

public class GeocodedAddress {
}
