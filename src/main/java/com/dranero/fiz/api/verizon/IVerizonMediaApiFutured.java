package com.dranero.fiz.api.verizon;

public interface IVerizonMediaApiFutured {
}
