/*
 * Writes a CalendarBean into a ByteBuffer and reads it back, as a one-byte presence marker
 * followed by its fields in a fixed order. Simple fields go through the typed codecs of the base
 * class, while the nested list, set and rights bean go through the main serializer. The buffer
 * holds no field names, so serialize and deserialize must list the same fields in the same order.
 * Adding, removing or reordering a field on one side only makes every later read misaligned.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

class CalendarBeanBeanSerializer extends ABeanSerializer<CalendarBean> {

	CalendarBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarBean> clazz, CalendarBean javaObject, ByteBuffer out) throws IOException, FizApiCodecException {
		// Null is written as the single byte 0; a present bean starts with byte 1.
		if (javaObject == null) {
			out.put((byte) 0);
			return;
		}
		out.put((byte) 1);
		
		Boolean fieldvalue_activated = javaObject.isActivated();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_activated);
		List<CalendarBean> fieldvalue_calendars = javaObject.getCalendars();
		// A list of CalendarBean elements whose type parameter is named "E"; each element is
		// written through the main serializer, so the bean type can nest inside itself.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(CalendarBean.class, "E", null, null)), fieldvalue_calendars, out, false);
		String fieldvalue_color = javaObject.getColor();
		primitiveStringCodec.setToBuffer(out, fieldvalue_color);
		MetaId fieldvalue_familyId = javaObject.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(out, fieldvalue_familyId);
		Boolean fieldvalue_icalAble = javaObject.getIcalAble();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_icalAble);
		String fieldvalue_location = javaObject.getLocation();
		primitiveStringCodec.setToBuffer(out, fieldvalue_location);
		MetaId fieldvalue_metaId = javaObject.getMetaId();
		primitiveMetaIdCodec.setToBuffer(out, fieldvalue_metaId);
		Boolean fieldvalue_mine = javaObject.isMine();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_mine);
		String fieldvalue_name = javaObject.getName();
		primitiveStringCodec.setToBuffer(out, fieldvalue_name);
		FizRightBean fieldvalue_rights = javaObject.getRights();
		// The rights bean is written through the main serializer.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), fieldvalue_rights, out, false);
		Boolean fieldvalue_shared = javaObject.getShared();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_shared);
		Long fieldvalue_sharedByAccountId = javaObject.getSharedByAccountId();
		primitiveLongCodec.setToBuffer(out, fieldvalue_sharedByAccountId);
		Set<Long> fieldvalue_sharedMemberIds = javaObject.getSharedMemberIds();
		// A set of Long, described the same way as the calendar list.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), fieldvalue_sharedMemberIds, out, false);
		Boolean fieldvalue_sharedToAll = javaObject.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_sharedToAll);
		String fieldvalue_subtitle = javaObject.getSubtitle();
		primitiveStringCodec.setToBuffer(out, fieldvalue_subtitle);
		Boolean fieldvalue_useEventColor = javaObject.getUseEventColor();
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_useEventColor);
		Boolean fieldvalue_useEventColorEditable = javaObject.isUseEventColorEditable();
		// The last field written; deserialize must stop reading at the same point.
		primitiveBooleanCodec.setToBuffer(out, fieldvalue_useEventColorEditable);
	}

	@Override
	public CalendarBean deserialize(GenerifiedClass<? extends CalendarBean> clazz, ByteBuffer in) throws IOException, FizApiCodecException {
		// Any non-zero marker byte means a bean follows.
		boolean notnull = in.get() != (byte) 0;
		if (!notnull) {
			return null;
		}
		// Fields are read back in exactly the order serialize wrote them and passed to the
		// matching setters.
		CalendarBean javaObject = new CalendarBean();
		
		Boolean fieldvalue_activated = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setActivated(fieldvalue_activated);
		// Uses the same type description as serialize so the nested list is read the way it was
		// written.
		List<CalendarBean> fieldvalue_calendars = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(CalendarBean.class, "E", null, null)), in, false);
		javaObject.setCalendars(fieldvalue_calendars);
		String fieldvalue_color = primitiveStringCodec.getFromBuffer(in);
		javaObject.setColor(fieldvalue_color);
		MetaId fieldvalue_familyId = primitiveMetaIdCodec.getFromBuffer(in);
		javaObject.setFamilyId(fieldvalue_familyId);
		Boolean fieldvalue_icalAble = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setIcalAble(fieldvalue_icalAble);
		String fieldvalue_location = primitiveStringCodec.getFromBuffer(in);
		javaObject.setLocation(fieldvalue_location);
		MetaId fieldvalue_metaId = primitiveMetaIdCodec.getFromBuffer(in);
		javaObject.setMetaId(fieldvalue_metaId);
		Boolean fieldvalue_mine = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setMine(fieldvalue_mine);
		String fieldvalue_name = primitiveStringCodec.getFromBuffer(in);
		javaObject.setName(fieldvalue_name);
		FizRightBean fieldvalue_rights = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), in, false);
		javaObject.setRights(fieldvalue_rights);
		Boolean fieldvalue_shared = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setShared(fieldvalue_shared);
		Long fieldvalue_sharedByAccountId = primitiveLongCodec.getFromBuffer(in);
		javaObject.setSharedByAccountId(fieldvalue_sharedByAccountId);
		Set<Long> fieldvalue_sharedMemberIds = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), in, false);
		javaObject.setSharedMemberIds(fieldvalue_sharedMemberIds);
		Boolean fieldvalue_sharedToAll = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setSharedToAll(fieldvalue_sharedToAll);
		String fieldvalue_subtitle = primitiveStringCodec.getFromBuffer(in);
		javaObject.setSubtitle(fieldvalue_subtitle);
		Boolean fieldvalue_useEventColor = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setUseEventColor(fieldvalue_useEventColor);
		Boolean fieldvalue_useEventColorEditable = primitiveBooleanCodec.getFromBuffer(in);
		javaObject.setUseEventColorEditable(fieldvalue_useEventColorEditable);

		return javaObject;
	}

	@Override
	public Integer getFizClassId() {
		// The class id returned for CalendarBean by this serializer.
		return 3100;
	}
}
