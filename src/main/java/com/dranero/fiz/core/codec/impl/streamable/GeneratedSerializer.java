/*
 * Builds the serializer with one generated layout registered for each of three bean classes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

/**
 * The main serializer with the generated bean layouts of this package.
 */
public class GeneratedSerializer extends AGeneratedSerializer {

	public GeneratedSerializer() {
		// Each layout is created with this serializer.
		register(CalendarBean.class, new CalendarBeanBeanSerializer(this));
		register(CalendarTimetableBean.class, new CalendarTimetableBeanBeanSerializer(this));
		register(PremiumRightBean.class, new PremiumRightBeanBeanSerializer(this));
	}
}
