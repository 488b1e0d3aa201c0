package com.dranero.orange;

public interface IOrangeApiFutured {
}
