package com.dranero.fiz.api.event;

public class AttendeeBean {
}
