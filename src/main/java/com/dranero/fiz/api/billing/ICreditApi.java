package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;

import java.util.List;

@ApiInterface(name = "credit")
public interface ICreditApi {

	/**
	 * The credits (premium purchases) of the members of the family in scope.
	 */
	@ApiMethod(name = "list")
	List<ICredit> list();
}
