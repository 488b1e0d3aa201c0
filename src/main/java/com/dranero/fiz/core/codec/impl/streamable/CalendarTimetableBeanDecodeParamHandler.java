/*
 * Builds a CalendarTimetableBean from a stream of parse events driven through a decoder stack.
 * startObject creates the bean; each startObjectProperty records the field name in currentKey;
 * endObjectProperty copies currentValue into the matching setter; endObject passes the finished
 * bean to resultConsumer. For simple fields, startObjectProperty returns the Java class the engine
 * should decode. For the list, the set and the nested beans, it instead pushes a child handler
 * whose consumer stores the result in currentValue and pops itself off the stack. State is carried
 * between calls in currentKey and currentValue, so the events must arrive in object,
 * property-start, property-end, object-end order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CalendarTimetableBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Holds the bean being filled; endObjectProperty writes into it and endObject hands it on.
	 */
	CalendarTimetableBean baseBean;

	CalendarTimetableBeanDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean isDynamic,
			boolean isValueUnknownType, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(generatedEngine, decoderStack, generifiedClass, isDynamic, isValueUnknownType, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// A dynamic handler defers to the base class with the class id. Otherwise a fresh bean is
		// made for each object.
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new CalendarTimetableBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("activated".equals(key)) {
			// The key is remembered so that endObjectProperty can later choose the matching
			// setter.
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("calendars".equals(key)) {
			this.currentKey = key;
			// Once the child finishes, its result lands in this handler's currentValue. The child
			// pops itself off the stack, so the next events return here.
			IConsumer<Object> childResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// The child handler is not dynamic, its value type is known, and it passes false for
			// shallStopParsingWhenComplete, so completing the list does not end the whole parse.
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(java.util.List.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}),
					false, false, childResultConsumer, false);
			decoderStack.push(decoder);
			// A null return means no simple type is expected here, because the pushed child
			// decodes the value.
			return null;
		} else if ("color".equals(key)) {
			this.currentKey = key;
			return java.lang.String.class;
		} else if ("familyId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		} else if ("icalAble".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("location".equals(key)) {
			this.currentKey = key;
			return java.lang.String.class;
		} else if ("metaId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		} else if ("mine".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("name".equals(key)) {
			this.currentKey = key;
			return java.lang.String.class;
		} else if ("rights".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> childResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// Rights gets its own bean handler rather than the generic one, with the same consumer
			// pattern as calendars.
			FizRightBeanDecodeParamHandler decoder = new FizRightBeanDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), false, false, childResultConsumer, false);
			decoderStack.push(decoder);
			return null;
		} else if ("shared".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("sharedByAccountId".equals(key)) {
			this.currentKey = key;
			return java.lang.Long.class;
		} else if ("sharedMemberIds".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> childResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// The Set<Long> is decoded by a generic handler that is given Long as the element type
			// "E".
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(java.util.Set.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}),
					false, false, childResultConsumer, false);
			decoderStack.push(decoder);
			return null;
		} else if ("sharedToAll".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("subtitle".equals(key)) {
			this.currentKey = key;
			return java.lang.String.class;
		} else if ("timetable".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> childResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// The nested timetable is decoded by its dedicated handler; its consumer fills
			// currentValue before endObjectProperty runs.
			TimetableBeanDecodeParamHandler decoder = new TimetableBeanDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(com.dranero.fiz.api.event.TimetableBean.class), false, false,
					childResultConsumer, false);
			decoderStack.push(decoder);
			return null;
		} else if ("useEventColor".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else if ("useEventColorEditable".equals(key)) {
			this.currentKey = key;
			return java.lang.Boolean.class;
		} else {
			// Any other key goes to skipProperty, and whatever it returns is passed back to the
			// engine.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// currentValue is cast to the field's type. If a value of another type arrives, for
		// example a String under "activated", the cast throws ClassCastException.
		if ("activated".equals(currentKey)) {
			baseBean.setActivated((java.lang.Boolean) currentValue);
		} else if ("calendars".equals(currentKey)) {
			baseBean.setCalendars((java.util.List<CalendarBean>) currentValue);
		} else if ("color".equals(currentKey)) {
			baseBean.setColor((java.lang.String) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) currentValue);
		} else if ("icalAble".equals(currentKey)) {
			baseBean.setIcalAble((java.lang.Boolean) currentValue);
		} else if ("location".equals(currentKey)) {
			baseBean.setLocation((java.lang.String) currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
		} else if ("mine".equals(currentKey)) {
			baseBean.setMine((java.lang.Boolean) currentValue);
		} else if ("name".equals(currentKey)) {
			baseBean.setName((java.lang.String) currentValue);
		} else if ("rights".equals(currentKey)) {
			baseBean.setRights((com.dranero.fiz.api.common.FizRightBean) currentValue);
		} else if ("shared".equals(currentKey)) {
			baseBean.setShared((java.lang.Boolean) currentValue);
		} else if ("sharedByAccountId".equals(currentKey)) {
			baseBean.setSharedByAccountId((java.lang.Long) currentValue);
		} else if ("sharedMemberIds".equals(currentKey)) {
			baseBean.setSharedMemberIds((java.util.Set<Long>) currentValue);
		} else if ("sharedToAll".equals(currentKey)) {
			baseBean.setSharedToAll((java.lang.Boolean) currentValue);
		} else if ("subtitle".equals(currentKey)) {
			baseBean.setSubtitle((java.lang.String) currentValue);
		} else if ("timetable".equals(currentKey)) {
			baseBean.setTimetable((com.dranero.fiz.api.event.TimetableBean) currentValue);
		} else if ("useEventColor".equals(currentKey)) {
			baseBean.setUseEventColor((java.lang.Boolean) currentValue);
		} else if ("useEventColorEditable".equals(currentKey)) {
			baseBean.setUseEventColorEditable((java.lang.Boolean) currentValue);
		} else {
			// Reached when currentKey matches none of the 18 fields handled here.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		// Every recognised key returns true.
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// currentValue is also set to the bean, so it holds the finished result after the object
		// ends.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// If shallStopParsingWhenComplete is true this returns false; the child handlers created
		// here pass false, so their endObject calls return true.
		return !shallStopParsingWhenComplete;
	}
}
