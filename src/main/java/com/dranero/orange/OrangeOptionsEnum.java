package com.dranero.orange;

public enum OrangeOptionsEnum {
}
