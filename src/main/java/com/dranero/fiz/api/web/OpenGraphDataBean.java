package com.dranero.fiz.api.web;

public class OpenGraphDataBean {
}
