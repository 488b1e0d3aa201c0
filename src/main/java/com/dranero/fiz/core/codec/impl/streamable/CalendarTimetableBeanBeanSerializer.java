/*
 * Writes a CalendarTimetableBean to a ByteBuffer as one presence byte followed by its 18 fields,
 * and reads it back in exactly the same field order. Strings, booleans, longs and MetaIds go
 * through the primitive codecs that the base class provides. The list, the set and the nested
 * beans are handed to mainSerializer, together with a GenerifiedClass that names their type. No
 * field names or lengths are written, so serialize and deserialize must keep the same order:
 * moving or adding a field on one side shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

class CalendarTimetableBeanBeanSerializer extends ABeanSerializer<CalendarTimetableBean> {

	/**
	 * The main serializer is passed to the base class, which makes it available as mainSerializer
	 * for the nested fields below.
	 */
	CalendarTimetableBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarTimetableBean> gc, CalendarTimetableBean input,
			ByteBuffer output) throws IOException, FizApiCodecException {
		// A null bean takes a single 0 byte and nothing else, which deserialize turns back into
		// null.
		if (input == null) {
			// NULL flag
			output.put((byte) 0);
			return;
		}

		// NOT NULL flag
		output.put((byte) 1);

		// Field: activated
		{
			// Fields follow alphabetical order by name, and deserialize must repeat this order
			// field for field.
			java.lang.Boolean toSerialize = input.isActivated();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: calendars
		{
			java.util.List<CalendarBean> toSerialize = input.getCalendars();
			// The List type carries CalendarBean as its type argument "E", so mainSerializer knows
			// how to encode each element.
			mainSerializer.serialize(GenerifiedClass.get(List.class, null, null,
					new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), toSerialize,
					output, false);
		}

		// Field: color
		{
			java.lang.String toSerialize = input.getColor();
			primitiveStringCodec.setToBuffer(output, toSerialize);
		}

		// Field: familyId
		{
			com.dranero.fiz.api.common.MetaId toSerialize = input.getFamilyId();
			primitiveMetaIdCodec.setToBuffer(output, toSerialize);
		}

		// Field: icalAble
		{
			java.lang.Boolean toSerialize = input.getIcalAble();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: location
		{
			java.lang.String toSerialize = input.getLocation();
			primitiveStringCodec.setToBuffer(output, toSerialize);
		}

		// Field: metaId
		{
			com.dranero.fiz.api.common.MetaId toSerialize = input.getMetaId();
			primitiveMetaIdCodec.setToBuffer(output, toSerialize);
		}

		// Field: mine
		{
			java.lang.Boolean toSerialize = input.isMine();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: name
		{
			java.lang.String toSerialize = input.getName();
			primitiveStringCodec.setToBuffer(output, toSerialize);
		}

		// Field: rights
		{
			com.dranero.fiz.api.common.FizRightBean toSerialize = input.getRights();
			// The nested rights bean is encoded by whatever serializer mainSerializer picks for
			// FizRightBean, inline in the same buffer.
			mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), toSerialize, output, false);
		}

		// Field: shared
		{
			java.lang.Boolean toSerialize = input.getShared();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: sharedByAccountId
		{
			java.lang.Long toSerialize = input.getSharedByAccountId();
			primitiveLongCodec.setToBuffer(output, toSerialize);
		}

		// Field: sharedMemberIds
		{
			java.util.Set<Long> toSerialize = input.getSharedMemberIds();
			// Set<Long> is described the same way as the list above, with Long as the element type
			// "E".
			mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null,
					new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), toSerialize, output,
					false);
		}

		// Field: sharedToAll
		{
			java.lang.Boolean toSerialize = input.isSharedToAll();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: subtitle
		{
			java.lang.String toSerialize = input.getSubtitle();
			primitiveStringCodec.setToBuffer(output, toSerialize);
		}

		// Field: timetable
		{
			com.dranero.fiz.api.event.TimetableBean toSerialize = input.getTimetable();
			// The timetable bean is written inline by mainSerializer, so its bytes sit between
			// subtitle and useEventColor.
			mainSerializer.serialize(GenerifiedClass.get(TimetableBean.class), toSerialize, output, false);
		}

		// Field: useEventColor
		{
			java.lang.Boolean toSerialize = input.getUseEventColor();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

		// Field: useEventColorEditable
		{
			java.lang.Boolean toSerialize = input.isUseEventColorEditable();
			primitiveBooleanCodec.setToBuffer(output, toSerialize);
		}

	}

	@Override
	public CalendarTimetableBean deserialize(GenerifiedClass<? extends CalendarTimetableBean> gc, ByteBuffer input)
			throws IOException, FizApiCodecException {
		// Only a 0 byte means null; any other value, such as 1 or 5, is read as present, and the
		// fields follow.
		byte objExists = input.get();
		if (objExists == 0) {
			return null;
		}

		// Each setter below consumes bytes in the same order that serialize wrote them, so one
		// misaligned read corrupts every later field.
		CalendarTimetableBean output = new CalendarTimetableBean();

		// Field: activated
		output.setActivated(primitiveBooleanCodec.getFromBuffer(input));

		// Field: calendars
		output.setCalendars(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null,
				new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), input, false));

		// Field: color
		output.setColor(primitiveStringCodec.getFromBuffer(input));

		// Field: familyId
		output.setFamilyId(primitiveMetaIdCodec.getFromBuffer(input));

		// Field: icalAble
		output.setIcalAble(primitiveBooleanCodec.getFromBuffer(input));

		// Field: location
		output.setLocation(primitiveStringCodec.getFromBuffer(input));

		// Field: metaId
		output.setMetaId(primitiveMetaIdCodec.getFromBuffer(input));

		// Field: mine
		output.setMine(primitiveBooleanCodec.getFromBuffer(input));

		// Field: name
		output.setName(primitiveStringCodec.getFromBuffer(input));

		// Field: rights
		output.setRights(mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), input, false));

		// Field: shared
		output.setShared(primitiveBooleanCodec.getFromBuffer(input));

		// Field: sharedByAccountId
		output.setSharedByAccountId(primitiveLongCodec.getFromBuffer(input));

		// Field: sharedMemberIds
		output.setSharedMemberIds(mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null,
				new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), input, false));

		// Field: sharedToAll
		output.setSharedToAll(primitiveBooleanCodec.getFromBuffer(input));

		// Field: subtitle
		output.setSubtitle(primitiveStringCodec.getFromBuffer(input));

		// Field: timetable
		output.setTimetable(mainSerializer.deserialize(GenerifiedClass.get(TimetableBean.class), input, false));

		// Field: useEventColor
		output.setUseEventColor(primitiveBooleanCodec.getFromBuffer(input));

		// Field: useEventColorEditable
		output.setUseEventColorEditable(primitiveBooleanCodec.getFromBuffer(input));

		// After this return, the buffer position sits just past useEventColorEditable, ready for
		// whatever the caller reads next.
		return output;
	}

	@Override
	public Integer getFizClassId() {
		// The id is a constant, so it is the same whatever GenerifiedClass is passed to serialize
		// or deserialize.
		return 42;
	}

}
