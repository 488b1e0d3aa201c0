package com.dranero.fiz.api.place;

public interface ILocation {
}
