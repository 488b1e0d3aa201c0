package com.dranero.fiz.api.category;

public class CategoryBean {
}
