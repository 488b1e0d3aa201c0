package com.dranero.fiz.api.im;

public interface IIMMessage {
}
