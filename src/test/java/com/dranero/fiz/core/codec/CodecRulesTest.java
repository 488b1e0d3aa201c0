/*
 * Checks single codec rules. Registrar primitive codecs encode and decode a value under the same
 * context and model. The generated serializer writes beans into and reads them from a ByteBuffer.
 * The JSON engine's output can be read by GeneratedStreamableEngine. It also covers null map
 * values and nested nulls, GenerifiedClass equality across packages, and map keys with dots in the
 * string-map form codec.
 */
package com.dranero.fiz.core.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.core.codec.impl.Engine;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.JsonCodec;
import com.dranero.fiz.core.codec.impl.MapStringStringCodec;
import com.dranero.fiz.core.codec.impl.MapStringStringFormat;
import com.dranero.fiz.core.codec.impl.streamable.GeneratedStreamableEngine;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.server.ProfileBean;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ISerializer;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.types.FizDate;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

public class CodecRulesTest {

	/**
	 * Cast to RegistrarImpl for getPrimitiveCodec and the class model lookups used below.
	 */
	private final RegistrarImpl registrar = (RegistrarImpl) FizApiFactory.getRegistrar();

	/**
	 * Encodes, then decodes the encoded value with the same codec, a new context and the same
	 * model, and returns the decoded value.
	 */
	private <T> T roundTrip(Class<T> clazz, T value) throws FizApiCodecException {
		IApiPrimitiveCodec<T> codec = registrar.getPrimitiveCodec(clazz);
		CodecContext<Object> ctx = FizApiFactory.getConfiguration().newCodecContext();
		// A property model named "x" with no class model (null).
		EncodablePropertyModel<Object> model = new EncodablePropertyModel<>("x", false, false, -1, null, true, false);
		return codec.decode(ctx, model, codec.encode(ctx, model, value));
	}

	@Test
	public void metaIdsAndEmptyValuesSurviveTheWire() throws Exception {
		MetaId id = new MetaId(MetaIdTypeEnum.task, 4L, 12L);
		assertEquals(id, roundTrip(MetaId.class, id));
		// assertSame: $EMPTY decodes to the very same instance, not just an equal one.
		assertSame(MetaId.$EMPTY, roundTrip(MetaId.class, MetaId.$EMPTY));
		// Parsing null with true gives null.
		assertNull(MetaId.parse(null, true));
		// The empty date is checked by FizDate.isDateEmpty, not by equality, after its round trip.
		assertTrue(FizDate.isDateEmpty(roundTrip(Date.class, FizDate.generateEmptyDate())));
		// An ordinary Date keeps its milliseconds, 1234 here.
		assertEquals(new Date(1234L), roundTrip(Date.class, new Date(1234L)));
	}

	@Test
	public void unknownEnumValueDecodesToSomethingElse() throws Exception {
		IApiPrimitiveCodec<PlaceTypeEnum> codec = registrar.getPrimitiveCodec(PlaceTypeEnum.class);
		CodecContext<Object> ctx = FizApiFactory.getConfiguration().newCodecContext();
		// An unknown name, "SPACESHIP", decodes to SOMETHING_ELSE instead of failing, and a null
		// model is accepted here.
		assertEquals(PlaceTypeEnum.SOMETHING_ELSE, codec.decode(ctx, null, "SPACESHIP"));
		// A known name maps to its own constant.
		assertEquals(PlaceTypeEnum.HOME, codec.decode(ctx, null, "HOME"));
	}

	@Test
	public void generatedSerializerRoundTripsNestedBeans() throws Exception {
		CalendarBean child = new CalendarBean();
		child.setName("school");
		CalendarBean calendar = new CalendarBean();
		calendar.setMetaId(new MetaId(MetaIdTypeEnum.calendar, 3L, 1L));
		calendar.setActivated(true);
		calendar.setCalendars(Collections.singletonList(child));
		calendar.setSharedMemberIds(new HashSet<>(Arrays.asList(5L, 6L)));
		ISerializer serializer = CodecServiceFactory.get().getSerializer();
		ByteBuffer buffer = ByteBuffer.allocate(4096);
		// A nested list with one child and a set of ids go into a 4096-byte buffer; the same
		// boolean flag is given to serialize and deserialize.
		serializer.serialize(GenerifiedClass.get(CalendarBean.class), calendar, buffer, true);
		// flip sets the limit to the bytes written and the position to 0, so the read starts at
		// the first byte.
		buffer.flip();
		CalendarBean back = serializer.deserialize(GenerifiedClass.get(CalendarBean.class), buffer, true);
		assertEquals(calendar.getMetaId(), back.getMetaId());
		assertEquals("school", back.getCalendars().get(0).getName());
		assertEquals(calendar.getSharedMemberIds(), back.getSharedMemberIds());
		assertTrue(back.isActivated());
	}

