package com.dranero.fiz.api.verizon;

public interface IVerizonMediaApi2 {
}
