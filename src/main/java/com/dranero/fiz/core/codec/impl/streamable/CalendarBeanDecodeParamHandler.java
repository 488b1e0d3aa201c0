/*
 * Decodes a CalendarBean from a stream of events: startObject, then startObjectProperty and
 * endObjectProperty for each property, then endObject. For a simple field, startObjectProperty
 * records the name in currentKey and returns the type to read. For the calendar list, the
 * member-id set and the rights bean, it pushes a child handler on the decoder stack and returns
 * null, which suspends this handler. When done, the child's consumer stores its result in
 * currentValue and pops itself. endObjectProperty then applies currentValue through the setter
 * named by currentKey, and endObject hands the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Set;

class CalendarBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created only on the non-dynamic path of startObject; every setter call in endObjectProperty
	 * writes into it.
	 */
	CalendarBean baseBean;

	CalendarBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gClazz, boolean isDynamic, boolean isValueUnknownType,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gClazz, isDynamic, isValueUnknownType, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode, object creation is left to the base class.
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new CalendarBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String fizFieldName) throws IOException, FizApiCodecException {
		// Returning a class tells the engine which type to read for a simple field;
		// endObjectProperty later applies currentValue under this key.
		if ("activated".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("calendars".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			// Runs when the child handler has built the list: stores it as this property's value
			// and pops the child so control returns to this handler.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					CalendarBeanDecodeParamHandler.this.currentValue = value;
					CalendarBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// A generic handler for a List of CalendarBean elements; the final false keeps the
			// child from stopping the parse when it completes.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(CalendarBean.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(handler);
			return null; // indicate that the current streamable is in waiting state;
		}
		if ("color".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return String.class;
		}
		if ("familyId".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return MetaId.class;
		}
		if ("icalAble".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("location".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return String.class;
		}
		if ("metaId".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return MetaId.class;
		}
		if ("mine".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("name".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return String.class;
		}
		if ("rights".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					CalendarBeanDecodeParamHandler.this.currentValue = value;
					CalendarBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The rights property uses its own generated handler, with the same consumer pattern
			// as the collections.
			FizRightBeanDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, consumer, false);
			decoderStack.push(handler);
			return null; // indicate that the current streamable is in waiting state;
		}
		if ("shared".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("sharedByAccountId".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Long.class;
		}
		if ("sharedMemberIds".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					CalendarBeanDecodeParamHandler.this.currentValue = value;
					CalendarBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// A generic handler for a Set of Long, built the same way as the calendar list.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(handler);
			return null; // indicate that the current streamable is in waiting state;
		}
		if ("sharedToAll".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("subtitle".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return String.class;
		}
		if ("useEventColor".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		if ("useEventColorEditable".equals(fizFieldName)) {
			this.currentKey = fizFieldName;
			return Boolean.class;
		}
		// Names not listed here go to skipProperty, and its result is returned unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Casts are unchecked for the list and set, so a wrong element type shows up only when the
		// bean is used. A key not matched here throws FizApiCodecException.
		if ("activated".equals(this.currentKey)) {
			baseBean.setActivated((Boolean) this.currentValue);
		} else if ("calendars".equals(this.currentKey)) {
			baseBean.setCalendars((List<CalendarBean>) this.currentValue);
		} else if ("color".equals(this.currentKey)) {
			baseBean.setColor((String) this.currentValue);
		} else if ("familyId".equals(this.currentKey)) {
			baseBean.setFamilyId((MetaId) this.currentValue);
		} else if ("icalAble".equals(this.currentKey)) {
			baseBean.setIcalAble((Boolean) this.currentValue);
		} else if ("location".equals(this.currentKey)) {
			baseBean.setLocation((String) this.currentValue);
		} else if ("metaId".equals(this.currentKey)) {
			baseBean.setMetaId((MetaId) this.currentValue);
		} else if ("mine".equals(this.currentKey)) {
			baseBean.setMine((Boolean) this.currentValue);
		} else if ("name".equals(this.currentKey)) {
			baseBean.setName((String) this.currentValue);
		} else if ("rights".equals(this.currentKey)) {
			baseBean.setRights((FizRightBean) this.currentValue);
		} else if ("shared".equals(this.currentKey)) {
			baseBean.setShared((Boolean) this.currentValue);
		} else if ("sharedByAccountId".equals(this.currentKey)) {
			baseBean.setSharedByAccountId((Long) this.currentValue);
		} else if ("sharedMemberIds".equals(this.currentKey)) {
			baseBean.setSharedMemberIds((Set<Long>) this.currentValue);
		} else if ("sharedToAll".equals(this.currentKey)) {
			baseBean.setSharedToAll((Boolean) this.currentValue);
		} else if ("subtitle".equals(this.currentKey)) {
			baseBean.setSubtitle((String) this.currentValue);
		} else if ("useEventColor".equals(this.currentKey)) {
			baseBean.setUseEventColor((Boolean) this.currentValue);
		} else if ("useEventColorEditable".equals(this.currentKey)) {
			baseBean.setUseEventColorEditable((Boolean) this.currentValue);
		} else {
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(this.currentValue);
		// Returns false, the signal to stop, when the handler was built to end parsing once its
		// object is complete; otherwise returns true.
		return !this.shallStopParsingWhenComplete;

	}
	


}
