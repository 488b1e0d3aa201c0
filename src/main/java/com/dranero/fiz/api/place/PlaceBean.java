package com.dranero.fiz.api.place;

public class PlaceBean {
}
