package com.dranero.fiz.api.profile;

public interface IProfileApiFutured {
}
