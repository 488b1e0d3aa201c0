/*
 * Encodable, serializable set of rights and limits for one account: PremiumRightFlagEnum feature
 * flags, Boolean availability switches, numeric quotas and limits, credit references and several
 * provider-specific states. Each property is a private field declared just above its getter and
 * setter, and the accessors store and return values exactly as given, with no validation, defaults
 * or derived values. Every field is an object type, so each one starts null and stays null until
 * set, and every reader must treat null as "not sent".
 */
package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.annotation.EncodableClass;

import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.orange.OrangeOptionsEnum;
import java.util.List;

/**
 * id is left at 0, so the registrar derives the wire id from the class name.
 */
@EncodableClass
public class PremiumRightBean implements java.io.Serializable {

	/**
	 * Under Java serialization adding a field is a compatible change that leaves the new field
	 * null in older streams, but changing this constant makes previously serialized instances fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Stored independently of nameOfPremiumProvider, so either one can be set while the other
	 * stays null.
	 */
	private Long accountIdOfPremiumProvider;

	public Long getAccountIdOfPremiumProvider() {
		return accountIdOfPremiumProvider;
	}

	public void setAccountIdOfPremiumProvider(Long accountIdOfPremiumProvider) {
		this.accountIdOfPremiumProvider = accountIdOfPremiumProvider;
	}

	/**
	 * isAudio returns the Boolean wrapper, so "if (bean.isAudio())" throws NullPointerException
	 * when the field was never set; Boolean.TRUE.equals(bean.isAudio()) treats null as false.
	 */
	private Boolean audio;

	public Boolean isAudio() {
		return audio;
	}

	public void setAudio(Boolean audio) {
		this.audio = audio;
	}

	/**
	 * Starts a run of PremiumRightFlagEnum fields; each right is its own field, so an unsent right
	 * reads as null, never as an enum constant.
	 */
	private PremiumRightFlagEnum canAcceptInvitation;

	public PremiumRightFlagEnum getCanAcceptInvitation() {
		return canAcceptInvitation;
	}

	public void setCanAcceptInvitation(PremiumRightFlagEnum canAcceptInvitation) {
		this.canAcceptInvitation = canAcceptInvitation;
	}

	private PremiumRightFlagEnum canActivatePanicButton;

	public PremiumRightFlagEnum getCanActivatePanicButton() {
		return canActivatePanicButton;
	}

	public void setCanActivatePanicButton(PremiumRightFlagEnum canActivatePanicButton) {
		this.canActivatePanicButton = canActivatePanicButton;
	}

	private PremiumRightFlagEnum canCreatePlace;

	public PremiumRightFlagEnum getCanCreatePlace() {
		return canCreatePlace;
	}

	public void setCanCreatePlace(PremiumRightFlagEnum canCreatePlace) {
		this.canCreatePlace = canCreatePlace;
	}

	private PremiumRightFlagEnum canFoundFamily;

	public PremiumRightFlagEnum getCanFoundFamily() {
		return canFoundFamily;
	}

	public void setCanFoundFamily(PremiumRightFlagEnum canFoundFamily) {
		this.canFoundFamily = canFoundFamily;
	}

	private PremiumRightFlagEnum canInvite;

	public PremiumRightFlagEnum getCanInvite() {
		return canInvite;
	}

	public void setCanInvite(PremiumRightFlagEnum canInvite) {
		this.canInvite = canInvite;
	}

	/**
	 * Stored apart from the three per-calendar flags that follow; the class keeps no link between
	 * them, so setting this one leaves those untouched.
	 */
	private PremiumRightFlagEnum canLinkExternalCalendar;

	public PremiumRightFlagEnum getCanLinkExternalCalendar() {
		return canLinkExternalCalendar;
	}

	public void setCanLinkExternalCalendar(PremiumRightFlagEnum canLinkExternalCalendar) {
		this.canLinkExternalCalendar = canLinkExternalCalendar;
	}

	private PremiumRightFlagEnum canLinkGoogleCalendar;

	public PremiumRightFlagEnum getCanLinkGoogleCalendar() {
		return canLinkGoogleCalendar;
	}

