package com.dranero.fiz.api.event;

public interface IEventApiFutured {
}
