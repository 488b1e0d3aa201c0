package com.dranero.fiz.api.proximus;

public interface IProximusApiFutured {
}