	public void setCanLinkGoogleCalendar(PremiumRightFlagEnum canLinkGoogleCalendar) {
		this.canLinkGoogleCalendar = canLinkGoogleCalendar;
	}

	private PremiumRightFlagEnum canLinkOutlookCalendar;

	public PremiumRightFlagEnum getCanLinkOutlookCalendar() {
		return canLinkOutlookCalendar;
	}

	public void setCanLinkOutlookCalendar(PremiumRightFlagEnum canLinkOutlookCalendar) {
		this.canLinkOutlookCalendar = canLinkOutlookCalendar;
	}

	private PremiumRightFlagEnum canLinkiOSCalendar;

	public PremiumRightFlagEnum getCanLinkiOSCalendar() {
		return canLinkiOSCalendar;
	}

	public void setCanLinkiOSCalendar(PremiumRightFlagEnum canLinkiOSCalendar) {
		this.canLinkiOSCalendar = canLinkiOSCalendar;
	}

	/**
	 * The setter keeps the caller's list reference and the getter returns that same list, so
	 * changes made through either side show in the bean; null and an empty list are kept as
	 * different values.
	 */
	private List<MetaId> creditIds;

	public List<MetaId> getCreditIds() {
		return creditIds;
	}

	public void setCreditIds(List<MetaId> creditIds) {
		this.creditIds = creditIds;
	}

	/**
	 * This flag and the next use is-prefixed getters returning Boolean, so the same null caution
	 * as for isAudio applies.
	 */
	private Boolean fWPremiumMemberSubscriber;

	public Boolean isFWPremiumMemberSubscriber() {
		return fWPremiumMemberSubscriber;
	}

	public void setFWPremiumMemberSubscriber(Boolean fWPremiumMemberSubscriber) {
		this.fWPremiumMemberSubscriber = fWPremiumMemberSubscriber;
	}

	private Boolean fWPremiumPopup;

	public Boolean isFWPremiumPopup() {
		return fWPremiumPopup;
	}

	public void setFWPremiumPopup(Boolean fWPremiumPopup) {
		this.fWPremiumPopup = fWPremiumPopup;
	}

	/**
	 * A Long that is null when not sent; unboxing it in a comparison such as "count <
	 * bean.getFamilyQuota()" throws NullPointerException in that case.
	 */
	private Long familyQuota;

	public Long getFamilyQuota() {
		return familyQuota;
	}

	public void setFamilyQuota(Long familyQuota) {
		this.familyQuota = familyQuota;
	}

	/**
	 * Uses a get-prefixed getter while the neighbouring geoFencingAvailable uses is; the two are
	 * independent, so this can be true while available is null or false.
	 */
	private Boolean geoFencingActivated;

	public Boolean getGeoFencingActivated() {
		return geoFencingActivated;
	}

	public void setGeoFencingActivated(Boolean geoFencingActivated) {
		this.geoFencingActivated = geoFencingActivated;
	}

	private Boolean geoFencingAvailable;

	public Boolean isGeoFencingAvailable() {
		return geoFencingAvailable;
	}

	public void setGeoFencingAvailable(Boolean geoFencingAvailable) {
		this.geoFencingAvailable = geoFencingAvailable;
	}

	private Boolean geoLocAutotrackActivated;

	public Boolean isGeoLocAutotrackActivated() {
		return geoLocAutotrackActivated;
	}

	public void setGeoLocAutotrackActivated(Boolean geoLocAutotrackActivated) {
		this.geoLocAutotrackActivated = geoLocAutotrackActivated;
	}

	private Boolean geoLocAvailable;

	public Boolean isGeoLocAvailable() {
		return geoLocAvailable;
	}

	public void setGeoLocAvailable(Boolean geoLocAvailable) {
		this.geoLocAvailable = geoLocAvailable;
	}

	private Boolean glympse;

	public Boolean isGlympse() {
		return glympse;
	}

	public void setGlympse(Boolean glympse) {
		this.glympse = glympse;
	}

	/**
	 * The field name already starts with "is", so its accessors are getIsDTelecom and
	 * setIsDTelecom; the premium field after it is set separately and can disagree with it.
	 */
	private Boolean isDTelecom;

	public Boolean getIsDTelecom() {
		return isDTelecom;
	}

