package com.dranero.fiz.api.category;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "category")
public interface ICategoryApi {
}