	/** A profile's time zone and picture ids, a short and free JSON, types the codec knows, come back from the serializer. */
	@Test
	public void generatedSerializerRoundTripsTheCodecsOtherTypes() throws Exception {
		ProfileBean profile = new ProfileBean();
		profile.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
		profile.setPictureIds(new Long[] {7L, 8L});
		ISerializer serializer = CodecServiceFactory.get().getSerializer();
		ByteBuffer buffer = ByteBuffer.allocate(4096);
		serializer.serialize(GenerifiedClass.get(ProfileBean.class), profile, buffer, false);
		// Three values go back to back into one buffer.
		serializer.serialize(GenerifiedClass.get(Short.class), (short) 3, buffer, false);
		serializer.serialize(GenerifiedClass.get(FizJSONObject.class), new FizJSONObject("{\"a\":1}"), buffer, false);
		buffer.flip();
		// Each deserialize starts where the previous one stopped, so reads must follow the write
		// order: profile, short, JSON.
		ProfileBean back = serializer.deserialize(GenerifiedClass.get(ProfileBean.class), buffer, false);
		assertEquals("Europe/Paris", back.getTimeZone().getID());
		assertArrayEquals(profile.getPictureIds(), back.getPictureIds());
		assertEquals(Short.valueOf((short) 3), serializer.deserialize(GenerifiedClass.get(Short.class), buffer, false));
		assertEquals("{\"a\":1}", serializer.deserialize(GenerifiedClass.get(FizJSONObject.class), buffer, false).toString());
	}

	@Test
	public void streamedHandlersReadTheCodecsJson() throws Exception {
		TimetableBean timetable = new TimetableBean();
		timetable.setName("5B");
		FizRightBean rights = new FizRightBean();
		rights.setCanDelete(true);
		CalendarTimetableBean calendar = new CalendarTimetableBean();
		calendar.setName("school");
		calendar.setTimetable(timetable);
		calendar.setRights(rights);
		calendar.setSharedMemberIds(new HashSet<>(Arrays.asList(5L)));
		// The JSON engine writes the bean under the property name "c".
		Engine<FizJSONObject> engine = new Engine<>(registrar, new JsonCodec());
		FizJSONObject json = new FizJSONObject(new org.json.simple.JSONObject());
		EncodablePropertyModel<FizJSONObject> model = new EncodablePropertyModel<>("c", false, false, -1, registrar.getClassModelByClass(CalendarTimetableBean.class), true, false);
		engine.encodeOneParam(FizApiFactory.getConfiguration().newCodecContext(), model, calendar, json);
		// The "c" entry's JSON text is read by the generated handlers, so both sides must agree on
		// names for the nested timetable, the rights and the id set.
		CalendarTimetableBean back = (CalendarTimetableBean) new GeneratedStreamableEngine().decode(GenerifiedClass.get(CalendarTimetableBean.class), json.getObject().get("c").toString());
		assertEquals("school", back.getName());
		assertEquals("5B", back.getTimetable().getName());
		assertTrue(back.getRights().getCanDelete());
		assertEquals(calendar.getSharedMemberIds(), back.getSharedMemberIds());
	}

	@Test
	public void aMoodMapEntryWithoutMoodsDecodes() throws Exception {
		EncodablePropertyModel<FizJSONObject> model = new EncodablePropertyModel<>("t", false, false, -1, registrar.getClassModelByClass(TaskBean.class), true, false);
		// The map's string keys "7" and "8" decode to Long keys 7L and 8L.
		TaskBean back = (TaskBean) new Engine<>(registrar, new JsonCodec()).decodeOneParam(FizApiFactory.getConfiguration().newCodecContext(), model,
				new FizJSONObject("{\"t\":{\"moodMap\":{\"7\":null,\"8\":[\"STAR\"]}}}"));
		assertTrue(back.getMoodMap().containsKey(7L));
		// An entry whose value is null stays in the map with a null value rather than being
		// dropped.
		assertNull(back.getMoodMap().get(7L));
		// The list ["STAR"] decodes to a set holding STAR.
		assertEquals(Collections.singleton(MoodEnum.STAR), back.getMoodMap().get(8L));
	}

	@Test
	public void streamedHandlersReadUnsetNestedValues() throws Exception {
		CalendarTimetableBean back = (CalendarTimetableBean) new GeneratedStreamableEngine().decode(GenerifiedClass.get(CalendarTimetableBean.class),
				"{\"name\":\"school\",\"timetable\":null,\"calendars\":[null]}");
		assertEquals("school", back.getName());
		assertNull(back.getTimetable());
		assertEquals(Collections.singletonList(null), back.getCalendars());
	}

	@Test
	public void typesOfOneSimpleNameInTwoPackagesDiffer() {
		// Equality tells the two CategoryBean classes apart although their simple names match.
		assertNotEquals(GenerifiedClass.get(com.dranero.fiz.api.category.CategoryBean.class),
				GenerifiedClass.get(com.dranero.fiz.api.mealplanner.CategoryBean.class));
	}

	@Test
	public void aMapKeyWithADotSurvivesTheRequestCodec() throws Exception {
		Engine<MapStringStringFormat> engine = new Engine<>(registrar, new MapStringStringCodec());
		// A Map<String,String> model, looked up through its generified class.
		EncodablePropertyModel<MapStringStringFormat> model = new EncodablePropertyModel<>("m", false, false, -1, registrar.getClassModelByGenerifiedClass(
				GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(String.class), GenerifiedClass.get(String.class))), true, false);
		Map<String, String> form = new HashMap<>();
		// The map is flattened into form under an empty prefix.
		engine.encodeOneParam(FizApiFactory.getConfiguration().newCodecContext(), model, Collections.singletonMap("jo.doe", "cook"), new MapStringStringFormat("", form));
		// Decoding the same form must give back a one-entry map with "jo.doe" as its key, not a
		// nested path split at the dot.
		assertEquals(Collections.singletonMap("jo.doe", "cook"), engine.decodeOneParam(FizApiFactory.getConfiguration().newCodecContext(), model, new MapStringStringFormat("", form)));
	}
}