	public void setIsDTelecom(Boolean isDTelecom) {
		this.isDTelecom = isDTelecom;
	}

	private Boolean isDTelecomPremium;

	public Boolean getIsDTelecomPremium() {
		return isDTelecomPremium;
	}

	public void setIsDTelecomPremium(Boolean isDTelecomPremium) {
		this.isDTelecomPremium = isDTelecomPremium;
	}

	private Boolean itemTrackerAvailable;

	public Boolean getItemTrackerAvailable() {
		return itemTrackerAvailable;
	}

	public void setItemTrackerAvailable(Boolean itemTrackerAvailable) {
		this.itemTrackerAvailable = itemTrackerAvailable;
	}

	/**
	 * Another PremiumRightFlagEnum flag; like the others it is null until a setter stores a value.
	 */
	private PremiumRightFlagEnum launchpadOrderedTiles;

	public PremiumRightFlagEnum getLaunchpadOrderedTiles() {
		return launchpadOrderedTiles;
	}

	public void setLaunchpadOrderedTiles(PremiumRightFlagEnum launchpadOrderedTiles) {
		this.launchpadOrderedTiles = launchpadOrderedTiles;
	}

	private PremiumRightFlagEnum mealPlannerFlag;

	public PremiumRightFlagEnum getMealPlannerFlag() {
		return mealPlannerFlag;
	}

	public void setMealPlannerFlag(PremiumRightFlagEnum mealPlannerFlag) {
		this.mealPlannerFlag = mealPlannerFlag;
	}

	/**
	 * This field and the one after it hold two separate CreditTypeEnum values, one for the member
	 * and one for the founder, and neither is derived from the other.
	 */
	private CreditTypeEnum movistarCreditState;

	public CreditTypeEnum getMovistarCreditState() {
		return movistarCreditState;
	}

	public void setMovistarCreditState(CreditTypeEnum movistarCreditState) {
		this.movistarCreditState = movistarCreditState;
	}

	private CreditTypeEnum movistarFounderCreditState;

	public CreditTypeEnum getMovistarFounderCreditState() {
		return movistarFounderCreditState;
	}

	public void setMovistarFounderCreditState(CreditTypeEnum movistarFounderCreditState) {
		this.movistarFounderCreditState = movistarFounderCreditState;
	}

	private MovistarMemberStatusEnum movistarMemberStatus;

	public MovistarMemberStatusEnum getMovistarMemberStatus() {
		return movistarMemberStatus;
	}

	public void setMovistarMemberStatus(MovistarMemberStatusEnum movistarMemberStatus) {
		this.movistarMemberStatus = movistarMemberStatus;
	}

	private String nameOfPremiumProvider;

	public String getNameOfPremiumProvider() {
		return nameOfPremiumProvider;
	}

	public void setNameOfPremiumProvider(String nameOfPremiumProvider) {
		this.nameOfPremiumProvider = nameOfPremiumProvider;
	}

	/**
	 * This popup flag and the options-enum type field after it are independent; nothing here
	 * clears the type when the flag is false or null.
	 */
	private Boolean orangePremiumPopup;

	public Boolean isOrangePremiumPopup() {
		return orangePremiumPopup;
	}

	public void setOrangePremiumPopup(Boolean orangePremiumPopup) {
		this.orangePremiumPopup = orangePremiumPopup;
	}

	private OrangeOptionsEnum orangePremiumPopupType;

	public OrangeOptionsEnum getOrangePremiumPopupType() {
		return orangePremiumPopupType;
	}

	public void setOrangePremiumPopupType(OrangeOptionsEnum orangePremiumPopupType) {
		this.orangePremiumPopupType = orangePremiumPopupType;
	}

	private Boolean photoHD;

	public Boolean isPhotoHD() {
		return photoHD;
	}

	public void setPhotoHD(Boolean photoHD) {
		this.photoHD = photoHD;
	}

	/**
	 * A CreditTypeOfPeriodEnum kept apart from both popup flags above; nothing here ties it to
	 * either of them.
	 */
	private CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod;

	public CreditTypeOfPeriodEnum getPremiumIntroPopupTypeOfPeriod() {
		return premiumIntroPopupTypeOfPeriod;
	}

