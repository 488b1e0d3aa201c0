/*
 * Converts a PremiumRightBean to and from a flat binary form inside a ByteBuffer, as a
 * bean-specific serializer that reports a fixed numeric class id. serialize writes a presence
 * byte, then every property in one fixed order. Scalars go through the inherited primitive codecs,
 * and the list of credit ids goes back through the main serializer. deserialize reads the same
 * sequence in the same order and pushes each value into a fresh bean through its setters. The
 * format is purely positional, with no field tags or lengths of its own. Adding, removing or
 * reordering a property in one method without the other shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.MovistarMemberStatusEnum;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;
import com.dranero.orange.OrangeOptionsEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds no state of its own. The primitive codecs and mainSerializer it calls are not declared
 * here, so they are inherited from ABeanSerializer and set up from the serializer handed to the
 * constructor.
 */
class PremiumRightBeanBeanSerializer extends ABeanSerializer<PremiumRightBean> {
	/**
	 * Only forwards the parent serializer to the superclass; nothing else is prepared, so the
	 * class can be built as soon as that serializer exists.
	 */
	PremiumRightBeanBeanSerializer(AGeneratedSerializer serializer) {
		super(serializer);
	}
	
	@Override
	public Integer getFizClassId(){
		// Constant returned for PremiumRightBean; the method reads no state, so every call gives
		// the same value.
		return 5748036;
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends PremiumRightBean> gc, PremiumRightBean bean, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		// A null bean is encoded as the single byte 0 and nothing more. deserialize reads that
		// byte first and returns null without touching the rest of the buffer.
		if (bean == null) {
			buffer.put((byte) 0);
			return;
		}
		// Marker 1 means a property sequence follows. deserialize treats only 0 as absent, so any
		// nonzero byte would be read as present.
		buffer.put((byte) 1);
		// Holders for the text form of each enum-typed property, plus the credit id list, are
		// declared up front and each is filled just before its own write.
		String canAcceptInvitationText;
		String canActivatePanicButtonText;
		String canCreatePlaceText;
		String canFoundFamilyText;
		String canInviteText;
		String canLinkExternalCalendarText;
		String canLinkGoogleCalendarText;
		String canLinkOutlookCalendarText;
		String canLinkiOSCalendarText;
		List<MetaId> creditIds;
		String launchpadOrderedTilesText;
		String mealPlannerFlagText;
		String movistarCreditStateText;
		String movistarFounderCreditStateText;
		String movistarMemberStatusText;
		String orangePremiumPopupTypeText;
		String premiumIntroPopupTypeOfPeriodText;
		String recipeBoxFlagText;
		String recipeCustomCategoriesFlagText;
		String recipeExportToShoppingListFlagText;
		String recipePlanInMealPlannerText;
		String recurringTaskText;
		String timetableText;
		
		// From here on, each property is written in a fixed order that deserialize mirrors step
		// for step. Each setToBuffer call advances the buffer position, so the order of these
		// calls is the format.
		Long accountIdOfPremiumProvider = bean.getAccountIdOfPremiumProvider();
		
		primitiveLongCodec.setToBuffer(buffer, accountIdOfPremiumProvider);
		Boolean isAudio = bean.isAudio();
		
		primitiveBooleanCodec.setToBuffer(buffer, isAudio);
		// An enum is turned into text with String.valueOf, which calls its toString. A null enum
		// stays a null string, leaving the string codec to encode absence. For example, an unset
		// invitation flag writes a null string, and deserialize then sets the property back to
		// null.
		PremiumRightFlagEnum canAcceptInvitation = bean.getCanAcceptInvitation();
		if (canAcceptInvitation == null) canAcceptInvitationText = null;
		else canAcceptInvitationText = String.valueOf(canAcceptInvitation);
		
		primitiveStringCodec.setToBuffer(buffer, canAcceptInvitationText);
		PremiumRightFlagEnum canActivatePanicButton = bean.getCanActivatePanicButton();
		if (canActivatePanicButton == null) canActivatePanicButtonText = null;
		else canActivatePanicButtonText = String.valueOf(canActivatePanicButton);
		
		primitiveStringCodec.setToBuffer(buffer, canActivatePanicButtonText);
		PremiumRightFlagEnum canCreatePlace = bean.getCanCreatePlace();
		if (canCreatePlace == null) canCreatePlaceText = null;
		else canCreatePlaceText = String.valueOf(canCreatePlace);
		
		primitiveStringCodec.setToBuffer(buffer, canCreatePlaceText);
		PremiumRightFlagEnum canFoundFamily = bean.getCanFoundFamily();
		if (canFoundFamily == null) canFoundFamilyText = null;
		else canFoundFamilyText = String.valueOf(canFoundFamily);
		
		primitiveStringCodec.setToBuffer(buffer, canFoundFamilyText);
		PremiumRightFlagEnum canInvite = bean.getCanInvite();
		if (canInvite == null) canInviteText = null;
		else canInviteText = String.valueOf(canInvite);
		
		primitiveStringCodec.setToBuffer(buffer, canInviteText);
		PremiumRightFlagEnum canLinkExternalCalendar = bean.getCanLinkExternalCalendar();
		if (canLinkExternalCalendar == null) canLinkExternalCalendarText = null;
		else canLinkExternalCalendarText = String.valueOf(canLinkExternalCalendar);
		
		primitiveStringCodec.setToBuffer(buffer, canLinkExternalCalendarText);
		PremiumRightFlagEnum canLinkGoogleCalendar = bean.getCanLinkGoogleCalendar();
		if (canLinkGoogleCalendar == null) canLinkGoogleCalendarText = null;
		else canLinkGoogleCalendarText = String.valueOf(canLinkGoogleCalendar);
		
		primitiveStringCodec.setToBuffer(buffer, canLinkGoogleCalendarText);
		PremiumRightFlagEnum canLinkOutlookCalendar = bean.getCanLinkOutlookCalendar();
		if (canLinkOutlookCalendar == null) canLinkOutlookCalendarText = null;
		else canLinkOutlookCalendarText = String.valueOf(canLinkOutlookCalendar);
		
		primitiveStringCodec.setToBuffer(buffer, canLinkOutlookCalendarText);
		PremiumRightFlagEnum canLinkiOSCalendar = bean.getCanLinkiOSCalendar();
		if (canLinkiOSCalendar == null) canLinkiOSCalendarText = null;
		else canLinkiOSCalendarText = String.valueOf(canLinkiOSCalendar);
		
		primitiveStringCodec.setToBuffer(buffer, canLinkiOSCalendarText);
		// The credit ids are not a primitive, so they go through the main serializer with a
		// descriptor for a List whose element type is MetaId. deserialize builds the same
		// descriptor with the same trailing false argument, and the two calls must stay identical
		// for the list to be read back.
		creditIds = bean.getCreditIds();
		
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[] {GenerifiedClass.get(MetaId.class, "E", null, null)}), creditIds, buffer, false);
		// Booleans are passed as boxed values straight from the getters. Any null is handed to the
		// boolean codec unchanged, so its handling of null decides what is written.
		Boolean isFWPremiumMemberSubscriber = bean.isFWPremiumMemberSubscriber();
		
		primitiveBooleanCodec.setToBuffer(buffer, isFWPremiumMemberSubscriber);
		Boolean isFWPremiumPopup = bean.isFWPremiumPopup();
		
		primitiveBooleanCodec.setToBuffer(buffer, isFWPremiumPopup);
		Long familyQuota = bean.getFamilyQuota();
		
		primitiveLongCodec.setToBuffer(buffer, familyQuota);
		// This value comes from a get-style getter amid is-style ones; only the getter name
		// differs, and it is written with the same boolean codec.
		Boolean geoFencingActivated = bean.getGeoFencingActivated();
		
		primitiveBooleanCodec.setToBuffer(buffer, geoFencingActivated);
		Boolean geoFencingAvailable = bean.isGeoFencingAvailable();
		
		primitiveBooleanCodec.setToBuffer(buffer, geoFencingAvailable);
		Boolean geoLocAutotrackActivated = bean.isGeoLocAutotrackActivated();
		
		primitiveBooleanCodec.setToBuffer(buffer, geoLocAutotrackActivated);
		Boolean isGeoLocAvailable = bean.isGeoLocAvailable();
		
		primitiveBooleanCodec.setToBuffer(buffer, isGeoLocAvailable);
		Boolean glympse = bean.isGlympse();
		
		primitiveBooleanCodec.setToBuffer(buffer, glympse);
		Boolean isDTelecom = bean.getIsDTelecom();
		
		primitiveBooleanCodec.setToBuffer(buffer, isDTelecom);
		Boolean isDTelecomPremium = bean.getIsDTelecomPremium();
		
		primitiveBooleanCodec.setToBuffer(buffer, isDTelecomPremium);
		Boolean itemTrackerAvailable = bean.getItemTrackerAvailable();
		
		primitiveBooleanCodec.setToBuffer(buffer, itemTrackerAvailable);
		PremiumRightFlagEnum launchpadOrderedTiles = bean.getLaunchpadOrderedTiles();
		if (launchpadOrderedTiles == null) launchpadOrderedTilesText = null;
		else launchpadOrderedTilesText = String.valueOf(launchpadOrderedTiles);
		
		primitiveStringCodec.setToBuffer(buffer, launchpadOrderedTilesText);
		PremiumRightFlagEnum mealPlannerFlag = bean.getMealPlannerFlag();
		if (mealPlannerFlag == null) mealPlannerFlagText = null;
		else mealPlannerFlagText = String.valueOf(mealPlannerFlag);
		
		primitiveStringCodec.setToBuffer(buffer, mealPlannerFlagText);
		// These two properties use CreditTypeEnum rather than PremiumRightFlagEnum. The text alone
		// does not record which enum it came from, so deserialize must rebuild each with the
		// matching enum class.
		CreditTypeEnum movistarCreditState = bean.getMovistarCreditState();
		if (movistarCreditState == null) movistarCreditStateText = null;
		else movistarCreditStateText = String.valueOf(movistarCreditState);
		
		primitiveStringCodec.setToBuffer(buffer, movistarCreditStateText);
		CreditTypeEnum movistarFounderCreditState = bean.getMovistarFounderCreditState();
		if (movistarFounderCreditState == null) movistarFounderCreditStateText = null;
		else movistarFounderCreditStateText = String.valueOf(movistarFounderCreditState);
		
		primitiveStringCodec.setToBuffer(buffer, movistarFounderCreditStateText);
		// This property uses MovistarMemberStatusEnum, yet another enum type, encoded the same way
		// as text.
		MovistarMemberStatusEnum movistarMemberStatus = bean.getMovistarMemberStatus();
		if (movistarMemberStatus == null) movistarMemberStatusText = null;
		else movistarMemberStatusText = String.valueOf(movistarMemberStatus);
		
		primitiveStringCodec.setToBuffer(buffer, movistarMemberStatusText);
		// A plain String property written without conversion, so a null here reaches the string
		// codec just as a null enum text does.
		String nameOfPremiumProvider = bean.getNameOfPremiumProvider();
		
		primitiveStringCodec.setToBuffer(buffer, nameOfPremiumProvider);
		Boolean isOrangePremiumPopup = bean.isOrangePremiumPopup();
		
		primitiveBooleanCodec.setToBuffer(buffer, isOrangePremiumPopup);
		// OrangeOptionsEnum comes from a different package than the other enums but is encoded the
		// same way, as its text.
		OrangeOptionsEnum orangePremiumPopupType = bean.getOrangePremiumPopupType();
		if (orangePremiumPopupType == null) orangePremiumPopupTypeText = null;
		else orangePremiumPopupTypeText = String.valueOf(orangePremiumPopupType);
		
		primitiveStringCodec.setToBuffer(buffer, orangePremiumPopupTypeText);
		Boolean isPhotoHD = bean.isPhotoHD();
		
		primitiveBooleanCodec.setToBuffer(buffer, isPhotoHD);
		// CreditTypeOfPeriodEnum is encoded as text like the others, and deserialize rebuilds it
		// with the same enum class.
		CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod = bean.getPremiumIntroPopupTypeOfPeriod();
		if (premiumIntroPopupTypeOfPeriod == null) premiumIntroPopupTypeOfPeriodText = null;
		else premiumIntroPopupTypeOfPeriodText = String.valueOf(premiumIntroPopupTypeOfPeriod);
		
		primitiveStringCodec.setToBuffer(buffer, premiumIntroPopupTypeOfPeriodText);
		PremiumRightFlagEnum recipeBoxFlag = bean.getRecipeBoxFlag();
		if (recipeBoxFlag == null) recipeBoxFlagText = null;
		else recipeBoxFlagText = String.valueOf(recipeBoxFlag);
		
		primitiveStringCodec.setToBuffer(buffer, recipeBoxFlagText);
		PremiumRightFlagEnum recipeCustomCategoriesFlag = bean.getRecipeCustomCategoriesFlag();
		if (recipeCustomCategoriesFlag == null) recipeCustomCategoriesFlagText = null;
		else recipeCustomCategoriesFlagText = String.valueOf(recipeCustomCategoriesFlag);
		
		primitiveStringCodec.setToBuffer(buffer, recipeCustomCategoriesFlagText);
		PremiumRightFlagEnum recipeExportToShoppingListFlag = bean.getRecipeExportToShoppingListFlag();
		if (recipeExportToShoppingListFlag == null) recipeExportToShoppingListFlagText = null;
		else recipeExportToShoppingListFlagText = String.valueOf(recipeExportToShoppingListFlag);
		
		primitiveStringCodec.setToBuffer(buffer, recipeExportToShoppingListFlagText);
		PremiumRightFlagEnum recipePlanInMealPlanner = bean.getRecipePlanInMealPlanner();
		if (recipePlanInMealPlanner == null) recipePlanInMealPlannerText = null;
		else recipePlanInMealPlannerText = String.valueOf(recipePlanInMealPlanner);
		
		primitiveStringCodec.setToBuffer(buffer, recipePlanInMealPlannerText);
		PremiumRightFlagEnum recurringTask = bean.getRecurringTask();
		if (recurringTask == null) recurringTaskText = null;
		else recurringTaskText = String.valueOf(recurringTask);
		
		primitiveStringCodec.setToBuffer(buffer, recurringTaskText);
		Boolean tasksAvailable = bean.isTasksAvailable();
		
		primitiveBooleanCodec.setToBuffer(buffer, tasksAvailable);
		// The two Integer properties use the integer codec rather than the long one. deserialize
		// reads them with the same codec; switching codec on one side alone would misalign later
		// reads if the two codecs use different amounts of the buffer.
		Integer technicalLimiFamilies = bean.getTechnicalLimiFamilies();
		
		primitiveIntegerCodec.setToBuffer(buffer, technicalLimiFamilies);
		Integer technicalLimitMembers = bean.getTechnicalLimitMembers();
		
		primitiveIntegerCodec.setToBuffer(buffer, technicalLimitMembers);
		PremiumRightFlagEnum timetable = bean.getTimetable();
		if (timetable == null) timetableText = null;
		else timetableText = String.valueOf(timetable);
		
		primitiveStringCodec.setToBuffer(buffer, timetableText);
		Boolean isVideoAvailable = bean.isVideoAvailable();
		
		primitiveBooleanCodec.setToBuffer(buffer, isVideoAvailable);
		Boolean vivoPremium = bean.isVivoPremium();
		
		primitiveBooleanCodec.setToBuffer(buffer, vivoPremium);
		// The last property is a MetaId written through its own codec. Nothing follows it, so the
		// buffer position afterwards sits just past this bean's bytes, ready for whatever the
		// caller writes next.
		MetaId yourCreditId = bean.getYourCreditId();
		
		primitiveMetaIdCodec.setToBuffer(buffer, yourCreditId);
	}
	
	
	/**
	 * Rebuilds a bean by consuming exactly the bytes serialize produced, in the same order. The
	 * descriptor argument gc is not consulted, so the result is always a plain PremiumRightBean.
	 */
	@Override
	public PremiumRightBean deserialize(GenerifiedClass<? extends PremiumRightBean> gc, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		// Reads the presence marker. On a buffer with no bytes remaining, ByteBuffer.get throws
		// BufferUnderflowException, so a truncated input fails here rather than yielding a bean.
		Byte isNN = buffer.get();
		if (isNN == 0) {
			return null;
		}
		// The bean is created empty and filled only through setters. Every property below is set
		// explicitly, including nulls, so the constructor's defaults never survive into the
		// result.
		PremiumRightBean bean = new PremiumRightBean();
		// One shared holder is reused for each Boolean read, because each value goes straight into
		// its setter before the next read overwrites it.
		Boolean v;
		String canAcceptInvitationText;
		String canActivatePanicButtonText;
		String canCreatePlaceText;
		String canFoundFamilyText;
		String canInviteText;
		String canLinkExternalCalendarText;
		String canLinkGoogleCalendarText;
		String canLinkOutlookCalendarText;
		String canLinkiOSCalendarText;
		List<MetaId> creditIds;
		String launchpadOrderedTilesText;
		String mealPlannerFlagText;
		String movistarCreditStateText;
		String movistarFounderCreditStateText;
		String movistarMemberStatusText;
		String orangePremiumPopupTypeText;
		String premiumIntroPopupTypeOfPeriodText;
		String recipeBoxFlagText;
		String recipeCustomCategoriesFlagText;
		String recipeExportToShoppingListFlagText;
		String recipePlanInMealPlannerText;
		String recurringTaskText;
		String timetableText;
		
		// Reads follow the write order one for one. Each getFromBuffer advances the buffer, so
		// reading any property out of turn corrupts every property after it.
		Long accountIdOfPremiumProvider = primitiveLongCodec.getFromBuffer(buffer);
		
		bean.setAccountIdOfPremiumProvider(accountIdOfPremiumProvider);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setAudio(v);
		// Enum text is turned back with Enum.valueOf, which needs the exact constant name and
		// throws IllegalArgumentException for any other text, for example a name the enum does not
		// declare. A null text restores a null property instead of calling valueOf.
		canAcceptInvitationText = primitiveStringCodec.getFromBuffer(buffer);
		if (canAcceptInvitationText == null) bean.setCanAcceptInvitation(null);
		else bean.setCanAcceptInvitation(Enum.valueOf(PremiumRightFlagEnum.class, canAcceptInvitationText));
		
		canActivatePanicButtonText = primitiveStringCodec.getFromBuffer(buffer);
		if (canActivatePanicButtonText == null) bean.setCanActivatePanicButton(null);
		else bean.setCanActivatePanicButton(Enum.valueOf(PremiumRightFlagEnum.class, canActivatePanicButtonText));
		
		canCreatePlaceText = primitiveStringCodec.getFromBuffer(buffer);
		if (canCreatePlaceText == null) bean.setCanCreatePlace(null);
		else bean.setCanCreatePlace(Enum.valueOf(PremiumRightFlagEnum.class, canCreatePlaceText));
		
		canFoundFamilyText = primitiveStringCodec.getFromBuffer(buffer);
		if (canFoundFamilyText == null) bean.setCanFoundFamily(null);
		else bean.setCanFoundFamily(Enum.valueOf(PremiumRightFlagEnum.class, canFoundFamilyText));
		
		canInviteText = primitiveStringCodec.getFromBuffer(buffer);
		if (canInviteText == null) bean.setCanInvite(null);
		else bean.setCanInvite(Enum.valueOf(PremiumRightFlagEnum.class, canInviteText));
		
		canLinkExternalCalendarText = primitiveStringCodec.getFromBuffer(buffer);
		if (canLinkExternalCalendarText == null) bean.setCanLinkExternalCalendar(null);
		else bean.setCanLinkExternalCalendar(Enum.valueOf(PremiumRightFlagEnum.class, canLinkExternalCalendarText));
		
		canLinkGoogleCalendarText = primitiveStringCodec.getFromBuffer(buffer);
		if (canLinkGoogleCalendarText == null) bean.setCanLinkGoogleCalendar(null);
		else bean.setCanLinkGoogleCalendar(Enum.valueOf(PremiumRightFlagEnum.class, canLinkGoogleCalendarText));
		
		canLinkOutlookCalendarText = primitiveStringCodec.getFromBuffer(buffer);
		if (canLinkOutlookCalendarText == null) bean.setCanLinkOutlookCalendar(null);
		else bean.setCanLinkOutlookCalendar(Enum.valueOf(PremiumRightFlagEnum.class, canLinkOutlookCalendarText));
		
		canLinkiOSCalendarText = primitiveStringCodec.getFromBuffer(buffer);
		if (canLinkiOSCalendarText == null) bean.setCanLinkiOSCalendar(null);
		else bean.setCanLinkiOSCalendar(Enum.valueOf(PremiumRightFlagEnum.class, canLinkiOSCalendarText));
		// The main serializer returns an untyped value, hence the unchecked cast to List of
		// MetaId. The descriptor and the false argument match the ones serialize used, which is
		// what lets the same bytes be consumed here.
		creditIds = (List<MetaId>)mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[] {GenerifiedClass.get(MetaId.class, "E", null, null)}), buffer, false);
		
		bean.setCreditIds(creditIds);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		// The setters drop the is prefix the getters use, so the value from
		// isFWPremiumMemberSubscriber is restored through setFWPremiumMemberSubscriber; match
		// setters to getters by property, not by exact name.
		bean.setFWPremiumMemberSubscriber(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setFWPremiumPopup(v);
		Long familyQuota = primitiveLongCodec.getFromBuffer(buffer);
		
		bean.setFamilyQuota(familyQuota);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setGeoFencingActivated(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setGeoFencingAvailable(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setGeoLocAutotrackActivated(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setGeoLocAvailable(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setGlympse(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		// Here the setters keep the Is in their names, matching their get-style getters, unlike
		// the boxed Booleans read just above.
		bean.setIsDTelecom(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setIsDTelecomPremium(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setItemTrackerAvailable(v);
		launchpadOrderedTilesText = primitiveStringCodec.getFromBuffer(buffer);
		if (launchpadOrderedTilesText == null) bean.setLaunchpadOrderedTiles(null);
		else bean.setLaunchpadOrderedTiles(Enum.valueOf(PremiumRightFlagEnum.class, launchpadOrderedTilesText));
		
		mealPlannerFlagText = primitiveStringCodec.getFromBuffer(buffer);
		if (mealPlannerFlagText == null) bean.setMealPlannerFlag(null);
		else bean.setMealPlannerFlag(Enum.valueOf(PremiumRightFlagEnum.class, mealPlannerFlagText));
		
		// Both credit-state texts are rebuilt with CreditTypeEnum, the class serialize took them
		// from. Using another enum class would throw for names that class does not declare.
		movistarCreditStateText = primitiveStringCodec.getFromBuffer(buffer);
		if (movistarCreditStateText == null) bean.setMovistarCreditState(null);
		else bean.setMovistarCreditState(Enum.valueOf(CreditTypeEnum.class, movistarCreditStateText));
		
		movistarFounderCreditStateText = primitiveStringCodec.getFromBuffer(buffer);
		if (movistarFounderCreditStateText == null) bean.setMovistarFounderCreditState(null);
		else bean.setMovistarFounderCreditState(Enum.valueOf(CreditTypeEnum.class, movistarFounderCreditStateText));
		
		movistarMemberStatusText = primitiveStringCodec.getFromBuffer(buffer);
		if (movistarMemberStatusText == null) bean.setMovistarMemberStatus(null);
		else bean.setMovistarMemberStatus(Enum.valueOf(MovistarMemberStatusEnum.class, movistarMemberStatusText));
		// The plain String property is read back as is, with no enum conversion, and passed
		// straight to its setter.
		String nameOfPremiumProvider = primitiveStringCodec.getFromBuffer(buffer);
		
		bean.setNameOfPremiumProvider(nameOfPremiumProvider);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setOrangePremiumPopup(v);
		// Rebuilt with OrangeOptionsEnum, the same class the getter returned during serialize.
		orangePremiumPopupTypeText = primitiveStringCodec.getFromBuffer(buffer);
		if (orangePremiumPopupTypeText == null) bean.setOrangePremiumPopupType(null);
		else bean.setOrangePremiumPopupType(Enum.valueOf(OrangeOptionsEnum.class, orangePremiumPopupTypeText));
		
		// This Boolean sits between two enum texts, so its position in the read order matters as
		// much as its type.
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setPhotoHD(v);
		premiumIntroPopupTypeOfPeriodText = primitiveStringCodec.getFromBuffer(buffer);
		if (premiumIntroPopupTypeOfPeriodText == null) bean.setPremiumIntroPopupTypeOfPeriod(null);
		else bean.setPremiumIntroPopupTypeOfPeriod(Enum.valueOf(CreditTypeOfPeriodEnum.class, premiumIntroPopupTypeOfPeriodText));
		
		recipeBoxFlagText = primitiveStringCodec.getFromBuffer(buffer);
		if (recipeBoxFlagText == null) bean.setRecipeBoxFlag(null);
		else bean.setRecipeBoxFlag(Enum.valueOf(PremiumRightFlagEnum.class, recipeBoxFlagText));
		
		recipeCustomCategoriesFlagText = primitiveStringCodec.getFromBuffer(buffer);
		if (recipeCustomCategoriesFlagText == null) bean.setRecipeCustomCategoriesFlag(null);
		else bean.setRecipeCustomCategoriesFlag(Enum.valueOf(PremiumRightFlagEnum.class, recipeCustomCategoriesFlagText));
		
		recipeExportToShoppingListFlagText = primitiveStringCodec.getFromBuffer(buffer);
		if (recipeExportToShoppingListFlagText == null) bean.setRecipeExportToShoppingListFlag(null);
		else bean.setRecipeExportToShoppingListFlag(Enum.valueOf(PremiumRightFlagEnum.class, recipeExportToShoppingListFlagText));
		
		recipePlanInMealPlannerText = primitiveStringCodec.getFromBuffer(buffer);
		if (recipePlanInMealPlannerText == null) bean.setRecipePlanInMealPlanner(null);
		else bean.setRecipePlanInMealPlanner(Enum.valueOf(PremiumRightFlagEnum.class, recipePlanInMealPlannerText));
		
		recurringTaskText = primitiveStringCodec.getFromBuffer(buffer);
		if (recurringTaskText == null) bean.setRecurringTask(null);
		else bean.setRecurringTask(Enum.valueOf(PremiumRightFlagEnum.class, recurringTaskText));
		
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setTasksAvailable(v);
		// Both limits are read with the integer codec, matching how they were written.
		Integer technicalLimiFamilies = primitiveIntegerCodec.getFromBuffer(buffer);
		
		bean.setTechnicalLimiFamilies(technicalLimiFamilies);
		Integer technicalLimitMembers = primitiveIntegerCodec.getFromBuffer(buffer);
		
		bean.setTechnicalLimitMembers(technicalLimitMembers);
		timetableText = primitiveStringCodec.getFromBuffer(buffer);
		if (timetableText == null) bean.setTimetable(null);
		else bean.setTimetable(Enum.valueOf(PremiumRightFlagEnum.class, timetableText));
		
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setVideoAvailable(v);
		v = primitiveBooleanCodec.getFromBuffer(buffer);
		
		bean.setVivoPremium(v);
		// Last read. After it the buffer position is just past this bean's bytes, where the
		// caller's next value begins.
		MetaId yourCreditId = primitiveMetaIdCodec.getFromBuffer(buffer);
		
		bean.setYourCreditId(yourCreditId);
		// Every property in the returned bean comes from the buffer, including explicit nulls, so
		// a round trip through serialize gives back a bean with the same property values.
		return bean;
	}
	
	
}
