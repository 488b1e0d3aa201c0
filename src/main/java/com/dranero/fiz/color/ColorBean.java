package com.dranero.fiz.color;

public class ColorBean {
}
