package com.dranero.fiz.api.addressbook;

public interface IDevice {
}
