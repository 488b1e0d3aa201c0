package com.dranero.fiz.api.tmo;

public interface ITmoApiFutured {
}