	public void setPremiumIntroPopupTypeOfPeriod(CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod) {
		this.premiumIntroPopupTypeOfPeriod = premiumIntroPopupTypeOfPeriod;
	}

	/**
	 * Begins the recipe-related PremiumRightFlagEnum flags, four separate fields with no shared
	 * state.
	 */
	private PremiumRightFlagEnum recipeBoxFlag;

	public PremiumRightFlagEnum getRecipeBoxFlag() {
		return recipeBoxFlag;
	}

	public void setRecipeBoxFlag(PremiumRightFlagEnum recipeBoxFlag) {
		this.recipeBoxFlag = recipeBoxFlag;
	}

	private PremiumRightFlagEnum recipeCustomCategoriesFlag;

	public PremiumRightFlagEnum getRecipeCustomCategoriesFlag() {
		return recipeCustomCategoriesFlag;
	}

	public void setRecipeCustomCategoriesFlag(PremiumRightFlagEnum recipeCustomCategoriesFlag) {
		this.recipeCustomCategoriesFlag = recipeCustomCategoriesFlag;
	}

	private PremiumRightFlagEnum recipeExportToShoppingListFlag;

	public PremiumRightFlagEnum getRecipeExportToShoppingListFlag() {
		return recipeExportToShoppingListFlag;
	}

	public void setRecipeExportToShoppingListFlag(PremiumRightFlagEnum recipeExportToShoppingListFlag) {
		this.recipeExportToShoppingListFlag = recipeExportToShoppingListFlag;
	}

	private PremiumRightFlagEnum recipePlanInMealPlanner;

	public PremiumRightFlagEnum getRecipePlanInMealPlanner() {
		return recipePlanInMealPlanner;
	}

	public void setRecipePlanInMealPlanner(PremiumRightFlagEnum recipePlanInMealPlanner) {
		this.recipePlanInMealPlanner = recipePlanInMealPlanner;
	}

	private PremiumRightFlagEnum recurringTask;

	public PremiumRightFlagEnum getRecurringTask() {
		return recurringTask;
	}

	public void setRecurringTask(PremiumRightFlagEnum recurringTask) {
		this.recurringTask = recurringTask;
	}

	private Boolean tasksAvailable;

	public Boolean isTasksAvailable() {
		return tasksAvailable;
	}

	public void setTasksAvailable(Boolean tasksAvailable) {
		this.tasksAvailable = tasksAvailable;
	}

	/**
	 * Integer limits where 0 is a real value and null means not sent; "int limit =
	 * bean.getTechnicalLimitMembers();" throws NullPointerException when it is null.
	 */
	private Integer technicalLimiFamilies;

	public Integer getTechnicalLimiFamilies() {
		return technicalLimiFamilies;
	}

	public void setTechnicalLimiFamilies(Integer technicalLimiFamilies) {
		this.technicalLimiFamilies = technicalLimiFamilies;
	}

	private Integer technicalLimitMembers;

	public Integer getTechnicalLimitMembers() {
		return technicalLimitMembers;
	}

	public void setTechnicalLimitMembers(Integer technicalLimitMembers) {
		this.technicalLimitMembers = technicalLimitMembers;
	}

	private PremiumRightFlagEnum timetable;

	public PremiumRightFlagEnum getTimetable() {
		return timetable;
	}

	public void setTimetable(PremiumRightFlagEnum timetable) {
		this.timetable = timetable;
	}

	private Boolean videoAvailable;

	public Boolean isVideoAvailable() {
		return videoAvailable;
	}

	public void setVideoAvailable(Boolean videoAvailable) {
		this.videoAvailable = videoAvailable;
	}

	private Boolean vivoPremium;

	public Boolean isVivoPremium() {
		return vivoPremium;
	}

	public void setVivoPremium(Boolean vivoPremium) {
		this.vivoPremium = vivoPremium;
	}

	/**
	 * A single credit MetaId kept apart from the creditIds list; the class does not require it to
	 * appear in that list.
	 */
	private MetaId yourCreditId;

	public MetaId getYourCreditId() {
		return yourCreditId;
	}

	public void setYourCreditId(MetaId yourCreditId) {
		this.yourCreditId = yourCreditId;
	}
}
