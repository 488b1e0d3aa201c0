package com.dranero.fiz.api.verizon;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "verizonmedia")
public interface IVerizonMediaApi {
}
