package com.dranero.fiz.api.media;

public interface IHasMedia {
}
