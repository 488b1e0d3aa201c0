package com.dranero.fiz.api.im;

public class SyncRequest {
}
