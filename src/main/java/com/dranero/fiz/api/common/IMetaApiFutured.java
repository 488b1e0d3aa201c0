package com.dranero.fiz.api.common;

public interface IMetaApiFutured {
}
