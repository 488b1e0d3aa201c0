package com.dranero.fiz.api.web;

public class OpenGraphMedia {
}
