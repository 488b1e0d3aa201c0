package com.dranero.orange;

import com.dranero.fiz.core.codec.FutureResult;

public interface IOrangeApiFutured {

	FutureResult amyGetId();

	FutureResult amySubscribe(String p0);

	FutureResult amyunSubscribe();
}
