package com.dranero.fiz.api.push;

public class WebSocketPushMessage {
}
