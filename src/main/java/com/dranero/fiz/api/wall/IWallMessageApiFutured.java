package com.dranero.fiz.api.wall;

public interface IWallMessageApiFutured {
}
