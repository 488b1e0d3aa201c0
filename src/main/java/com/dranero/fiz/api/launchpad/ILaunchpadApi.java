/*
 * Declares the calls registered under the name "launchpad": recording a click on a section with a
 * date, and listing the activity cards.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import java.util.Date;
import java.util.List;

/**
 * The "launchpad" interface. Every parameter may be null.
 */
@ApiInterface(name = "launchpad")
public interface ILaunchpadApi {

	/**
	 * Takes a SectionEnum section and a Date, and returns a boxed Boolean.
	 */
	@ApiMethod(name = "clicksection")
	Boolean clicksection(@Encodable(value = "section", isNullable = true) SectionEnum section, @Encodable(value = "date", isNullable = true) Date date);

	/**
	 * The family's activity cards.
	 */
	@ApiMethod(name = "list")
	List<LaunchpadActivityBean> list();
}
