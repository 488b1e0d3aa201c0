package com.dranero.fiz.api.common;

public interface IComment {
}
