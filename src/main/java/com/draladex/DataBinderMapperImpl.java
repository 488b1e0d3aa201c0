/*
 * Maps this module's layouts to their generated ViewDataBinding classes and answers the reverse
 * lookups that the data binding library's DataBinderMapper contract asks for. getDataBinder turns
 * a layoutId into a local constant between 1 and 229 through INTERNAL_LAYOUT_ID_LOOKUP and reads
 * the root view's tag. It then hands both to one of five helper switches, picked by (local - 1) /
 * 50; the helper compares the tag with exact strings and constructs the binding, choosing a
 * w720dp-land class when the tag names that resource folder. A View[] overload covers the two
 * layouts whose binding constructors take an array of root views. getLayoutId maps a tag back to a
 * layoutId, convertBrIdToString maps a BR id to a property name, and collectDependencies supplies
 * one more mapper. The three lookup tables are static, filled in static initializers, and no
 * method writes to them afterwards.
 */
package com.draladex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.databinding.AtHomeMainBinding;
import com.draladex.databinding.AtHomeWifiPickBindingImpl;
import com.draladex.databinding.AmyMissedCallDetailBinding;
import com.draladex.databinding.AmySettingsBinding;
import com.draladex.databinding.AmyVoiceMessageDetailBinding;
import com.draladex.databinding.CloudLoginVerizonBinding;
import com.draladex.databinding.CloudSettingsOrangeBinding;
import com.draladex.databinding.CloudSettingsVerizonBinding;
import com.draladex.databinding.VerizonWelcomeDialogBinding;
import com.draladex.databinding.AboutBindingImpl;
import com.draladex.databinding.AccountCreateBindingImpl;
import com.draladex.databinding.ActivityAddDishBindingImpl;
import com.draladex.databinding.ActivityAddDishSearchBindingImpl;
import com.draladex.databinding.ActivityAddIngredientsBindingImpl;
import com.draladex.databinding.ActivityAddInstructionsBindingImpl;
import com.draladex.databinding.ActivityCategoryCreateBindingImpl;
import com.draladex.databinding.ActivityChooseRecipeCategoryBindingImpl;
import com.draladex.databinding.ActivityDailyBriefingSettingsBindingImpl;
import com.draladex.databinding.ActivityDarkmodeBindingImpl;
import com.draladex.databinding.ActivityEditRecipeBindingImpl;
import com.draladex.databinding.ActivityEventColorSelectorBindingImpl;
import com.draladex.databinding.ActivityFamilyProfileBindingImpl;
import com.draladex.databinding.ActivityGreetingcardBindingImpl;
import com.draladex.databinding.ActivityLanguageBindingImpl;
import com.draladex.databinding.ActivityListHistoryBindingImpl;
import com.draladex.databinding.ActivityMealboxBindingImpl;
import com.draladex.databinding.ActivityMealboxsearchSearchBindingImpl;
import com.draladex.databinding.ActivityMealcreateBindingImpl;
import com.draladex.databinding.ActivityMealdetailsBindingImpl;
import com.draladex.databinding.ActivityMealplannerBindingImpl;
import com.draladex.databinding.ActivityMealplannerDialogBindingImpl;
import com.draladex.databinding.ActivityMealplannerReminderBindingImpl;
import com.draladex.databinding.ActivityMealplannerTutorialBindingImpl;
import com.draladex.databinding.ActivityMediaListFullscreenBindingImpl;
import com.draladex.databinding.ActivityMpAddShoppinglistBindingImpl;
import com.draladex.databinding.ActivityPremiumFeatureBindingImpl;
import com.draladex.databinding.ActivityPremiumInfoWithSwitchPlanBindingImpl;
import com.draladex.databinding.ActivityPremiumSuggestAtSubscriptionBindingImpl;
import com.draladex.databinding.ActivityPremiumSuggestSinglePageBindingImpl;
import com.draladex.databinding.ActivityRatingBindingImpl;
import com.draladex.databinding.ActivityRecipeBindingImpl;
import com.draladex.databinding.ActivityRecipeCategoriesBindingImpl;
import com.draladex.databinding.ActivityRecipeCategoriesEditBindingImpl;
import com.draladex.databinding.ActivityTaskCategoriesEditBindingImpl;
import com.draladex.databinding.ActivityTasksWhatsnewBindingImpl;
import com.draladex.databinding.ActivityTemporaryDurationChooserBindingImpl;
import com.draladex.databinding.ActivityThreadListBindingImpl;
import com.draladex.databinding.ActivityTimetableBindingImpl;
import com.draladex.databinding.ActivityTimetableWizardBindingImpl;
import com.draladex.databinding.ActivityWebviewAcceptCancelBindingImpl;
import com.draladex.databinding.AlbumListBindingImpl;
import com.draladex.databinding.AlbumListBindingW720dpLandImpl;
import com.draladex.databinding.AlbumListItemAllPhotosBindingImpl;
import com.draladex.databinding.AlbumListItemBindingImpl;
import com.draladex.databinding.BirthdayDetailAvatarBindingImpl;
import com.draladex.databinding.BirthdayDetailBindingImpl;
import com.draladex.databinding.CalendarConnectHolidaysBindingImpl;
import com.draladex.databinding.CalendarDetailsBindingImpl;
import com.draladex.databinding.CategoryColorChooserBindingImpl;
import com.draladex.databinding.CheckinCreateBindingImpl;
import com.draladex.databinding.CheckinDetailBindingImpl;
import com.draladex.databinding.CheckinPlacePickBindingImpl;
import com.draladex.databinding.ChipItemBindingImpl;
import com.draladex.databinding.ChooseCircleShareBottomsheetBindingImpl;
import com.draladex.databinding.ChooseCircleShareItemBindingImpl;
import com.draladex.databinding.CommentEditBindingImpl;
import com.draladex.databinding.ConnectGoogleCalendarBindingImpl;
import com.draladex.databinding.ContactDetailBindingImpl;
import com.draladex.databinding.ContactEditBindingImpl;
import com.draladex.databinding.ContactListBindingImpl;
import com.draladex.databinding.ContactListBindingW720dpLandImpl;
import com.draladex.databinding.CreateChildAccountBirthdayBindingImpl;
import com.draladex.databinding.CreateChildAccountEndBindingImpl;
import com.draladex.databinding.CreateChildAccountIdBindingImpl;
import com.draladex.databinding.CreateChildAccountInfoBindingImpl;
import com.draladex.databinding.CreateChildAccountNameBindingImpl;
import com.draladex.databinding.CreateChildAccountPasswordBindingImpl;
import com.draladex.databinding.DebugBindingImpl;
import com.draladex.databinding.DialogAvatarLargeBindingImpl;
import com.draladex.databinding.DialogChangeLanguageBindingImpl;
import com.draladex.databinding.DialogCreateListBindingImpl;
import com.draladex.databinding.DialogDailybriefingChooseDateBindingImpl;
import com.draladex.databinding.DialogDailybriefingChooseTimeBindingImpl;
import com.draladex.databinding.DialogMealplannerSelectMealtypeBindingImpl;
import com.draladex.databinding.DialogResetTimetableBindingImpl;
import com.draladex.databinding.DialogTaskcategSelectorBindingImpl;
import com.draladex.databinding.DialogTasklistChooseCategBindingImpl;
import com.draladex.databinding.DialogTasklistSortBindingImpl;
import com.draladex.databinding.DialogTimetableChooseDayBindingImpl;
import com.draladex.databinding.DialogTimetableChooseWeekBindingImpl;
import com.draladex.databinding.DialogTimetableRepeatCycleBindingImpl;
import com.draladex.databinding.EditPasswordBindingImpl;
import com.draladex.databinding.EmptyScreenViewBindingImpl;
import com.draladex.databinding.EventBrowseBindingImpl;
import com.draladex.databinding.EventBrowseBindingW720dpLandImpl;
import com.draladex.databinding.EventBrowseMycalendarItemBindingImpl;
import com.draladex.databinding.EventBrowseRightmenuFragmentBindingImpl;
import com.draladex.databinding.EventBrowseSubcalendarItemBindingImpl;
import com.draladex.databinding.EventCustomRecurrenceBindingImpl;
import com.draladex.databinding.EventDetailBindingImpl;
import com.draladex.databinding.EventEditBindingImpl;
import com.draladex.databinding.EventMemberSelectorBindingImpl;
import com.draladex.databinding.EventParamActivityBindingImpl;
import com.draladex.databinding.EventRecyclerMealplannerBindingImpl;
import com.draladex.databinding.EventSettingsBindingImpl;
import com.draladex.databinding.EventTimetableEditBindingImpl;
import com.draladex.databinding.EventsWeekviewFragmentBindingImpl;
import com.draladex.databinding.EventsWeekviewTimetableFragmentBindingImpl;
import com.draladex.databinding.FamilyCreateBindingImpl;
import com.draladex.databinding.FamilyEditBindingImpl;
import com.draladex.databinding.FamilyListMembersFragmentBindingImpl;
import com.draladex.databinding.FamilyProfileAppsFragmentBindingImpl;
import com.draladex.databinding.FamilyProfileAppsItemBindingImpl;
import com.draladex.databinding.FamilyProfileMembersFragmentBindingImpl;
import com.draladex.databinding.FamilyProfileMembersItemBindingImpl;
import com.draladex.databinding.FirstUseBindingImpl;
import com.draladex.databinding.FragmentCategListBindingImpl;
import com.draladex.databinding.FragmentListCategorySelectorBindingImpl;
import com.draladex.databinding.FragmentMealplannerBindingImpl;
import com.draladex.databinding.FragmentMealplannerTutorialPageBindingImpl;
import com.draladex.databinding.FragmentMonthsHolderBindingImpl;
import com.draladex.databinding.FragmentRecipepageAllBindingImpl;
import com.draladex.databinding.FragmentRecipepageBindingImpl;
import com.draladex.databinding.FragmentTaskListHistoryBindingImpl;
import com.draladex.databinding.GallerySwipeBindingImpl;
import com.draladex.databinding.GeocodedAddressPickBindingImpl;
import com.draladex.databinding.GeocodedAddressPickFragmentBindingImpl;
import com.draladex.databinding.InvitationEditDialogBindingImpl;
import com.draladex.databinding.InvitationEditIncludeBindingImpl;
import com.draladex.databinding.InvitationEditScreenBindingImpl;
import com.draladex.databinding.InvitationSmsBindingImpl;
import com.draladex.databinding.ItemCarouselRecipeBindingImpl;
import com.draladex.databinding.ItemDashboardSmartcardBindingImpl;
import com.draladex.databinding.ItemDishCategoryFilterBindingImpl;
import com.draladex.databinding.ItemFeatureBindingImpl;
import com.draladex.databinding.ItemGridRecipeBindingImpl;
import com.draladex.databinding.ItemImageFullscreenBindingImpl;
import com.draladex.databinding.ItemImageRecipeBindingImpl;
import com.draladex.databinding.ItemMealboxCategoryFilterBindingImpl;
import com.draladex.databinding.ItemMealboxlRecipeListBindingImpl;
import com.draladex.databinding.ItemMealplannerBindingImpl;
import com.draladex.databinding.ItemMealplannerDetailsBindingImpl;
import com.draladex.databinding.ItemMealplannerHeaderBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListGroupBindingImpl;
import com.draladex.databinding.ItemPremiumFeatureBindingImpl;
import com.draladex.databinding.ItemRecipeAddIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeCarouselBindingImpl;
import com.draladex.databinding.ItemRecipeIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeInstructionBindingImpl;
import com.draladex.databinding.ItemSelectMealtypeBindingImpl;
import com.draladex.databinding.ItemSelectTasklistSortingTypeBindingImpl;
import com.draladex.databinding.ItemSubCalendarBindingImpl;
import com.draladex.databinding.ItemSubfeatureBindingImpl;
import com.draladex.databinding.ItemTaskcategSelectorBindingImpl;
import com.draladex.databinding.ItemTimetableBindingImpl;
import com.draladex.databinding.ItemTimetableEventSuggestionBindingImpl;
import com.draladex.databinding.ItemTimetableHeaderBindingImpl;
import com.draladex.databinding.ItemTimetableListBindingImpl;
import com.draladex.databinding.LanguageListItemBindingImpl;
import com.draladex.databinding.ListMessageReaderItemBindingImpl;
import com.draladex.databinding.ListMessageReadersBottomsheetBindingImpl;
import com.draladex.databinding.ListSharingMemberItemBindingImpl;
import com.draladex.databinding.ListSharingMemberlistBottomsheetBindingImpl;
import com.draladex.databinding.ListSharingTypeBottomsheetBindingImpl;
import com.draladex.databinding.LocationMapBindingImpl;
import com.draladex.databinding.LocationMapBindingW720dpLandImpl;
import com.draladex.databinding.LocationMapContentBindingImpl;
import com.draladex.databinding.LocationMapHomeBindingImpl;
import com.draladex.databinding.LocationMapHomeBindingW720dpLandImpl;
import com.draladex.databinding.LocationMapSharingSettingsBindingImpl;
import com.draladex.databinding.LocationMapSharingSettingsDialogBindingImpl;
import com.draladex.databinding.LocationMapSharingSettingsItemBindingImpl;
import com.draladex.databinding.LocationNewFeatureBindingImpl;
import com.draladex.databinding.LoginBindingImpl;
import com.draladex.databinding.MediaFragmentBindingImpl;
import com.draladex.databinding.MediaPostBindingImpl;
import com.draladex.databinding.MediaPostThumbnailAddBindingImpl;
import com.draladex.databinding.MediaSetDetailPreviewBindingImpl;
import com.draladex.databinding.MemberDetailBindingImpl;
import com.draladex.databinding.MemberEditBindingImpl;
import com.draladex.databinding.MemberEditFieldBindingImpl;
import com.draladex.databinding.NewListBottomsheetBindingImpl;
import com.draladex.databinding.NewMemberDetailAvatarBindingImpl;
import com.draladex.databinding.NewMemberDetailBindingImpl;
import com.draladex.databinding.NewRecipeBottomsheetBindingImpl;
import com.draladex.databinding.NewRecipeWebBottomsheetBindingImpl;
import com.draladex.databinding.NewRepeatingTaskBottomsheetBindingImpl;
import com.draladex.databinding.PanicCountdownBindingImpl;
import com.draladex.databinding.PanicOngoingBindingImpl;
import com.draladex.databinding.PlaceDetailBindingImpl;
import com.draladex.databinding.PlaceEditBindingImpl;
import com.draladex.databinding.PlaceListItemBindingImpl;
import com.draladex.databinding.PlacePickHeaderBindingImpl;
import com.draladex.databinding.PlacePickItemBindingImpl;
import com.draladex.databinding.PremiumDetailBindingImpl;
import com.draladex.databinding.PremiumErrorBottomsheetBindingImpl;
import com.draladex.databinding.PremiumPromoDialogTmobileBindingImpl;
import com.draladex.databinding.PremiumRecoveredBottomsheetBindingImpl;
import com.draladex.databinding.PremiumSuggestBindingImpl;
import com.draladex.databinding.RecipeCategoryManagementItemBindingImpl;
import com.draladex.databinding.RecipeCategorySelectionItemBindingImpl;
import com.draladex.databinding.RecipeThumbnailAddBindingImpl;
import com.draladex.databinding.SettingsBindingImpl;
import com.draladex.databinding.SettingsBindingW720dpLandImpl;
import com.draladex.databinding.SharingOptionsEditBindingImpl;
import com.draladex.databinding.ShoutDetailBindingImpl;
import com.draladex.databinding.ShoutEditBindingImpl;
import com.draladex.databinding.ShoutOptionsFragmentBindingImpl;
import com.draladex.databinding.SprintFamilyCreatePinBindingImpl;
import com.draladex.databinding.SprintTrialWelcomeDialogBindingImpl;
import com.draladex.databinding.TaskCategoriesTutorialDialogBindingImpl;
import com.draladex.databinding.TaskDetailBindingImpl;
import com.draladex.databinding.TaskListBindingImpl;
import com.draladex.databinding.TaskListHostBindingImpl;
import com.draladex.databinding.TaskListHostBindingW720dpLandImpl;
import com.draladex.databinding.TaskListItemCategHeaderBindingImpl;
import com.draladex.databinding.TaskListItemCheckedBindingImpl;
import com.draladex.databinding.TaskListItemHeaderBindingImpl;
import com.draladex.databinding.TasklistDetailBindingImpl;
import com.draladex.databinding.TemporaryTimersettingsViewBindingImpl;
import com.draladex.databinding.ThreadToolbarFamilyNameBindingImpl;
import com.draladex.databinding.TimetableCreateBindingImpl;
import com.draladex.databinding.TimetableEditBindingImpl;
import com.draladex.databinding.TimetableEventDetailBindingImpl;
import com.draladex.databinding.TimetableListBottomsheetBindingImpl;
import com.draladex.databinding.TimetableWelcomeDialogBindingImpl;
import com.draladex.databinding.TimetableWizardNumWeeksBindingImpl;
import com.draladex.databinding.TimetableWizardStartEndBindingImpl;
import com.draladex.databinding.TimetableWizardTitleBindingImpl;
import com.draladex.databinding.ToolbarFamilyNameBindingImpl;
import com.draladex.databinding.VideoViewerBindingImpl;
import com.draladex.databinding.ViewRoundedButtonWithIconBindingImpl;
import com.draladex.databinding.WallBindingImpl;
import com.draladex.databinding.WallListItemHeaderBindingImpl;
import com.draladex.databinding.WriteBackMediaItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here is wired in four places that must agree. These are a LAYOUT_ constant,
 * a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the one helper whose 50-wide block contains that
 * constant's value, and one or two tag keys in InnerLayoutIdLookup. The class has no instance
 * fields; all of its state lives in static tables that only its static initializers write.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1 because SparseIntArray.get answers 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not a layout of this module". A constant set to 0 would make its
   * layout unreachable even if a helper had a case for it. The value is also the routing key: 1
   * gives (1 - 1) / 50 = 0, the first helper. Values 1 to 220 follow the code-point order of the
   * layout names; from 221 on they do not.
   */
  private static final int LAYOUT_ABOUT = 1;

  private static final int LAYOUT_ACCOUNTCREATE = 2;

  private static final int LAYOUT_ACTIVITYADDDISH = 3;

  private static final int LAYOUT_ACTIVITYADDDISHSEARCH = 4;

  private static final int LAYOUT_ACTIVITYADDINGREDIENTS = 5;

  private static final int LAYOUT_ACTIVITYADDINSTRUCTIONS = 6;

  private static final int LAYOUT_ACTIVITYCATEGORYCREATE = 7;

  private static final int LAYOUT_ACTIVITYCHOOSERECIPECATEGORY = 8;

  private static final int LAYOUT_ACTIVITYDAILYBRIEFINGSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYDARKMODE = 10;

  private static final int LAYOUT_ACTIVITYEDITRECIPE = 11;

  private static final int LAYOUT_ACTIVITYEVENTCOLORSELECTOR = 12;

  private static final int LAYOUT_ACTIVITYFAMILYPROFILE = 13;

  private static final int LAYOUT_ACTIVITYGREETINGCARD = 14;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 15;

  private static final int LAYOUT_ACTIVITYLISTHISTORY = 16;

  private static final int LAYOUT_ACTIVITYMEALBOX = 17;

  private static final int LAYOUT_ACTIVITYMEALBOXSEARCHSEARCH = 18;

  private static final int LAYOUT_ACTIVITYMEALCREATE = 19;

  private static final int LAYOUT_ACTIVITYMEALDETAILS = 20;

  private static final int LAYOUT_ACTIVITYMEALPLANNER = 21;

  private static final int LAYOUT_ACTIVITYMEALPLANNERDIALOG = 22;

  private static final int LAYOUT_ACTIVITYMEALPLANNERREMINDER = 23;

  private static final int LAYOUT_ACTIVITYMEALPLANNERTUTORIAL = 24;

  private static final int LAYOUT_ACTIVITYMEDIALISTFULLSCREEN = 25;

  private static final int LAYOUT_ACTIVITYMPADDSHOPPINGLIST = 26;

  private static final int LAYOUT_ACTIVITYPREMIUMFEATURE = 27;

  private static final int LAYOUT_ACTIVITYPREMIUMINFOWITHSWITCHPLAN = 28;

  private static final int LAYOUT_ACTIVITYPREMIUMSUGGESTATSUBSCRIPTION = 29;

  private static final int LAYOUT_ACTIVITYPREMIUMSUGGESTSINGLEPAGE = 30;

  private static final int LAYOUT_ACTIVITYRATING = 31;

  private static final int LAYOUT_ACTIVITYRECIPE = 32;

  private static final int LAYOUT_ACTIVITYRECIPECATEGORIES = 33;

  private static final int LAYOUT_ACTIVITYRECIPECATEGORIESEDIT = 34;

  private static final int LAYOUT_ACTIVITYTASKCATEGORIESEDIT = 35;

  private static final int LAYOUT_ACTIVITYTASKSWHATSNEW = 36;

  private static final int LAYOUT_ACTIVITYTEMPORARYDURATIONCHOOSER = 37;

  private static final int LAYOUT_ACTIVITYTHREADLIST = 38;

  private static final int LAYOUT_ACTIVITYTIMETABLE = 39;

  private static final int LAYOUT_ACTIVITYTIMETABLEWIZARD = 40;

  private static final int LAYOUT_ACTIVITYWEBVIEWACCEPTCANCEL = 41;

  /**
   * Value 42 stands for both album_list tags, the default one and the w720dp-land one.
   * INTERNAL_LAYOUT_ID_LOOKUP stores one layoutId for both, so the id alone cannot tell them
   * apart, and internalGetViewDataBinding0 splits them by tag instead.
   */
  private static final int LAYOUT_ALBUMLIST = 42;

  private static final int LAYOUT_ALBUMLISTITEM = 43;

  private static final int LAYOUT_ALBUMLISTITEMALLPHOTOS = 44;

  private static final int LAYOUT_BIRTHDAYDETAIL = 45;

  private static final int LAYOUT_BIRTHDAYDETAILAVATAR = 46;

  private static final int LAYOUT_CALENDARCONNECTHOLIDAYS = 47;

  private static final int LAYOUT_CALENDARDETAILS = 48;

  private static final int LAYOUT_CATEGORYCOLORCHOOSER = 49;

  /**
   * 50 closes the first block: (50 - 1) / 50 = 0 still routes to internalGetViewDataBinding0,
   * while the next value, 51, gives 50 / 50 = 1. Inserting a new constant inside this range would
   * push later values across a block edge, and their cases would then have to move to the
   * neighbouring helper.
   */
  private static final int LAYOUT_CHECKINCREATE = 50;

  /**
   * Value 51 opens the second block: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1, not in the helper that holds 50.
   */
  private static final int LAYOUT_CHECKINDETAIL = 51;

  private static final int LAYOUT_CHECKINPLACEPICK = 52;

  private static final int LAYOUT_CHIPITEM = 53;

  private static final int LAYOUT_CHOOSECIRCLESHAREBOTTOMSHEET = 54;

  private static final int LAYOUT_CHOOSECIRCLESHAREITEM = 55;

  private static final int LAYOUT_COMMENTEDIT = 56;

  private static final int LAYOUT_CONNECTGOOGLECALENDAR = 57;

  private static final int LAYOUT_CONTACTDETAIL = 58;

  private static final int LAYOUT_CONTACTEDIT = 59;

  /**
   * Value 60 is shared by the default and the w720dp-land contact_list tags. (60 - 1) / 50 = 1
   * sends both to internalGetViewDataBinding1, where the tag picks ContactListBindingImpl or
   * ContactListBindingW720dpLandImpl.
   */
  private static final int LAYOUT_CONTACTLIST = 60;

  private static final int LAYOUT_CREATECHILDACCOUNTBIRTHDAY = 61;

  private static final int LAYOUT_CREATECHILDACCOUNTEND = 62;

  private static final int LAYOUT_CREATECHILDACCOUNTID = 63;

  private static final int LAYOUT_CREATECHILDACCOUNTINFO = 64;

  private static final int LAYOUT_CREATECHILDACCOUNTNAME = 65;

  private static final int LAYOUT_CREATECHILDACCOUNTPASSWORD = 66;

  private static final int LAYOUT_DEBUG = 67;

  private static final int LAYOUT_DIALOGAVATARLARGE = 68;

  private static final int LAYOUT_DIALOGCHANGELANGUAGE = 69;

  private static final int LAYOUT_DIALOGCREATELIST = 70;

  private static final int LAYOUT_DIALOGDAILYBRIEFINGCHOOSEDATE = 71;

  private static final int LAYOUT_DIALOGDAILYBRIEFINGCHOOSETIME = 72;

  private static final int LAYOUT_DIALOGMEALPLANNERSELECTMEALTYPE = 73;

  private static final int LAYOUT_DIALOGRESETTIMETABLE = 74;

  private static final int LAYOUT_DIALOGTASKCATEGSELECTOR = 75;

  private static final int LAYOUT_DIALOGTASKLISTCHOOSECATEG = 76;

  private static final int LAYOUT_DIALOGTASKLISTSORT = 77;

  private static final int LAYOUT_DIALOGTIMETABLECHOOSEDAY = 78;

  private static final int LAYOUT_DIALOGTIMETABLECHOOSEWEEK = 79;

  private static final int LAYOUT_DIALOGTIMETABLEREPEATCYCLE = 80;

  private static final int LAYOUT_EDITPASSWORD = 81;

  private static final int LAYOUT_EMPTYSCREENVIEW = 82;

  /**
   * Value 83 covers both event_browse tags. (83 - 1) / 50 = 1, so the choice between
   * EventBrowseBindingImpl and EventBrowseBindingW720dpLandImpl is made in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_EVENTBROWSE = 83;

  private static final int LAYOUT_EVENTBROWSEMYCALENDARITEM = 84;

  private static final int LAYOUT_EVENTBROWSERIGHTMENUFRAGMENT = 85;

  private static final int LAYOUT_EVENTBROWSESUBCALENDARITEM = 86;

  private static final int LAYOUT_EVENTCUSTOMRECURRENCE = 87;

  private static final int LAYOUT_EVENTDETAIL = 88;

  private static final int LAYOUT_EVENTEDIT = 89;

  private static final int LAYOUT_EVENTMEMBERSELECTOR = 90;

  private static final int LAYOUT_EVENTPARAMACTIVITY = 91;

  private static final int LAYOUT_EVENTRECYCLERMEALPLANNER = 92;

  private static final int LAYOUT_EVENTSETTINGS = 93;

  private static final int LAYOUT_EVENTTIMETABLEEDIT = 94;

  private static final int LAYOUT_EVENTSWEEKVIEWFRAGMENT = 95;

  private static final int LAYOUT_EVENTSWEEKVIEWTIMETABLEFRAGMENT = 96;

  private static final int LAYOUT_FAMILYCREATE = 97;

  private static final int LAYOUT_FAMILYEDIT = 98;

  private static final int LAYOUT_FAMILYLISTMEMBERSFRAGMENT = 99;

  /**
   * 100 is the last value of the second block: (100 - 1) / 50 = 1. Its neighbour 101 gives 100 /
   * 50 = 2 and is handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FAMILYPROFILEAPPSFRAGMENT = 100;

  /**
   * Value 101 starts the third block: (101 - 1) / 50 = 2, handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FAMILYPROFILEAPPSITEM = 101;

  private static final int LAYOUT_FAMILYPROFILEMEMBERSFRAGMENT = 102;

  private static final int LAYOUT_FAMILYPROFILEMEMBERSITEM = 103;

  private static final int LAYOUT_FIRSTUSE = 104;

  private static final int LAYOUT_FRAGMENTCATEGLIST = 105;

  private static final int LAYOUT_FRAGMENTLISTCATEGORYSELECTOR = 106;

  private static final int LAYOUT_FRAGMENTMEALPLANNER = 107;

  private static final int LAYOUT_FRAGMENTMEALPLANNERTUTORIALPAGE = 108;

  private static final int LAYOUT_FRAGMENTMONTHSHOLDER = 109;

  private static final int LAYOUT_FRAGMENTRECIPEPAGE = 110;

  private static final int LAYOUT_FRAGMENTRECIPEPAGEALL = 111;

  private static final int LAYOUT_FRAGMENTTASKLISTHISTORY = 112;

  private static final int LAYOUT_GALLERYSWIPE = 113;

  private static final int LAYOUT_GEOCODEDADDRESSPICK = 114;

  private static final int LAYOUT_GEOCODEDADDRESSPICKFRAGMENT = 115;

  private static final int LAYOUT_INVITATIONEDITDIALOG = 116;

  /**
   * Value 117 is one of only two constants, with 206, that both getDataBinder overloads recognise.
   * The single-view path wraps the view in an array, and the View[] path passes the caller's array
   * through.
   */
  private static final int LAYOUT_INVITATIONEDITINCLUDE = 117;

  private static final int LAYOUT_INVITATIONEDITSCREEN = 118;

  private static final int LAYOUT_INVITATIONSMS = 119;

  private static final int LAYOUT_ITEMCAROUSELRECIPE = 120;

  private static final int LAYOUT_ITEMDASHBOARDSMARTCARD = 121;

  private static final int LAYOUT_ITEMDISHCATEGORYFILTER = 122;

  private static final int LAYOUT_ITEMFEATURE = 123;

  private static final int LAYOUT_ITEMGRIDRECIPE = 124;

  private static final int LAYOUT_ITEMIMAGEFULLSCREEN = 125;

  private static final int LAYOUT_ITEMIMAGERECIPE = 126;

  private static final int LAYOUT_ITEMMEALBOXCATEGORYFILTER = 127;

  private static final int LAYOUT_ITEMMEALBOXLRECIPELIST = 128;

  private static final int LAYOUT_ITEMMEALPLANNER = 129;

  private static final int LAYOUT_ITEMMEALPLANNERDETAILS = 130;

  private static final int LAYOUT_ITEMMEALPLANNERHEADER = 131;

  private static final int LAYOUT_ITEMMPADDTOSHOPPINGLIST = 132;

  private static final int LAYOUT_ITEMMPADDTOSHOPPINGLISTGROUP = 133;

  private static final int LAYOUT_ITEMPREMIUMFEATURE = 134;

  private static final int LAYOUT_ITEMRECIPEADDINGREDIENT = 135;

  private static final int LAYOUT_ITEMRECIPECAROUSEL = 136;

  private static final int LAYOUT_ITEMRECIPEINGREDIENT = 137;

  private static final int LAYOUT_ITEMRECIPEINSTRUCTION = 138;

  private static final int LAYOUT_ITEMSELECTMEALTYPE = 139;

  private static final int LAYOUT_ITEMSELECTTASKLISTSORTINGTYPE = 140;

  private static final int LAYOUT_ITEMSUBCALENDAR = 141;

  private static final int LAYOUT_ITEMSUBFEATURE = 142;

  private static final int LAYOUT_ITEMTASKCATEGSELECTOR = 143;

  private static final int LAYOUT_ITEMTIMETABLE = 144;

  private static final int LAYOUT_ITEMTIMETABLEEVENTSUGGESTION = 145;

  private static final int LAYOUT_ITEMTIMETABLEHEADER = 146;

  private static final int LAYOUT_ITEMTIMETABLELIST = 147;

  private static final int LAYOUT_LANGUAGELISTITEM = 148;

  private static final int LAYOUT_LISTMESSAGEREADERITEM = 149;

  /**
   * 150 ends the third block: (150 - 1) / 50 = 2. The next value, 151, gives 3.
   */
  private static final int LAYOUT_LISTMESSAGEREADERSBOTTOMSHEET = 150;

  /**
   * Value 151 opens the fourth block: (151 - 1) / 50 = 3, served by internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LISTSHARINGMEMBERITEM = 151;

  private static final int LAYOUT_LISTSHARINGMEMBERLISTBOTTOMSHEET = 152;

  private static final int LAYOUT_LISTSHARINGTYPEBOTTOMSHEET = 153;

  /**
   * Value 154 covers both location_map tags. (154 - 1) / 50 = 3 sends them to
   * internalGetViewDataBinding3, which tests the w720dp-land tag first and the default one second.
   */
  private static final int LAYOUT_LOCATIONMAP = 154;

  private static final int LAYOUT_LOCATIONMAPCONTENT = 155;

  /**
   * Value 156 plays the same role for location_map_home: one layoutId, two tags and two binding
   * classes, split by tag in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LOCATIONMAPHOME = 156;

  private static final int LAYOUT_LOCATIONMAPSHARINGSETTINGS = 157;

  private static final int LAYOUT_LOCATIONMAPSHARINGSETTINGSDIALOG = 158;

  private static final int LAYOUT_LOCATIONMAPSHARINGSETTINGSITEM = 159;

  private static final int LAYOUT_LOCATIONNEWFEATURE = 160;

  private static final int LAYOUT_LOGIN = 161;

  private static final int LAYOUT_MEDIAFRAGMENT = 162;

  private static final int LAYOUT_MEDIAPOST = 163;

  private static final int LAYOUT_MEDIAPOSTTHUMBNAILADD = 164;

  private static final int LAYOUT_MEDIASETDETAILPREVIEW = 165;

  private static final int LAYOUT_MEMBERDETAIL = 166;

  private static final int LAYOUT_MEMBEREDIT = 167;

  private static final int LAYOUT_MEMBEREDITFIELD = 168;

  private static final int LAYOUT_NEWLISTBOTTOMSHEET = 169;

  private static final int LAYOUT_NEWMEMBERDETAIL = 170;

  private static final int LAYOUT_NEWMEMBERDETAILAVATAR = 171;

  private static final int LAYOUT_NEWRECIPEBOTTOMSHEET = 172;

  private static final int LAYOUT_NEWRECIPEWEBBOTTOMSHEET = 173;

  private static final int LAYOUT_NEWREPEATINGTASKBOTTOMSHEET = 174;

  private static final int LAYOUT_PANICCOUNTDOWN = 175;

  private static final int LAYOUT_PANICONGOING = 176;

  private static final int LAYOUT_PLACEDETAIL = 177;

  private static final int LAYOUT_PLACEEDIT = 178;

  private static final int LAYOUT_PLACELISTITEM = 179;

  private static final int LAYOUT_PLACEPICKHEADER = 180;

  private static final int LAYOUT_PLACEPICKITEM = 181;

  private static final int LAYOUT_PREMIUMDETAIL = 182;

  private static final int LAYOUT_PREMIUMERRORBOTTOMSHEET = 183;

  private static final int LAYOUT_PREMIUMPROMODIALOGTMOBILE = 184;

  private static final int LAYOUT_PREMIUMRECOVEREDBOTTOMSHEET = 185;

  private static final int LAYOUT_PREMIUMSUGGEST = 186;

  private static final int LAYOUT_RECIPECATEGORYMANAGEMENTITEM = 187;

  private static final int LAYOUT_RECIPECATEGORYSELECTIONITEM = 188;

  private static final int LAYOUT_RECIPETHUMBNAILADD = 189;

  /**
   * Value 190 stands for both settings tags. (190 - 1) / 50 = 3, so SettingsBindingW720dpLandImpl
   * and SettingsBindingImpl are both built in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_SETTINGS = 190;

  private static final int LAYOUT_SHARINGOPTIONSEDIT = 191;

  private static final int LAYOUT_SHOUTDETAIL = 192;

  private static final int LAYOUT_SHOUTEDIT = 193;

  private static final int LAYOUT_SHOUTOPTIONSFRAGMENT = 194;

  private static final int LAYOUT_SPRINTFAMILYCREATEPIN = 195;

  private static final int LAYOUT_SPRINTTRIALWELCOMEDIALOG = 196;

  private static final int LAYOUT_TASKCATEGORIESTUTORIALDIALOG = 197;

  private static final int LAYOUT_TASKDETAIL = 198;

  /**
   * Value 199 gives (199 - 1) / 50 = 3. The declaration that follows breaks the numeric sequence,
   * so read the values, not the order of declarations, when working out which helper a constant
   * belongs to.
   */
  private static final int LAYOUT_TASKLIST = 199;

  /**
   * Declared between 199 and 200 but valued 204: (204 - 1) / 50 = 4. Its case is therefore in
   * internalGetViewDataBinding4, not beside LAYOUT_TASKLIST in the fourth helper. Only the value
   * decides routing; where a constant is declared has no effect.
   */
  private static final int LAYOUT_TASKLISTDETAIL = 204;

  /**
   * Value 200 is the last of the fourth block, (200 - 1) / 50 = 3. It covers both task_list_host
   * tags, which internalGetViewDataBinding3 separates.
   */
  private static final int LAYOUT_TASKLISTHOST = 200;

  /**
   * Value 201 gives (201 - 1) / 50 = 4 and is the smallest value handled by
   * internalGetViewDataBinding4. Values 201, 202 and 203 run on here; 204 is already held by
   * LAYOUT_TASKLISTDETAIL, so the sequence resumes at 205.
   */
  private static final int LAYOUT_TASKLISTITEMCATEGHEADER = 201;

  private static final int LAYOUT_TASKLISTITEMCHECKED = 202;

  private static final int LAYOUT_TASKLISTITEMHEADER = 203;

  /**
   * Value 205 continues after 204, which LAYOUT_TASKLISTDETAIL already holds. Reusing a value
   * would give two case labels in one switch the same constant, which Java rejects at compile
   * time.
   */
  private static final int LAYOUT_TEMPORARYTIMERSETTINGSVIEW = 205;

  /**
   * Value 206 is the second constant recognised by both getDataBinder overloads: (206 - 1) / 50 =
   * 4.
   */
  private static final int LAYOUT_THREADTOOLBARFAMILYNAME = 206;

  private static final int LAYOUT_TIMETABLECREATE = 207;

  private static final int LAYOUT_TIMETABLEEDIT = 208;

  private static final int LAYOUT_TIMETABLEEVENTDETAIL = 209;

  private static final int LAYOUT_TIMETABLELISTBOTTOMSHEET = 210;

  private static final int LAYOUT_TIMETABLEWELCOMEDIALOG = 211;

  private static final int LAYOUT_TIMETABLEWIZARDNUMWEEKS = 212;

  private static final int LAYOUT_TIMETABLEWIZARDSTARTEND = 213;

  private static final int LAYOUT_TIMETABLEWIZARDTITLE = 214;

  private static final int LAYOUT_TOOLBARFAMILYNAME = 215;

  private static final int LAYOUT_VIDEOVIEWER = 216;

  private static final int LAYOUT_VIEWROUNDEDBUTTONWITHICON = 217;

  private static final int LAYOUT_WALL = 218;

  private static final int LAYOUT_WALLLISTITEMHEADER = 219;

  private static final int LAYOUT_WRITEBACKMEDIAITEM = 220;

  /**
   * Value 221 gives (221 - 1) / 50 = 4. This constant and every later one land in
   * internalGetViewDataBinding4, since even the largest value, 229, gives 228 / 50 = 4.
   */
  private static final int LAYOUT_ATHOMEMAIN = 221;

  private static final int LAYOUT_ATHOMEWIFIPICK = 222;

  /**
   * This constant and the next two take 227, 228 and 229, while the four after them take 223 to
   * 226. The gap in declaration order has no effect, because all seven lie in the fifth block and
   * are handled in internalGetViewDataBinding4.
   */
  private static final int LAYOUT_AMYMISSEDCALLDETAIL = 227;

  private static final int LAYOUT_AMYSETTINGS = 228;

  private static final int LAYOUT_AMYVOICEMESSAGEDETAIL = 229;
  /**
   * Value 223 fills the first of the four values skipped above. Together the constants cover 1 to
   * 229 with no gaps and no repeats.
   */
  private static final int LAYOUT_CLOUDLOGINVERIZON = 223;

  private static final int LAYOUT_CLOUDSETTINGSORANGE = 224;

  private static final int LAYOUT_CLOUDSETTINGSVERIZON = 225;

  /**
   * Value 226 is the last of the seven out-of-order constants; the largest value overall remains
   * 229.
   */
  private static final int LAYOUT_VERIZONWELCOMEDIALOG = 226;

  /**
   * Translates each layoutId into one of the LAYOUT_ constants. SparseIntArray keeps int keys
   * without boxing and searches them in sorted order. Its get returns 0 for a key that was never
   * put, and both getDataBinder overloads treat that 0 as an unknown layout. The 220 passed to the
   * constructor is only the initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(220);

  static {
    // Filled once during class initialization, before either getDataBinder overload can read it.
    // Each put stores only the base layoutId, so a layout with a w720dp-land variant still needs
    // just one entry here; the variant is told apart later by the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about, LAYOUT_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_create, LAYOUT_ACCOUNTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_dish, LAYOUT_ACTIVITYADDDISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_dish_search, LAYOUT_ACTIVITYADDDISHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_ingredients, LAYOUT_ACTIVITYADDINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_instructions, LAYOUT_ACTIVITYADDINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_create, LAYOUT_ACTIVITYCATEGORYCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_recipe_category, LAYOUT_ACTIVITYCHOOSERECIPECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_briefing_settings, LAYOUT_ACTIVITYDAILYBRIEFINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_darkmode, LAYOUT_ACTIVITYDARKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_recipe, LAYOUT_ACTIVITYEDITRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_color_selector, LAYOUT_ACTIVITYEVENTCOLORSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_profile, LAYOUT_ACTIVITYFAMILYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_greetingcard, LAYOUT_ACTIVITYGREETINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_history, LAYOUT_ACTIVITYLISTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealbox, LAYOUT_ACTIVITYMEALBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealboxsearch_search, LAYOUT_ACTIVITYMEALBOXSEARCHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealcreate, LAYOUT_ACTIVITYMEALCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealdetails, LAYOUT_ACTIVITYMEALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealplanner, LAYOUT_ACTIVITYMEALPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealplanner_dialog, LAYOUT_ACTIVITYMEALPLANNERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealplanner_reminder, LAYOUT_ACTIVITYMEALPLANNERREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mealplanner_tutorial, LAYOUT_ACTIVITYMEALPLANNERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_list_fullscreen, LAYOUT_ACTIVITYMEDIALISTFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mp_add_shoppinglist, LAYOUT_ACTIVITYMPADDSHOPPINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_feature, LAYOUT_ACTIVITYPREMIUMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_info_with_switch_plan, LAYOUT_ACTIVITYPREMIUMINFOWITHSWITCHPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_suggest_at_subscription, LAYOUT_ACTIVITYPREMIUMSUGGESTATSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_suggest_single_page, LAYOUT_ACTIVITYPREMIUMSUGGESTSINGLEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rating, LAYOUT_ACTIVITYRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe, LAYOUT_ACTIVITYRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_categories, LAYOUT_ACTIVITYRECIPECATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recipe_categories_edit, LAYOUT_ACTIVITYRECIPECATEGORIESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_categories_edit, LAYOUT_ACTIVITYTASKCATEGORIESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tasks_whatsnew, LAYOUT_ACTIVITYTASKSWHATSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temporary_duration_chooser, LAYOUT_ACTIVITYTEMPORARYDURATIONCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_thread_list, LAYOUT_ACTIVITYTHREADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timetable, LAYOUT_ACTIVITYTIMETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timetable_wizard, LAYOUT_ACTIVITYTIMETABLEWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_accept_cancel, LAYOUT_ACTIVITYWEBVIEWACCEPTCANCEL);
    // album_list and its w720dp-land variant share this one entry, mapping to 42.
    // internalGetViewDataBinding0 then picks AlbumListBindingImpl or
    // AlbumListBindingW720dpLandImpl from the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_list, LAYOUT_ALBUMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_list_item, LAYOUT_ALBUMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_list_item_all_photos, LAYOUT_ALBUMLISTITEMALLPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.birthday_detail, LAYOUT_BIRTHDAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.birthday_detail_avatar, LAYOUT_BIRTHDAYDETAILAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_connect_holidays, LAYOUT_CALENDARCONNECTHOLIDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_details, LAYOUT_CALENDARDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_color_chooser, LAYOUT_CATEGORYCOLORCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkin_create, LAYOUT_CHECKINCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkin_detail, LAYOUT_CHECKINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkin_place_pick, LAYOUT_CHECKINPLACEPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chip_item, LAYOUT_CHIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_circle_share_bottomsheet, LAYOUT_CHOOSECIRCLESHAREBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_circle_share_item, LAYOUT_CHOOSECIRCLESHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_edit, LAYOUT_COMMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_google_calendar, LAYOUT_CONNECTGOOGLECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_detail, LAYOUT_CONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit, LAYOUT_CONTACTEDIT);
    // contact_list maps to 60, and its two tags are resolved in internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list, LAYOUT_CONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_birthday, LAYOUT_CREATECHILDACCOUNTBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_end, LAYOUT_CREATECHILDACCOUNTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_id, LAYOUT_CREATECHILDACCOUNTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_info, LAYOUT_CREATECHILDACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_name, LAYOUT_CREATECHILDACCOUNTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_child_account_password, LAYOUT_CREATECHILDACCOUNTPASSWORD);
    // debug maps to 67 like any other entry; nothing in this table or in the matching case depends
    // on a build type.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug, LAYOUT_DEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_avatar_large, LAYOUT_DIALOGAVATARLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_language, LAYOUT_DIALOGCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_list, LAYOUT_DIALOGCREATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dailybriefing_choose_date, LAYOUT_DIALOGDAILYBRIEFINGCHOOSEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dailybriefing_choose_time, LAYOUT_DIALOGDAILYBRIEFINGCHOOSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mealplanner_select_mealtype, LAYOUT_DIALOGMEALPLANNERSELECTMEALTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reset_timetable, LAYOUT_DIALOGRESETTIMETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_taskcateg_selector, LAYOUT_DIALOGTASKCATEGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tasklist_choose_categ, LAYOUT_DIALOGTASKLISTCHOOSECATEG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tasklist_sort, LAYOUT_DIALOGTASKLISTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_timetable_choose_day, LAYOUT_DIALOGTIMETABLECHOOSEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_timetable_choose_week, LAYOUT_DIALOGTIMETABLECHOOSEWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_timetable_repeat_cycle, LAYOUT_DIALOGTIMETABLEREPEATCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_password, LAYOUT_EDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_screen_view, LAYOUT_EMPTYSCREENVIEW);
    // event_browse maps to 83, and (83 - 1) / 50 = 1, so its two tags are split in
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_browse, LAYOUT_EVENTBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_browse_mycalendar_item, LAYOUT_EVENTBROWSEMYCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_browse_rightmenu_fragment, LAYOUT_EVENTBROWSERIGHTMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_browse_subcalendar_item, LAYOUT_EVENTBROWSESUBCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_custom_recurrence, LAYOUT_EVENTCUSTOMRECURRENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail, LAYOUT_EVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_edit, LAYOUT_EVENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_member_selector, LAYOUT_EVENTMEMBERSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_param_activity, LAYOUT_EVENTPARAMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_recycler_mealplanner, LAYOUT_EVENTRECYCLERMEALPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_settings, LAYOUT_EVENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_timetable_edit, LAYOUT_EVENTTIMETABLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_weekview_fragment, LAYOUT_EVENTSWEEKVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_weekview_timetable_fragment, LAYOUT_EVENTSWEEKVIEWTIMETABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_create, LAYOUT_FAMILYCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_edit, LAYOUT_FAMILYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_list_members_fragment, LAYOUT_FAMILYLISTMEMBERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_profile_apps_fragment, LAYOUT_FAMILYPROFILEAPPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_profile_apps_item, LAYOUT_FAMILYPROFILEAPPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_profile_members_fragment, LAYOUT_FAMILYPROFILEMEMBERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_profile_members_item, LAYOUT_FAMILYPROFILEMEMBERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.first_use, LAYOUT_FIRSTUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categ_list, LAYOUT_FRAGMENTCATEGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_category_selector, LAYOUT_FRAGMENTLISTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mealplanner, LAYOUT_FRAGMENTMEALPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mealplanner_tutorial_page, LAYOUT_FRAGMENTMEALPLANNERTUTORIALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_months_holder, LAYOUT_FRAGMENTMONTHSHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recipepage, LAYOUT_FRAGMENTRECIPEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recipepage_all, LAYOUT_FRAGMENTRECIPEPAGEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list_history, LAYOUT_FRAGMENTTASKLISTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_swipe, LAYOUT_GALLERYSWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.geocoded_address_pick, LAYOUT_GEOCODEDADDRESSPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.geocoded_address_pick_fragment, LAYOUT_GEOCODEDADDRESSPICKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitation_edit_dialog, LAYOUT_INVITATIONEDITDIALOG);
    // invitation_edit_include maps to 117, one of the two layoutIds that the View[] overload also
    // resolves.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitation_edit_include, LAYOUT_INVITATIONEDITINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitation_edit_screen, LAYOUT_INVITATIONEDITSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitation_sms, LAYOUT_INVITATIONSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel_recipe, LAYOUT_ITEMCAROUSELRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_smartcard, LAYOUT_ITEMDASHBOARDSMARTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dish_category_filter, LAYOUT_ITEMDISHCATEGORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature, LAYOUT_ITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_recipe, LAYOUT_ITEMGRIDRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_fullscreen, LAYOUT_ITEMIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_recipe, LAYOUT_ITEMIMAGERECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mealbox_category_filter, LAYOUT_ITEMMEALBOXCATEGORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mealboxl_recipe_list, LAYOUT_ITEMMEALBOXLRECIPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mealplanner, LAYOUT_ITEMMEALPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mealplanner_details, LAYOUT_ITEMMEALPLANNERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mealplanner_header, LAYOUT_ITEMMEALPLANNERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mp_add_to_shopping_list, LAYOUT_ITEMMPADDTOSHOPPINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mp_add_to_shopping_list_group, LAYOUT_ITEMMPADDTOSHOPPINGLISTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_premium_feature, LAYOUT_ITEMPREMIUMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_add_ingredient, LAYOUT_ITEMRECIPEADDINGREDIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_carousel, LAYOUT_ITEMRECIPECAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_ingredient, LAYOUT_ITEMRECIPEINGREDIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipe_instruction, LAYOUT_ITEMRECIPEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_mealtype, LAYOUT_ITEMSELECTMEALTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_tasklist_sorting_type, LAYOUT_ITEMSELECTTASKLISTSORTINGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_calendar, LAYOUT_ITEMSUBCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subfeature, LAYOUT_ITEMSUBFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_taskcateg_selector, LAYOUT_ITEMTASKCATEGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timetable, LAYOUT_ITEMTIMETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timetable_event_suggestion, LAYOUT_ITEMTIMETABLEEVENTSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timetable_header, LAYOUT_ITEMTIMETABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timetable_list, LAYOUT_ITEMTIMETABLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_list_item, LAYOUT_LANGUAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_message_reader_item, LAYOUT_LISTMESSAGEREADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_message_readers_bottomsheet, LAYOUT_LISTMESSAGEREADERSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_sharing_member_item, LAYOUT_LISTSHARINGMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_sharing_memberlist_bottomsheet, LAYOUT_LISTSHARINGMEMBERLISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_sharing_type_bottomsheet, LAYOUT_LISTSHARINGTYPEBOTTOMSHEET);
    // location_map maps to 154, and location_map_home, two entries down, maps to 156. Both have a
    // w720dp-land variant handled in internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map, LAYOUT_LOCATIONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map_content, LAYOUT_LOCATIONMAPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map_home, LAYOUT_LOCATIONMAPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map_sharing_settings, LAYOUT_LOCATIONMAPSHARINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map_sharing_settings_dialog, LAYOUT_LOCATIONMAPSHARINGSETTINGSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_map_sharing_settings_item, LAYOUT_LOCATIONMAPSHARINGSETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_new_feature, LAYOUT_LOCATIONNEWFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login, LAYOUT_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_fragment, LAYOUT_MEDIAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_post, LAYOUT_MEDIAPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_post_thumbnail_add, LAYOUT_MEDIAPOSTTHUMBNAILADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_set_detail_preview, LAYOUT_MEDIASETDETAILPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail, LAYOUT_MEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_edit, LAYOUT_MEMBEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_edit_field, LAYOUT_MEMBEREDITFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_list_bottomsheet, LAYOUT_NEWLISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_member_detail, LAYOUT_NEWMEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_member_detail_avatar, LAYOUT_NEWMEMBERDETAILAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_recipe_bottomsheet, LAYOUT_NEWRECIPEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_recipe_web_bottomsheet, LAYOUT_NEWRECIPEWEBBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_repeating_task_bottomsheet, LAYOUT_NEWREPEATINGTASKBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panic_countdown, LAYOUT_PANICCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panic_ongoing, LAYOUT_PANICONGOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_detail, LAYOUT_PLACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_edit, LAYOUT_PLACEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_list_item, LAYOUT_PLACELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_pick_header, LAYOUT_PLACEPICKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_pick_item, LAYOUT_PLACEPICKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_detail, LAYOUT_PREMIUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_error_bottomsheet, LAYOUT_PREMIUMERRORBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_promo_dialog_tmobile, LAYOUT_PREMIUMPROMODIALOGTMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_recovered_bottomsheet, LAYOUT_PREMIUMRECOVEREDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_suggest, LAYOUT_PREMIUMSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_category_management_item, LAYOUT_RECIPECATEGORYMANAGEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_category_selection_item, LAYOUT_RECIPECATEGORYSELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_thumbnail_add, LAYOUT_RECIPETHUMBNAILADD);
    // settings maps to 190, and its default and w720dp-land tags both reach
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings, LAYOUT_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sharing_options_edit, LAYOUT_SHARINGOPTIONSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shout_detail, LAYOUT_SHOUTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shout_edit, LAYOUT_SHOUTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shout_options_fragment, LAYOUT_SHOUTOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sprint_family_create_pin, LAYOUT_SPRINTFAMILYCREATEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sprint_trial_welcome_dialog, LAYOUT_SPRINTTRIALWELCOMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_categories_tutorial_dialog, LAYOUT_TASKCATEGORIESTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_detail, LAYOUT_TASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list, LAYOUT_TASKLIST);
    // task_list_host maps to 200, the last value of the fourth block. tasklist_detail, four
    // entries later, maps to 204, and the three entries between map to 201 to 203.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list_host, LAYOUT_TASKLISTHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list_item_categ_header, LAYOUT_TASKLISTITEMCATEGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list_item_checked, LAYOUT_TASKLISTITEMCHECKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list_item_header, LAYOUT_TASKLISTITEMHEADER);
    // tasklist_detail maps to 204, so lookups route it to internalGetViewDataBinding4. The order
    // of puts does not matter, because SparseIntArray keeps its keys sorted itself.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tasklist_detail, LAYOUT_TASKLISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.temporary_timersettings_view, LAYOUT_TEMPORARYTIMERSETTINGSVIEW);
    // thread_toolbar_family_name maps to 206, the second layoutId that the View[] overload also
    // resolves.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thread_toolbar_family_name, LAYOUT_THREADTOOLBARFAMILYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_create, LAYOUT_TIMETABLECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_edit, LAYOUT_TIMETABLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_event_detail, LAYOUT_TIMETABLEEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_list_bottomsheet, LAYOUT_TIMETABLELISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_welcome_dialog, LAYOUT_TIMETABLEWELCOMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_wizard_num_weeks, LAYOUT_TIMETABLEWIZARDNUMWEEKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_wizard_start_end, LAYOUT_TIMETABLEWIZARDSTARTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_wizard_title, LAYOUT_TIMETABLEWIZARDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_family_name, LAYOUT_TOOLBARFAMILYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_viewer, LAYOUT_VIDEOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rounded_button_with_icon, LAYOUT_VIEWROUNDEDBUTTONWITHICON);
    // wall maps to 218, and wall_list_item_header, next, maps to 219. These are distinct keys even
    // though one name extends the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wall, LAYOUT_WALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wall_list_item_header, LAYOUT_WALLLISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_back_media_item, LAYOUT_WRITEBACKMEDIAITEM);
    // at_home_main maps to 221. From here to the end of the block every value falls in the fifth
    // block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at_home_main, LAYOUT_ATHOMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at_home_wifi_pick, LAYOUT_ATHOMEWIFIPICK);
    // This put and the next two map to 227, 228 and 229, and the four after them map to 223 to
    // 226. Only the key-to-value pairs matter, not the order in which they are added.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amy_missed_call_detail, LAYOUT_AMYMISSEDCALLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amy_settings, LAYOUT_AMYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amy_voice_message_detail, LAYOUT_AMYVOICEMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_login_verizon, LAYOUT_CLOUDLOGINVERIZON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_settings_orange, LAYOUT_CLOUDSETTINGSORANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_settings_verizon, LAYOUT_CLOUDSETTINGSVERIZON);
    // The last put maps to 226. A layout with no put here makes getDataBinder return null for its
    // layoutId, even if a helper has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verizon_welcome_dialog, LAYOUT_VERIZONWELCOMEDIALOG);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. The result is null when
   * layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. Otherwise the view's tag must be present,
   * or a RuntimeException is thrown, and it must equal one of the strings its helper expects, or
   * that helper throws IllegalArgumentException. Worked example: R.layout.wall maps to 218, and
   * (218 - 1) / 50 = 4, so internalGetViewDataBinding4 checks the tag against "layout/wall_0" and
   * returns a new WallBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId never put in the static block yields 0, for example one that belongs to another
    // module. The test below then skips straight to return null without touching the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 test depends on every LAYOUT_ constant being 1 or more, which the values 1 to 229
    // satisfy.
    if(localizedLayoutId > 0) {
      // The view is dereferenced only here, after the layout is known, so it must be non-null for
      // any recognised layoutId; for an unknown one it is never read. The tag is kept as an Object
      // and compared later with String literals.
      final Object tag = view.getTag();
      // Checking for a missing tag before dispatch means none of the five helpers has to deal with
      // a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids start at 1 and are split over the helper methods in blocks of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values for the index: 1 and 50 give 0, 51 and 100 give 1, 101 and 150 give 2, 151
      // and 200 give 3, and 201 through 229 give 4. An index with no case below, such as 5 from a
      // value of 251, would skip the switch and return null.
      switch(methodIndex) {
        // Index 0 covers values 1 to 50, LAYOUT_ABOUT through LAYOUT_CHECKINCREATE.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Index 1 covers values 51 to 100, LAYOUT_CHECKINDETAIL through
        // LAYOUT_FAMILYPROFILEAPPSFRAGMENT.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Index 2 covers values 101 to 150, LAYOUT_FAMILYPROFILEAPPSITEM through
        // LAYOUT_LISTMESSAGEREADERSBOTTOMSHEET.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Index 3 covers values 151 to 200, LAYOUT_LISTSHARINGMEMBERITEM through
        // LAYOUT_TASKLISTHOST.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Index 4 covers values 201 to 229. This includes 204 for LAYOUT_TASKLISTDETAIL, although
        // that constant is declared beside the 199 and 200 constants.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. A null here means this mapper
    // has no binding for the id, while a known layout with a bad tag throws instead.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts only the exact tag string or strings of its own
   * layout and constructs a new binding from the component and the view. Any other tag, including
   * the tag of a different layout, ends in an IllegalArgumentException that quotes what was
   * received. It relies on getDataBinder having rejected a null tag and having chosen index 0.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Every value from 1 to 50 has a case, so the final return null is reached only if this method
    // is called with a value outside its block.
    switch(localizedLayoutId) {
      // Value 1. The literal is the receiver of equals, so a tag of any type other than String
      // just compares unequal and falls through to the exception.
      case  LAYOUT_ABOUT: {
        if ("layout/about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // The message is built by string concatenation, which renders the tag through its
        // toString. For a view tagged "layout/account_create_0" it would read "Received:
        // layout/account_create_0".
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      // Value 2, and (2 - 1) / 50 = 0. The match is exact and case-sensitive, so a tag that
      // differs only in its folder prefix or its suffix is rejected here.
      case  LAYOUT_ACCOUNTCREATE: {
        if ("layout/account_create_0".equals(tag)) {
          return new AccountCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDISH: {
        if ("layout/activity_add_dish_0".equals(tag)) {
          return new ActivityAddDishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDISHSEARCH: {
        if ("layout/activity_add_dish_search_0".equals(tag)) {
          return new ActivityAddDishSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish_search is invalid. Received: " + tag);
      }
      // Value 5. Like every single-variant case, it has one accepted tag and one binding class, so
      // the tag test acts only as a consistency check between the layoutId and the tag.
      case  LAYOUT_ACTIVITYADDINGREDIENTS: {
        if ("layout/activity_add_ingredients_0".equals(tag)) {
          return new ActivityAddIngredientsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_ingredients is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDINSTRUCTIONS: {
        if ("layout/activity_add_instructions_0".equals(tag)) {
          return new ActivityAddInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORYCREATE: {
        if ("layout/activity_category_create_0".equals(tag)) {
          return new ActivityCategoryCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSERECIPECATEGORY: {
        if ("layout/activity_choose_recipe_category_0".equals(tag)) {
          return new ActivityChooseRecipeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_recipe_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYBRIEFINGSETTINGS: {
        if ("layout/activity_daily_briefing_settings_0".equals(tag)) {
          return new ActivityDailyBriefingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_briefing_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDARKMODE: {
        if ("layout/activity_darkmode_0".equals(tag)) {
          return new ActivityDarkmodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_darkmode is invalid. Received: " + tag);
      }
      // Value 11. The tag is the layout name written as "layout/" + name + "_0", the same form
      // used as a key in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYEDITRECIPE: {
        if ("layout/activity_edit_recipe_0".equals(tag)) {
          return new ActivityEditRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVENTCOLORSELECTOR: {
        if ("layout/activity_event_color_selector_0".equals(tag)) {
          return new ActivityEventColorSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_color_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAMILYPROFILE: {
        if ("layout/activity_family_profile_0".equals(tag)) {
          return new ActivityFamilyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_profile is invalid. Received: " + tag);
      }
      // Value 14. A view whose tag belongs to any of the other 49 layouts in this block still
      // reaches this case's exception if layoutId says greetingcard, because routing uses the id
      // and only the final check uses the tag.
      case  LAYOUT_ACTIVITYGREETINGCARD: {
        if ("layout/activity_greetingcard_0".equals(tag)) {
          return new ActivityGreetingcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greetingcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTHISTORY: {
        if ("layout/activity_list_history_0".equals(tag)) {
          return new ActivityListHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALBOX: {
        if ("layout/activity_mealbox_0".equals(tag)) {
          return new ActivityMealboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealbox is invalid. Received: " + tag);
      }
      // Value 18. The tag and class keep the layout's own spelling,
      // "activity_mealboxsearch_search" and ActivityMealboxsearchSearchBindingImpl. A rename must
      // therefore update the put, this literal and the InnerLayoutIdLookup key together.
      case  LAYOUT_ACTIVITYMEALBOXSEARCHSEARCH: {
        if ("layout/activity_mealboxsearch_search_0".equals(tag)) {
          return new ActivityMealboxsearchSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealboxsearch_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALCREATE: {
        if ("layout/activity_mealcreate_0".equals(tag)) {
          return new ActivityMealcreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealcreate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALDETAILS: {
        if ("layout/activity_mealdetails_0".equals(tag)) {
          return new ActivityMealdetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealdetails is invalid. Received: " + tag);
      }
      // Value 21. Values 22 to 24 belong to layouts whose names start with the same text, but
      // equals compares the whole string, so a tag from one of those never matches here.
      case  LAYOUT_ACTIVITYMEALPLANNER: {
        if ("layout/activity_mealplanner_0".equals(tag)) {
          return new ActivityMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALPLANNERDIALOG: {
        if ("layout/activity_mealplanner_dialog_0".equals(tag)) {
          return new ActivityMealplannerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALPLANNERREMINDER: {
        if ("layout/activity_mealplanner_reminder_0".equals(tag)) {
          return new ActivityMealplannerReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEALPLANNERTUTORIAL: {
        if ("layout/activity_mealplanner_tutorial_0".equals(tag)) {
          return new ActivityMealplannerTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_tutorial is invalid. Received: " + tag);
      }
      // Value 25, and (25 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYMEDIALISTFULLSCREEN: {
        if ("layout/activity_media_list_fullscreen_0".equals(tag)) {
          return new ActivityMediaListFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_list_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPADDSHOPPINGLIST: {
        if ("layout/activity_mp_add_shoppinglist_0".equals(tag)) {
          return new ActivityMpAddShoppinglistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mp_add_shoppinglist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREMIUMFEATURE: {
        if ("layout/activity_premium_feature_0".equals(tag)) {
          return new ActivityPremiumFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_feature is invalid. Received: " + tag);
      }
      // Value 28, and (28 - 1) / 50 = 0, so a layoutId of activity_premium_info_with_switch_plan
      // reaches this case through the first helper.
      case  LAYOUT_ACTIVITYPREMIUMINFOWITHSWITCHPLAN: {
        if ("layout/activity_premium_info_with_switch_plan_0".equals(tag)) {
          return new ActivityPremiumInfoWithSwitchPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_info_with_switch_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREMIUMSUGGESTATSUBSCRIPTION: {
        if ("layout/activity_premium_suggest_at_subscription_0".equals(tag)) {
          return new ActivityPremiumSuggestAtSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_at_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREMIUMSUGGESTSINGLEPAGE: {
        if ("layout/activity_premium_suggest_single_page_0".equals(tag)) {
          return new ActivityPremiumSuggestSinglePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_single_page is invalid. Received: " + tag);
      }
      // Value 31. The tag must carry the "layout/" prefix; a bare "activity_rating_0" is rejected.
      case  LAYOUT_ACTIVITYRATING: {
        if ("layout/activity_rating_0".equals(tag)) {
          return new ActivityRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPE: {
        if ("layout/activity_recipe_0".equals(tag)) {
          return new ActivityRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPECATEGORIES: {
        if ("layout/activity_recipe_categories_0".equals(tag)) {
          return new ActivityRecipeCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPECATEGORIESEDIT: {
        if ("layout/activity_recipe_categories_edit_0".equals(tag)) {
          return new ActivityRecipeCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories_edit is invalid. Received: " + tag);
      }
      // Value 35. A tag from a different layout, such as the recipe categories edit layout at 34,
      // reaches the exception with that tag in the message.
      case  LAYOUT_ACTIVITYTASKCATEGORIESEDIT: {
        if ("layout/activity_task_categories_edit_0".equals(tag)) {
          return new ActivityTaskCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_categories_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKSWHATSNEW: {
        if ("layout/activity_tasks_whatsnew_0".equals(tag)) {
          return new ActivityTasksWhatsnewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tasks_whatsnew is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPORARYDURATIONCHOOSER: {
        if ("layout/activity_temporary_duration_chooser_0".equals(tag)) {
          return new ActivityTemporaryDurationChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temporary_duration_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHREADLIST: {
        if ("layout/activity_thread_list_0".equals(tag)) {
          return new ActivityThreadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMETABLE: {
        if ("layout/activity_timetable_0".equals(tag)) {
          return new ActivityTimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMETABLEWIZARD: {
        if ("layout/activity_timetable_wizard_0".equals(tag)) {
          return new ActivityTimetableWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_wizard is invalid. Received: " + tag);
      }
      // Value 41, the last of the activity_ layouts, still within block 0.
      case  LAYOUT_ACTIVITYWEBVIEWACCEPTCANCEL: {
        if ("layout/activity_webview_accept_cancel_0".equals(tag)) {
          return new ActivityWebviewAcceptCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_accept_cancel is invalid. Received: " + tag);
      }
      // Value 42 accepts two tags. Here the default tag is tested first, while contact_list,
      // location_map, location_map_home, settings and task_list_host test the w720dp-land one
      // first. Since the strings are distinct and compared whole, at most one can match, and the
      // order makes no difference.
      case  LAYOUT_ALBUMLIST: {
        if ("layout/album_list_0".equals(tag)) {
          return new AlbumListBindingImpl(component, view);
        }
        // w720dp-land is the Android resource qualifier for an available width of at least 720dp
        // in landscape orientation. A tag naming that folder selects a separate binding class,
        // AlbumListBindingW720dpLandImpl.
        if ("layout-w720dp-land/album_list_0".equals(tag)) {
          return new AlbumListBindingW720dpLandImpl(component, view);
        }
        // Only the two tags above pass; a tag naming any other folder, or any other layout,
        // reaches this exception.
        throw new IllegalArgumentException("The tag for album_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ALBUMLISTITEM: {
        if ("layout/album_list_item_0".equals(tag)) {
          return new AlbumListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ALBUMLISTITEMALLPHOTOS: {
        if ("layout/album_list_item_all_photos_0".equals(tag)) {
          return new AlbumListItemAllPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item_all_photos is invalid. Received: " + tag);
      }
      // Value 45. The next case, 46, has a tag that begins with this one's text followed by
      // "_avatar", and equals keeps the two apart.
      case  LAYOUT_BIRTHDAYDETAIL: {
        if ("layout/birthday_detail_0".equals(tag)) {
          return new BirthdayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_BIRTHDAYDETAILAVATAR: {
        if ("layout/birthday_detail_avatar_0".equals(tag)) {
          return new BirthdayDetailAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARCONNECTHOLIDAYS: {
        if ("layout/calendar_connect_holidays_0".equals(tag)) {
          return new CalendarConnectHolidaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_connect_holidays is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARDETAILS: {
        if ("layout/calendar_details_0".equals(tag)) {
          return new CalendarDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYCOLORCHOOSER: {
        if ("layout/category_color_chooser_0".equals(tag)) {
          return new CategoryColorChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_color_chooser is invalid. Received: " + tag);
      }
      // Value 50, the last case in this helper: (50 - 1) / 50 = 0.
      case  LAYOUT_CHECKINCREATE: {
        if ("layout/checkin_create_0".equals(tag)) {
          return new CheckinCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_create is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, since index 0 is chosen only for values 1 to 50 and each
    // of them has a case above.
    return null;
  }

  /**
   * Handles local ids 51 to 100, chosen when (id - 1) / 50 = 1. Cases follow the same pattern as
   * the first helper: an exact tag comparison, a new binding from the component and the view, or
   * an IllegalArgumentException naming the layout and the received tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Values 51 to 100 all have cases, so the trailing return null covers only a value from
    // outside the block.
    switch(localizedLayoutId) {
      // Value 51, and (51 - 1) / 50 = 1; this is the first case here.
      case  LAYOUT_CHECKINDETAIL: {
        if ("layout/checkin_detail_0".equals(tag)) {
          return new CheckinDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKINPLACEPICK: {
        if ("layout/checkin_place_pick_0".equals(tag)) {
          return new CheckinPlacePickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_place_pick is invalid. Received: " + tag);
      }
      // Value 53. The exception text names chip_item, so a mismatch can be traced back to this
      // case.
      case  LAYOUT_CHIPITEM: {
        if ("layout/chip_item_0".equals(tag)) {
          return new ChipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSECIRCLESHAREBOTTOMSHEET: {
        if ("layout/choose_circle_share_bottomsheet_0".equals(tag)) {
          return new ChooseCircleShareBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSECIRCLESHAREITEM: {
        if ("layout/choose_circle_share_item_0".equals(tag)) {
          return new ChooseCircleShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTEDIT: {
        if ("layout/comment_edit_0".equals(tag)) {
          return new CommentEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_CONNECTGOOGLECALENDAR: {
        if ("layout/connect_google_calendar_0".equals(tag)) {
          return new ConnectGoogleCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for connect_google_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTDETAIL: {
        if ("layout/contact_detail_0".equals(tag)) {
          return new ContactDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTEDIT: {
        if ("layout/contact_edit_0".equals(tag)) {
          return new ContactEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit is invalid. Received: " + tag);
      }
      // Value 60 with two tags. Unlike album_list, the w720dp-land tag is tested first. Both tags
      // must stay in step with the two contact_list keys in InnerLayoutIdLookup.
      case  LAYOUT_CONTACTLIST: {
        if ("layout-w720dp-land/contact_list_0".equals(tag)) {
          return new ContactListBindingW720dpLandImpl(component, view);
        }
        // The default-folder tag builds ContactListBindingImpl.
        if ("layout/contact_list_0".equals(tag)) {
          return new ContactListBindingImpl(component, view);
        }
        // Reached for any tag other than the two contact_list ones.
        throw new IllegalArgumentException("The tag for contact_list is invalid. Received: " + tag);
      }
      // Value 61 begins six consecutive cases, 61 to 66, whose layouts share the
      // create_child_account_ prefix; each case still requires its complete tag.
      case  LAYOUT_CREATECHILDACCOUNTBIRTHDAY: {
        if ("layout/create_child_account_birthday_0".equals(tag)) {
          return new CreateChildAccountBirthdayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_birthday is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATECHILDACCOUNTEND: {
        if ("layout/create_child_account_end_0".equals(tag)) {
          return new CreateChildAccountEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_end is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATECHILDACCOUNTID: {
        if ("layout/create_child_account_id_0".equals(tag)) {
          return new CreateChildAccountIdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_id is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATECHILDACCOUNTINFO: {
        if ("layout/create_child_account_info_0".equals(tag)) {
          return new CreateChildAccountInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATECHILDACCOUNTNAME: {
        if ("layout/create_child_account_name_0".equals(tag)) {
          return new CreateChildAccountNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_name is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATECHILDACCOUNTPASSWORD: {
        if ("layout/create_child_account_password_0".equals(tag)) {
          return new CreateChildAccountPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_password is invalid. Received: " + tag);
      }
      // Value 67, and (67 - 1) / 50 = 1.
      case  LAYOUT_DEBUG: {
        if ("layout/debug_0".equals(tag)) {
          return new DebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAVATARLARGE: {
        if ("layout/dialog_avatar_large_0".equals(tag)) {
          return new DialogAvatarLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_avatar_large is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGELANGUAGE: {
        if ("layout/dialog_change_language_0".equals(tag)) {
          return new DialogChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATELIST: {
        if ("layout/dialog_create_list_0".equals(tag)) {
          return new DialogCreateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_list is invalid. Received: " + tag);
      }
      // Values 71 and 72 differ only in the last word of their tags, date versus time, and each
      // builds its own binding class.
      case  LAYOUT_DIALOGDAILYBRIEFINGCHOOSEDATE: {
        if ("layout/dialog_dailybriefing_choose_date_0".equals(tag)) {
          return new DialogDailybriefingChooseDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_date is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDAILYBRIEFINGCHOOSETIME: {
        if ("layout/dialog_dailybriefing_choose_time_0".equals(tag)) {
          return new DialogDailybriefingChooseTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_time is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMEALPLANNERSELECTMEALTYPE: {
        if ("layout/dialog_mealplanner_select_mealtype_0".equals(tag)) {
          return new DialogMealplannerSelectMealtypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mealplanner_select_mealtype is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESETTIMETABLE: {
        if ("layout/dialog_reset_timetable_0".equals(tag)) {
          return new DialogResetTimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reset_timetable is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTASKCATEGSELECTOR: {
        if ("layout/dialog_taskcateg_selector_0".equals(tag)) {
          return new DialogTaskcategSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_taskcateg_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTASKLISTCHOOSECATEG: {
        if ("layout/dialog_tasklist_choose_categ_0".equals(tag)) {
          return new DialogTasklistChooseCategBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tasklist_choose_categ is invalid. Received: " + tag);
      }
      // Value 77, and (77 - 1) / 50 = 1.
      case  LAYOUT_DIALOGTASKLISTSORT: {
        if ("layout/dialog_tasklist_sort_0".equals(tag)) {
          return new DialogTasklistSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tasklist_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIMETABLECHOOSEDAY: {
        if ("layout/dialog_timetable_choose_day_0".equals(tag)) {
          return new DialogTimetableChooseDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_timetable_choose_day is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIMETABLECHOOSEWEEK: {
        if ("layout/dialog_timetable_choose_week_0".equals(tag)) {
          return new DialogTimetableChooseWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_timetable_choose_week is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIMETABLEREPEATCYCLE: {
        if ("layout/dialog_timetable_repeat_cycle_0".equals(tag)) {
          return new DialogTimetableRepeatCycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_timetable_repeat_cycle is invalid. Received: " + tag);
      }
      // Value 81; its layoutId and its tag both come from edit_password.
      case  LAYOUT_EDITPASSWORD: {
        if ("layout/edit_password_0".equals(tag)) {
          return new EditPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_password is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYSCREENVIEW: {
        if ("layout/empty_screen_view_0".equals(tag)) {
          return new EmptyScreenViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_screen_view is invalid. Received: " + tag);
      }
      // Value 83 with two tags. Here the default one is tested first, the same order as
      // album_list.
      case  LAYOUT_EVENTBROWSE: {
        if ("layout/event_browse_0".equals(tag)) {
          return new EventBrowseBindingImpl(component, view);
        }
        // A w720dp-land tag builds EventBrowseBindingW720dpLandImpl instead of the default class.
        if ("layout-w720dp-land/event_browse_0".equals(tag)) {
          return new EventBrowseBindingW720dpLandImpl(component, view);
        }
        // Reached for any tag other than the two event_browse ones.
        throw new IllegalArgumentException("The tag for event_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTBROWSEMYCALENDARITEM: {
        if ("layout/event_browse_mycalendar_item_0".equals(tag)) {
          return new EventBrowseMycalendarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_browse_mycalendar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTBROWSERIGHTMENUFRAGMENT: {
        if ("layout/event_browse_rightmenu_fragment_0".equals(tag)) {
          return new EventBrowseRightmenuFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_browse_rightmenu_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTBROWSESUBCALENDARITEM: {
        if ("layout/event_browse_subcalendar_item_0".equals(tag)) {
          return new EventBrowseSubcalendarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_browse_subcalendar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTCUSTOMRECURRENCE: {
        if ("layout/event_custom_recurrence_0".equals(tag)) {
          return new EventCustomRecurrenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_custom_recurrence is invalid. Received: " + tag);
      }
      // Value 88, and (88 - 1) / 50 = 1.
      case  LAYOUT_EVENTDETAIL: {
        if ("layout/event_detail_0".equals(tag)) {
          return new EventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTEDIT: {
        if ("layout/event_edit_0".equals(tag)) {
          return new EventEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTMEMBERSELECTOR: {
        if ("layout/event_member_selector_0".equals(tag)) {
          return new EventMemberSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_member_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTPARAMACTIVITY: {
        if ("layout/event_param_activity_0".equals(tag)) {
          return new EventParamActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_param_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTRECYCLERMEALPLANNER: {
        if ("layout/event_recycler_mealplanner_0".equals(tag)) {
          return new EventRecyclerMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_recycler_mealplanner is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSETTINGS: {
        if ("layout/event_settings_0".equals(tag)) {
          return new EventSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTTIMETABLEEDIT: {
        if ("layout/event_timetable_edit_0".equals(tag)) {
          return new EventTimetableEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_timetable_edit is invalid. Received: " + tag);
      }
      // Value 95. Its tag starts with "events_" rather than "event_", and the equals test is
      // exact, so the two spellings never match each other.
      case  LAYOUT_EVENTSWEEKVIEWFRAGMENT: {
        if ("layout/events_weekview_fragment_0".equals(tag)) {
          return new EventsWeekviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for events_weekview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSWEEKVIEWTIMETABLEFRAGMENT: {
        if ("layout/events_weekview_timetable_fragment_0".equals(tag)) {
          return new EventsWeekviewTimetableFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for events_weekview_timetable_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYCREATE: {
        if ("layout/family_create_0".equals(tag)) {
          return new FamilyCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYEDIT: {
        if ("layout/family_edit_0".equals(tag)) {
          return new FamilyEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYLISTMEMBERSFRAGMENT: {
        if ("layout/family_list_members_fragment_0".equals(tag)) {
          return new FamilyListMembersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_list_members_fragment is invalid. Received: " + tag);
      }
      // Value 100, the last case here: (100 - 1) / 50 = 1. Value 101 moves on to the third helper.
      case  LAYOUT_FAMILYPROFILEAPPSFRAGMENT: {
        if ("layout/family_profile_apps_fragment_0".equals(tag)) {
          return new FamilyProfileAppsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_profile_apps_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a value outside 51 to 100, which getDataBinder never passes here.
    return null;
  }

  /**
   * Handles local ids 101 to 150, chosen when (id - 1) / 50 = 2. One case, value 117, differs from
   * the rest: its binding constructor takes an array of views, so the single view is wrapped
   * before the call.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Every value from 101 to 150 has a case below.
    switch(localizedLayoutId) {
      // Value 101, and (101 - 1) / 50 = 2.
      case  LAYOUT_FAMILYPROFILEAPPSITEM: {
        if ("layout/family_profile_apps_item_0".equals(tag)) {
          return new FamilyProfileAppsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_profile_apps_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYPROFILEMEMBERSFRAGMENT: {
        if ("layout/family_profile_members_fragment_0".equals(tag)) {
          return new FamilyProfileMembersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_profile_members_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYPROFILEMEMBERSITEM: {
        if ("layout/family_profile_members_item_0".equals(tag)) {
          return new FamilyProfileMembersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_profile_members_item is invalid. Received: " + tag);
      }
      // Value 104, and (104 - 1) / 50 = 2.
      case  LAYOUT_FIRSTUSE: {
        if ("layout/first_use_0".equals(tag)) {
          return new FirstUseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for first_use is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGLIST: {
        if ("layout/fragment_categ_list_0".equals(tag)) {
          return new FragmentCategListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categ_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTCATEGORYSELECTOR: {
        if ("layout/fragment_list_category_selector_0".equals(tag)) {
          return new FragmentListCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEALPLANNER: {
        if ("layout/fragment_mealplanner_0".equals(tag)) {
          return new FragmentMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mealplanner is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEALPLANNERTUTORIALPAGE: {
        if ("layout/fragment_mealplanner_tutorial_page_0".equals(tag)) {
          return new FragmentMealplannerTutorialPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mealplanner_tutorial_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONTHSHOLDER: {
        if ("layout/fragment_months_holder_0".equals(tag)) {
          return new FragmentMonthsHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_months_holder is invalid. Received: " + tag);
      }
      // Value 110 and value 111 just after it have tags where one extends the other by "_all".
      // Exact comparison keeps FragmentRecipepageBindingImpl and FragmentRecipepageAllBindingImpl
      // apart.
      case  LAYOUT_FRAGMENTRECIPEPAGE: {
        if ("layout/fragment_recipepage_0".equals(tag)) {
          return new FragmentRecipepageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recipepage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECIPEPAGEALL: {
        if ("layout/fragment_recipepage_all_0".equals(tag)) {
          return new FragmentRecipepageAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recipepage_all is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKLISTHISTORY: {
        if ("layout/fragment_task_list_history_0".equals(tag)) {
          return new FragmentTaskListHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_list_history is invalid. Received: " + tag);
      }
      case  LAYOUT_GALLERYSWIPE: {
        if ("layout/gallery_swipe_0".equals(tag)) {
          return new GallerySwipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_swipe is invalid. Received: " + tag);
      }
      case  LAYOUT_GEOCODEDADDRESSPICK: {
        if ("layout/geocoded_address_pick_0".equals(tag)) {
          return new GeocodedAddressPickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for geocoded_address_pick is invalid. Received: " + tag);
      }
      case  LAYOUT_GEOCODEDADDRESSPICKFRAGMENT: {
        if ("layout/geocoded_address_pick_fragment_0".equals(tag)) {
          return new GeocodedAddressPickFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for geocoded_address_pick_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITATIONEDITDIALOG: {
        if ("layout/invitation_edit_dialog_0".equals(tag)) {
          return new InvitationEditDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_edit_dialog is invalid. Received: " + tag);
      }
      // Value 117. The View[] overload also builds this binding, from the caller's whole array; on
      // this path the single root view becomes a one-element array.
      case  LAYOUT_INVITATIONEDITINCLUDE: {
        if ("layout/invitation_edit_include_0".equals(tag)) {
          // new View[]{view} creates a fresh one-element array on each call, so the binding
          // receives an array that no caller holds a reference to.
          return new InvitationEditIncludeBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for invitation_edit_include is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITATIONEDITSCREEN: {
        if ("layout/invitation_edit_screen_0".equals(tag)) {
          return new InvitationEditScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_edit_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITATIONSMS: {
        if ("layout/invitation_sms_0".equals(tag)) {
          return new InvitationSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_sms is invalid. Received: " + tag);
      }
      // Value 120, the first of the item_ layouts, which run through 147.
      case  LAYOUT_ITEMCAROUSELRECIPE: {
        if ("layout/item_carousel_recipe_0".equals(tag)) {
          return new ItemCarouselRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDSMARTCARD: {
        if ("layout/item_dashboard_smartcard_0".equals(tag)) {
          return new ItemDashboardSmartcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_smartcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDISHCATEGORYFILTER: {
        if ("layout/item_dish_category_filter_0".equals(tag)) {
          return new ItemDishCategoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dish_category_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEATURE: {
        if ("layout/item_feature_0".equals(tag)) {
          return new ItemFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDRECIPE: {
        if ("layout/item_grid_recipe_0".equals(tag)) {
          return new ItemGridRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGEFULLSCREEN: {
        if ("layout/item_image_fullscreen_0".equals(tag)) {
          return new ItemImageFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGERECIPE: {
        if ("layout/item_image_recipe_0".equals(tag)) {
          return new ItemImageRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEALBOXCATEGORYFILTER: {
        if ("layout/item_mealbox_category_filter_0".equals(tag)) {
          return new ItemMealboxCategoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mealbox_category_filter is invalid. Received: " + tag);
      }
      // Value 128. The layout name is spelled "item_mealboxl_recipe_list", and that exact text
      // must appear in the put, in this tag and in the InnerLayoutIdLookup key.
      case  LAYOUT_ITEMMEALBOXLRECIPELIST: {
        if ("layout/item_mealboxl_recipe_list_0".equals(tag)) {
          return new ItemMealboxlRecipeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mealboxl_recipe_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEALPLANNER: {
        if ("layout/item_mealplanner_0".equals(tag)) {
          return new ItemMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mealplanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEALPLANNERDETAILS: {
        if ("layout/item_mealplanner_details_0".equals(tag)) {
          return new ItemMealplannerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mealplanner_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEALPLANNERHEADER: {
        if ("layout/item_mealplanner_header_0".equals(tag)) {
          return new ItemMealplannerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mealplanner_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMPADDTOSHOPPINGLIST: {
        if ("layout/item_mp_add_to_shopping_list_0".equals(tag)) {
          return new ItemMpAddToShoppingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMPADDTOSHOPPINGLISTGROUP: {
        if ("layout/item_mp_add_to_shopping_list_group_0".equals(tag)) {
          return new ItemMpAddToShoppingListGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list_group is invalid. Received: " + tag);
      }
      // Value 134, and (134 - 1) / 50 = 2.
      case  LAYOUT_ITEMPREMIUMFEATURE: {
        if ("layout/item_premium_feature_0".equals(tag)) {
          return new ItemPremiumFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEADDINGREDIENT: {
        if ("layout/item_recipe_add_ingredient_0".equals(tag)) {
          return new ItemRecipeAddIngredientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_add_ingredient is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPECAROUSEL: {
        if ("layout/item_recipe_carousel_0".equals(tag)) {
          return new ItemRecipeCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEINGREDIENT: {
        if ("layout/item_recipe_ingredient_0".equals(tag)) {
          return new ItemRecipeIngredientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_ingredient is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECIPEINSTRUCTION: {
        if ("layout/item_recipe_instruction_0".equals(tag)) {
          return new ItemRecipeInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTMEALTYPE: {
        if ("layout/item_select_mealtype_0".equals(tag)) {
          return new ItemSelectMealtypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_mealtype is invalid. Received: " + tag);
      }
      // Value 140.
      case  LAYOUT_ITEMSELECTTASKLISTSORTINGTYPE: {
        if ("layout/item_select_tasklist_sorting_type_0".equals(tag)) {
          return new ItemSelectTasklistSortingTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_tasklist_sorting_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBCALENDAR: {
        if ("layout/item_sub_calendar_0".equals(tag)) {
          return new ItemSubCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBFEATURE: {
        if ("layout/item_subfeature_0".equals(tag)) {
          return new ItemSubfeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subfeature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTASKCATEGSELECTOR: {
        if ("layout/item_taskcateg_selector_0".equals(tag)) {
          return new ItemTaskcategSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_taskcateg_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMETABLE: {
        if ("layout/item_timetable_0".equals(tag)) {
          return new ItemTimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timetable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMETABLEEVENTSUGGESTION: {
        if ("layout/item_timetable_event_suggestion_0".equals(tag)) {
          return new ItemTimetableEventSuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timetable_event_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMETABLEHEADER: {
        if ("layout/item_timetable_header_0".equals(tag)) {
          return new ItemTimetableHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timetable_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMETABLELIST: {
        if ("layout/item_timetable_list_0".equals(tag)) {
          return new ItemTimetableListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timetable_list is invalid. Received: " + tag);
      }
      // Value 148, and (148 - 1) / 50 = 2.
      case  LAYOUT_LANGUAGELISTITEM: {
        if ("layout/language_list_item_0".equals(tag)) {
          return new LanguageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for language_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTMESSAGEREADERITEM: {
        if ("layout/list_message_reader_item_0".equals(tag)) {
          return new ListMessageReaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_message_reader_item is invalid. Received: " + tag);
      }
      // Value 150, the last case here. Value 151 gives (151 - 1) / 50 = 3 and moves to the fourth
      // helper.
      case  LAYOUT_LISTMESSAGEREADERSBOTTOMSHEET: {
        if ("layout/list_message_readers_bottomsheet_0".equals(tag)) {
          return new ListMessageReadersBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_message_readers_bottomsheet is invalid. Received: " + tag);
      }
    }
    // Reached only for a value outside 101 to 150.
    return null;
  }

  /**
   * Handles local ids 151 to 200, chosen when (id - 1) / 50 = 3. Four of its layouts have
   * w720dp-land variants: location_map, location_map_home, settings and task_list_host. In each of
   * them the variant tag is tested before the default one.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Cases exist for every value from 151 to 200.
    switch(localizedLayoutId) {
      // Value 151, the first of this block.
      case  LAYOUT_LISTSHARINGMEMBERITEM: {
        if ("layout/list_sharing_member_item_0".equals(tag)) {
          return new ListSharingMemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_sharing_member_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTSHARINGMEMBERLISTBOTTOMSHEET: {
        if ("layout/list_sharing_memberlist_bottomsheet_0".equals(tag)) {
          return new ListSharingMemberlistBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_sharing_memberlist_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTSHARINGTYPEBOTTOMSHEET: {
        if ("layout/list_sharing_type_bottomsheet_0".equals(tag)) {
          return new ListSharingTypeBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_sharing_type_bottomsheet is invalid. Received: " + tag);
      }
      // Value 154. The w720dp-land tag yields LocationMapBindingW720dpLandImpl; the default tag is
      // tried only if that does not match.
      case  LAYOUT_LOCATIONMAP: {
        if ("layout-w720dp-land/location_map_0".equals(tag)) {
          return new LocationMapBindingW720dpLandImpl(component, view);
        }
        // The default tag yields LocationMapBindingImpl.
        if ("layout/location_map_0".equals(tag)) {
          return new LocationMapBindingImpl(component, view);
        }
        // Reached for any tag other than the two location_map ones.
        throw new IllegalArgumentException("The tag for location_map is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONMAPCONTENT: {
        if ("layout/location_map_content_0".equals(tag)) {
          return new LocationMapContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_map_content is invalid. Received: " + tag);
      }
      // Value 156, with the same two-tag shape as 154: LocationMapHomeBindingW720dpLandImpl or
      // LocationMapHomeBindingImpl.
      case  LAYOUT_LOCATIONMAPHOME: {
        if ("layout-w720dp-land/location_map_home_0".equals(tag)) {
          return new LocationMapHomeBindingW720dpLandImpl(component, view);
        }
        if ("layout/location_map_home_0".equals(tag)) {
          return new LocationMapHomeBindingImpl(component, view);
        }
        // Reached for any tag other than the two location_map_home ones.
        throw new IllegalArgumentException("The tag for location_map_home is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONMAPSHARINGSETTINGS: {
        if ("layout/location_map_sharing_settings_0".equals(tag)) {
          return new LocationMapSharingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_map_sharing_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONMAPSHARINGSETTINGSDIALOG: {
        if ("layout/location_map_sharing_settings_dialog_0".equals(tag)) {
          return new LocationMapSharingSettingsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_map_sharing_settings_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONMAPSHARINGSETTINGSITEM: {
        if ("layout/location_map_sharing_settings_item_0".equals(tag)) {
          return new LocationMapSharingSettingsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_map_sharing_settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONNEWFEATURE: {
        if ("layout/location_new_feature_0".equals(tag)) {
          return new LocationNewFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_new_feature is invalid. Received: " + tag);
      }
      // Value 161, and (161 - 1) / 50 = 3.
      case  LAYOUT_LOGIN: {
        if ("layout/login_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAFRAGMENT: {
        if ("layout/media_fragment_0".equals(tag)) {
          return new MediaFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAPOST: {
        if ("layout/media_post_0".equals(tag)) {
          return new MediaPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_post is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAPOSTTHUMBNAILADD: {
        if ("layout/media_post_thumbnail_add_0".equals(tag)) {
          return new MediaPostThumbnailAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_post_thumbnail_add is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIASETDETAILPREVIEW: {
        if ("layout/media_set_detail_preview_0".equals(tag)) {
          return new MediaSetDetailPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_set_detail_preview is invalid. Received: " + tag);
      }
      // Value 166. Its neighbours 167 and 168 have tags that extend "member_edit", so exact
      // matching matters for them as well.
      case  LAYOUT_MEMBERDETAIL: {
        if ("layout/member_detail_0".equals(tag)) {
          return new MemberDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBEREDIT: {
        if ("layout/member_edit_0".equals(tag)) {
          return new MemberEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBEREDITFIELD: {
        if ("layout/member_edit_field_0".equals(tag)) {
          return new MemberEditFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_edit_field is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWLISTBOTTOMSHEET: {
        if ("layout/new_list_bottomsheet_0".equals(tag)) {
          return new NewListBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_list_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWMEMBERDETAIL: {
        if ("layout/new_member_detail_0".equals(tag)) {
          return new NewMemberDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_member_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWMEMBERDETAILAVATAR: {
        if ("layout/new_member_detail_avatar_0".equals(tag)) {
          return new NewMemberDetailAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_member_detail_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWRECIPEBOTTOMSHEET: {
        if ("layout/new_recipe_bottomsheet_0".equals(tag)) {
          return new NewRecipeBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_recipe_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWRECIPEWEBBOTTOMSHEET: {
        if ("layout/new_recipe_web_bottomsheet_0".equals(tag)) {
          return new NewRecipeWebBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_recipe_web_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWREPEATINGTASKBOTTOMSHEET: {
        if ("layout/new_repeating_task_bottomsheet_0".equals(tag)) {
          return new NewRepeatingTaskBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_repeating_task_bottomsheet is invalid. Received: " + tag);
      }
      // Value 175.
      case  LAYOUT_PANICCOUNTDOWN: {
        if ("layout/panic_countdown_0".equals(tag)) {
          return new PanicCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panic_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_PANICONGOING: {
        if ("layout/panic_ongoing_0".equals(tag)) {
          return new PanicOngoingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panic_ongoing is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEDETAIL: {
        if ("layout/place_detail_0".equals(tag)) {
          return new PlaceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEEDIT: {
        if ("layout/place_edit_0".equals(tag)) {
          return new PlaceEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACELISTITEM: {
        if ("layout/place_list_item_0".equals(tag)) {
          return new PlaceListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEPICKHEADER: {
        if ("layout/place_pick_header_0".equals(tag)) {
          return new PlacePickHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_pick_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEPICKITEM: {
        if ("layout/place_pick_item_0".equals(tag)) {
          return new PlacePickItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_pick_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMDETAIL: {
        if ("layout/premium_detail_0".equals(tag)) {
          return new PremiumDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMERRORBOTTOMSHEET: {
        if ("layout/premium_error_bottomsheet_0".equals(tag)) {
          return new PremiumErrorBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_error_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMPROMODIALOGTMOBILE: {
        if ("layout/premium_promo_dialog_tmobile_0".equals(tag)) {
          return new PremiumPromoDialogTmobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_promo_dialog_tmobile is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMRECOVEREDBOTTOMSHEET: {
        if ("layout/premium_recovered_bottomsheet_0".equals(tag)) {
          return new PremiumRecoveredBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_recovered_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMSUGGEST: {
        if ("layout/premium_suggest_0".equals(tag)) {
          return new PremiumSuggestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_suggest is invalid. Received: " + tag);
      }
      case  LAYOUT_RECIPECATEGORYMANAGEMENTITEM: {
        if ("layout/recipe_category_management_item_0".equals(tag)) {
          return new RecipeCategoryManagementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recipe_category_management_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECIPECATEGORYSELECTIONITEM: {
        if ("layout/recipe_category_selection_item_0".equals(tag)) {
          return new RecipeCategorySelectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recipe_category_selection_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECIPETHUMBNAILADD: {
        if ("layout/recipe_thumbnail_add_0".equals(tag)) {
          return new RecipeThumbnailAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recipe_thumbnail_add is invalid. Received: " + tag);
      }
      // Value 190. A view tagged "layout-w720dp-land/settings_0" gets
      // SettingsBindingW720dpLandImpl, one tagged "layout/settings_0" gets SettingsBindingImpl,
      // and anything else throws below.
      case  LAYOUT_SETTINGS: {
        if ("layout-w720dp-land/settings_0".equals(tag)) {
          return new SettingsBindingW720dpLandImpl(component, view);
        }
        if ("layout/settings_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        // Reached for any tag other than the two settings ones.
        throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARINGOPTIONSEDIT: {
        if ("layout/sharing_options_edit_0".equals(tag)) {
          return new SharingOptionsEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sharing_options_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOUTDETAIL: {
        if ("layout/shout_detail_0".equals(tag)) {
          return new ShoutDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shout_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOUTEDIT: {
        if ("layout/shout_edit_0".equals(tag)) {
          return new ShoutEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shout_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOUTOPTIONSFRAGMENT: {
        if ("layout/shout_options_fragment_0".equals(tag)) {
          return new ShoutOptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shout_options_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SPRINTFAMILYCREATEPIN: {
        if ("layout/sprint_family_create_pin_0".equals(tag)) {
          return new SprintFamilyCreatePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sprint_family_create_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_SPRINTTRIALWELCOMEDIALOG: {
        if ("layout/sprint_trial_welcome_dialog_0".equals(tag)) {
          return new SprintTrialWelcomeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sprint_trial_welcome_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKCATEGORIESTUTORIALDIALOG: {
        if ("layout/task_categories_tutorial_dialog_0".equals(tag)) {
          return new TaskCategoriesTutorialDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_categories_tutorial_dialog is invalid. Received: " + tag);
      }
      // Value 198.
      case  LAYOUT_TASKDETAIL: {
        if ("layout/task_detail_0".equals(tag)) {
          return new TaskDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_detail is invalid. Received: " + tag);
      }
      // Value 199, and (199 - 1) / 50 = 3.
      case  LAYOUT_TASKLIST: {
        if ("layout/task_list_0".equals(tag)) {
          return new TaskListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list is invalid. Received: " + tag);
      }
      // Value 200, the last in this helper: (200 - 1) / 50 = 3. Its two tags choose
      // TaskListHostBindingW720dpLandImpl or TaskListHostBindingImpl.
      case  LAYOUT_TASKLISTHOST: {
        if ("layout-w720dp-land/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingW720dpLandImpl(component, view);
        }
        if ("layout/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingImpl(component, view);
        }
        // Reached for any tag other than the two task_list_host ones.
        throw new IllegalArgumentException("The tag for task_list_host is invalid. Received: " + tag);
      }
    }
    // Reached only for a value outside 151 to 200.
    return null;
  }

  /**
   * Handles local ids from 201 up, chosen when (id - 1) / 50 = 4; the largest constant is 229. The
   * block includes 204, which is declared elsewhere in the list. It also holds eight cases that
   * construct classes without the Impl suffix, and one case, 206, that wraps the view in an array.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The cases are not in numeric order, since 227 to 229 come before 223 to 226. A switch
    // dispatches on the value, so the order of the labels has no effect.
    switch(localizedLayoutId) {
      // Value 201, and (201 - 1) / 50 = 4.
      case  LAYOUT_TASKLISTITEMCATEGHEADER: {
        if ("layout/task_list_item_categ_header_0".equals(tag)) {
          return new TaskListItemCategHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_categ_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTITEMCHECKED: {
        if ("layout/task_list_item_checked_0".equals(tag)) {
          return new TaskListItemCheckedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_checked is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTITEMHEADER: {
        if ("layout/task_list_item_header_0".equals(tag)) {
          return new TaskListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_header is invalid. Received: " + tag);
      }
      // Value 204, and (204 - 1) / 50 = 4 sends it here, even though LAYOUT_TASKLISTDETAIL is
      // declared next to the 199 and 200 constants.
      case  LAYOUT_TASKLISTDETAIL: {
        if ("layout/tasklist_detail_0".equals(tag)) {
          return new TasklistDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tasklist_detail is invalid. Received: " + tag);
      }
      // Value 205.
      case  LAYOUT_TEMPORARYTIMERSETTINGSVIEW: {
        if ("layout/temporary_timersettings_view_0".equals(tag)) {
          return new TemporaryTimersettingsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for temporary_timersettings_view is invalid. Received: " + tag);
      }
      // Value 206. Like 117, this binding takes an array of views, so the single-view path wraps
      // the view in a new one-element array; the View[] overload hands over the caller's array
      // instead.
      case  LAYOUT_THREADTOOLBARFAMILYNAME: {
        if ("layout/thread_toolbar_family_name_0".equals(tag)) {
          return new ThreadToolbarFamilyNameBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
      }
      // Value 207, the first of the timetable_ run that ends at 214.
      case  LAYOUT_TIMETABLECREATE: {
        if ("layout/timetable_create_0".equals(tag)) {
          return new TimetableCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_create is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEDIT: {
        if ("layout/timetable_edit_0".equals(tag)) {
          return new TimetableEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEVENTDETAIL: {
        if ("layout/timetable_event_detail_0".equals(tag)) {
          return new TimetableEventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_event_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLELISTBOTTOMSHEET: {
        if ("layout/timetable_list_bottomsheet_0".equals(tag)) {
          return new TimetableListBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_list_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWELCOMEDIALOG: {
        if ("layout/timetable_welcome_dialog_0".equals(tag)) {
          return new TimetableWelcomeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_welcome_dialog is invalid. Received: " + tag);
      }
      // Value 212. Its siblings 213 and 214 share the timetable_wizard_ prefix but need their own
      // full tags.
      case  LAYOUT_TIMETABLEWIZARDNUMWEEKS: {
        if ("layout/timetable_wizard_num_weeks_0".equals(tag)) {
          return new TimetableWizardNumWeeksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_num_weeks is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDSTARTEND: {
        if ("layout/timetable_wizard_start_end_0".equals(tag)) {
          return new TimetableWizardStartEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_start_end is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDTITLE: {
        if ("layout/timetable_wizard_title_0".equals(tag)) {
          return new TimetableWizardTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_title is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARFAMILYNAME: {
        if ("layout/toolbar_family_name_0".equals(tag)) {
          return new ToolbarFamilyNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_family_name is invalid. Received: " + tag);
      }
      // Value 216.
      case  LAYOUT_VIDEOVIEWER: {
        if ("layout/video_viewer_0".equals(tag)) {
          return new VideoViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWROUNDEDBUTTONWITHICON: {
        if ("layout/view_rounded_button_with_icon_0".equals(tag)) {
          return new ViewRoundedButtonWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rounded_button_with_icon is invalid. Received: " + tag);
      }
      // Value 218, the worked example in getDataBinder. "layout/wall_0" gives WallBindingImpl,
      // while "layout/wall_list_item_header_0" belongs to 219 and would throw here.
      case  LAYOUT_WALL: {
        if ("layout/wall_0".equals(tag)) {
          return new WallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLLISTITEMHEADER: {
        if ("layout/wall_list_item_header_0".equals(tag)) {
          return new WallListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall_list_item_header is invalid. Received: " + tag);
      }
      // Value 220, the last value whose layout name still follows code-point order.
      case  LAYOUT_WRITEBACKMEDIAITEM: {
        if ("layout/write_back_media_item_0".equals(tag)) {
          return new WriteBackMediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_back_media_item is invalid. Received: " + tag);
      }
      // Value 221. This case constructs AtHomeMainBinding directly rather than an Impl class;
      // either way the result is returned as a ViewDataBinding.
      case  LAYOUT_ATHOMEMAIN: {
        if ("layout/at_home_main_0".equals(tag)) {
          return new AtHomeMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for at_home_main is invalid. Received: " + tag);
      }
      // Value 222, built from AtHomeWifiPickBindingImpl, as the earlier cases are.
      case  LAYOUT_ATHOMEWIFIPICK: {
        if ("layout/at_home_wifi_pick_0".equals(tag)) {
          return new AtHomeWifiPickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for at_home_wifi_pick is invalid. Received: " + tag);
      }
      // Value 227. This case and the six after it also construct classes without the Impl suffix,
      // each from the same component and view arguments.
      case  LAYOUT_AMYMISSEDCALLDETAIL: {
        if ("layout/amy_missed_call_detail_0".equals(tag)) {
          return new AmyMissedCallDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for amy_missed_call_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_AMYSETTINGS: {
        if ("layout/amy_settings_0".equals(tag)) {
          return new AmySettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for amy_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_AMYVOICEMESSAGEDETAIL: {
        if ("layout/amy_voice_message_detail_0".equals(tag)) {
          return new AmyVoiceMessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for amy_voice_message_detail is invalid. Received: " + tag);
      }
      // Value 223, placed after 229 in the switch; dispatch by value makes the placement
      // irrelevant.
      case  LAYOUT_CLOUDLOGINVERIZON: {
        if ("layout/cloud_login_verizon_0".equals(tag)) {
          return new CloudLoginVerizonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_login_verizon is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDSETTINGSORANGE: {
        if ("layout/cloud_settings_orange_0".equals(tag)) {
          return new CloudSettingsOrangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_settings_orange is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDSETTINGSVERIZON: {
        if ("layout/cloud_settings_verizon_0".equals(tag)) {
          return new CloudSettingsVerizonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_settings_verizon is invalid. Received: " + tag);
      }
      // Value 226, the last case in this helper.
      case  LAYOUT_VERIZONWELCOMEDIALOG: {
        if ("layout/verizon_welcome_dialog_0".equals(tag)) {
          return new VerizonWelcomeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for verizon_welcome_dialog is invalid. Received: " + tag);
      }
    }
    // Reached for a value in this block that has no case, 230 and above, which no constant holds.
    return null;
  }

  /**
   * Builds the binding for a layout given as several root views. Only local ids 117 and 206 are
   * handled here; every other layout, known or not, yields null from this overload, and the
   * single-view overload is the one that builds those. Tags are checked as in the helpers: a
   * missing tag gives a RuntimeException and a wrong one gives an IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] access
    // below within range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table and same rule that 0 means unknown as in the single-view overload. No block index
    // is computed, because only two cases exist.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, so views[0] must be non-null; the other views are
      // passed on unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A known local id other than 117 and 206 finds no case and falls through to return null.
      switch(localizedLayoutId) {
        // Value 117. The tag "layout/invitation_edit_include_0" on views[0] builds
        // InvitationEditIncludeBindingImpl from the whole array.
        case  LAYOUT_INVITATIONEDITINCLUDE: {
          if ("layout/invitation_edit_include_0".equals(tag)) {
            return new InvitationEditIncludeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for invitation_edit_include is invalid. Received: " + tag);
        }
        // Value 206, handled the same way as 117, with the whole array passed to
        // ThreadToolbarFamilyNameBindingImpl.
        case  LAYOUT_THREADTOOLBARFAMILYNAME: {
          if ("layout/thread_toolbar_family_name_0".equals(tag)) {
            return new ThreadToolbarFamilyNameBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layoutIds unknown to the table and for known ones other than 117 and 206.
    return null;
  }

  /**
   * Reverses the tag-to-layoutId mapping. Both tags of a two-variant layout give the same id:
   * "layout/settings_0" and "layout-w720dp-land/settings_0" both give R.layout.settings. Passing
   * that id to getDataBinder with the same view then lets the tag pick SettingsBindingImpl or
   * SettingsBindingW720dpLandImpl. An unknown or null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value an unknown tag yields below, so callers need to
    // test only for 0.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup.sKeys triggers that nested class's static
    // initializer, so its table is built on the first getLayoutId call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is required because unboxing a null Integer throws NullPointerException. For
    // example, a tag such as "layout/unknown_0" finds no key and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for a BR id, or null for an id with no entry. Example: 44
   * gives "isPremium", 0 gives "_all", and 98 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup.sKeys runs its static initializer. SparseArray.get returns
    // null for a missing key, and that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding one more mapper, the base adapters mapper from
   * androidx.databinding.library.baseAdapters. A new list and a new mapper are created on every
   * call, so a caller that changes the list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1, matching the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the BR-id-to-name table in its own nested class. By Java's class initialization rules
   * its static block runs only when convertBrIdToString first reads sKeys, so the table is not
   * built before then.
   */
  private static class InnerBrLookup {
    /**
     * Exactly 98 entries, keys 0 to 97 with no gaps, so this initial capacity holds them all
     * without growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(98);

    static {
      // Key 0 is "_all". The names after it are assigned in code-point order, which is why
      // "isSharedUnsaved" (48) precedes "isselected" (49): uppercase S sorts before lowercase s.
      sKeys.put(0, "_all");
      sKeys.put(1, "activated");
      sKeys.put(2, "adapter");
      sKeys.put(3, "addToMealPlanIsPremiumFeature");
      sKeys.put(4, "app");
      sKeys.put(5, "bean");
      sKeys.put(6, "calendar");
      sKeys.put(7, "card");
      sKeys.put(8, "category");
      sKeys.put(9, "controller");
      sKeys.put(10, "cookTime");
      sKeys.put(11, "darkMode");
      sKeys.put(12, "dateEnd");
      sKeys.put(13, "dateStart");
      sKeys.put(14, "description");
      sKeys.put(15, "deviceSettings");
      sKeys.put(16, "dish");
      sKeys.put(17, "dishName");
      sKeys.put(18, "duration");
      sKeys.put(19, "editable");
      sKeys.put(20, "emoji");
      sKeys.put(21, "emptyScreen");
      sKeys.put(22, "eventDescription");
      sKeys.put(23, "eventName");
      sKeys.put(24, "explanationWeeks");
      sKeys.put(25, "family");
      sKeys.put(26, "feature");
      sKeys.put(27, "forceAddToMealPlanner");
      sKeys.put(28, "forceHideAddToMealPlanner");
      sKeys.put(29, "forceHideDishName");
      sKeys.put(30, "fragment");
      sKeys.put(31, "headerTextColor");
      sKeys.put(32, "height");
      // Key 33 is "iCalUrl"; its uppercase C sorts it before "ingredient" at 34.
      sKeys.put(33, "iCalUrl");
      sKeys.put(34, "ingredient");
      sKeys.put(35, "invitation");
      sKeys.put(36, "isBigCard");
      sKeys.put(37, "isCreate");
      sKeys.put(38, "isEditable");
      sKeys.put(39, "isFullScreen");
      sKeys.put(40, "isGoogle");
      sKeys.put(41, "isLoadingPutByUrl");
      sKeys.put(42, "isOnline");
      sKeys.put(43, "isOpened");
      sKeys.put(44, "isPremium");
      sKeys.put(45, "isRecipe");
      sKeys.put(46, "isSaved");
      // "isSelected" at 47 and "isselected" at 49 differ only in case. Java strings compare
      // case-sensitively, so these are two distinct names, not duplicates.
      sKeys.put(47, "isSelected");
      sKeys.put(48, "isSharedUnsaved");
      sKeys.put(49, "isselected");
      // "item" is 50, and "item1" to "item3" are 51 to 53; each is a separate property name.
      sKeys.put(50, "item");
      sKeys.put(51, "item1");
      sKeys.put(52, "item2");
      sKeys.put(53, "item3");
      sKeys.put(54, "mediasize");
      sKeys.put(55, "member");
      sKeys.put(56, "nbButtons");
      sKeys.put(57, "nbWeek");
      sKeys.put(58, "newInvitation");
      sKeys.put(59, "obj");
      sKeys.put(60, "position");
      sKeys.put(61, "prepTime");
      sKeys.put(62, "profile");
      sKeys.put(63, "recipe");
      sKeys.put(64, "recipeIngredient");
      sKeys.put(65, "recipeInstruction");
      sKeys.put(66, "recipeUrl");
      sKeys.put(67, "reverse");
      sKeys.put(68, "saved");
      sKeys.put(69, "selected");
      sKeys.put(70, "selectedDay");
      sKeys.put(71, "selectedHour");
      sKeys.put(72, "selectedRecurrence");
      sKeys.put(73, "selectedTab");
      sKeys.put(74, "selectedTaskListName");
      sKeys.put(75, "settings");
      sKeys.put(76, "showSeeRecipeButton");
      sKeys.put(77, "showViewButton");
      sKeys.put(78, "sorting");
      sKeys.put(79, "subfeature");
      sKeys.put(80, "subtitle");
      sKeys.put(81, "task");
      sKeys.put(82, "taskCateg");
      sKeys.put(83, "taskCategory");
      sKeys.put(84, "text");
      sKeys.put(85, "textDate");
      sKeys.put(86, "textTime");
      sKeys.put(87, "timetable");
      sKeys.put(88, "title");
      sKeys.put(89, "type");
      sKeys.put(90, "url");
      sKeys.put(91, "wallBinding");
      // Keys 92 to 97 hold "weekNumber1" to "weekNumber6" in order.
      sKeys.put(92, "weekNumber1");
      sKeys.put(93, "weekNumber2");
      sKeys.put(94, "weekNumber3");
      sKeys.put(95, "weekNumber4");
      sKeys.put(96, "weekNumber5");
      // 97 is the highest key, so any larger id finds no entry in SparseArray.get and
      // convertBrIdToString returns null.
      sKeys.put(97, "weekNumber6");
    }
  }

  /**
   * Holds the tag-to-layoutId table for getLayoutId, built on the first getLayoutId call by the
   * same nested-class rule as InnerBrLookup. A tag added to a helper switch also needs a key here
   * for getLayoutId to resolve it. A layout with a w720dp-land variant needs two keys with one
   * value.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 227 is only the starting capacity; HashMap grows as needed, so the number affects
     * allocation, not which keys can be found.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(227);

    static {
      // Keys are full tag strings, with the folder prefix and the "_0" suffix. Values are the same
      // layoutIds that INTERNAL_LAYOUT_ID_LOOKUP takes as keys, not the local LAYOUT_ constants.
      sKeys.put("layout/about_0", com.draladex.R.layout.about);
      sKeys.put("layout/account_create_0", com.draladex.R.layout.account_create);
      sKeys.put("layout/activity_add_dish_0", com.draladex.R.layout.activity_add_dish);
      sKeys.put("layout/activity_add_dish_search_0", com.draladex.R.layout.activity_add_dish_search);
      sKeys.put("layout/activity_add_ingredients_0", com.draladex.R.layout.activity_add_ingredients);
      sKeys.put("layout/activity_add_instructions_0", com.draladex.R.layout.activity_add_instructions);
      sKeys.put("layout/activity_category_create_0", com.draladex.R.layout.activity_category_create);
      sKeys.put("layout/activity_choose_recipe_category_0", com.draladex.R.layout.activity_choose_recipe_category);
      sKeys.put("layout/activity_daily_briefing_settings_0", com.draladex.R.layout.activity_daily_briefing_settings);
      sKeys.put("layout/activity_darkmode_0", com.draladex.R.layout.activity_darkmode);
      sKeys.put("layout/activity_edit_recipe_0", com.draladex.R.layout.activity_edit_recipe);
      sKeys.put("layout/activity_event_color_selector_0", com.draladex.R.layout.activity_event_color_selector);
      sKeys.put("layout/activity_family_profile_0", com.draladex.R.layout.activity_family_profile);
      sKeys.put("layout/activity_greetingcard_0", com.draladex.R.layout.activity_greetingcard);
      sKeys.put("layout/activity_language_0", com.draladex.R.layout.activity_language);
      sKeys.put("layout/activity_list_history_0", com.draladex.R.layout.activity_list_history);
      sKeys.put("layout/activity_mealbox_0", com.draladex.R.layout.activity_mealbox);
      sKeys.put("layout/activity_mealboxsearch_search_0", com.draladex.R.layout.activity_mealboxsearch_search);
      sKeys.put("layout/activity_mealcreate_0", com.draladex.R.layout.activity_mealcreate);
      sKeys.put("layout/activity_mealdetails_0", com.draladex.R.layout.activity_mealdetails);
      sKeys.put("layout/activity_mealplanner_0", com.draladex.R.layout.activity_mealplanner);
      sKeys.put("layout/activity_mealplanner_dialog_0", com.draladex.R.layout.activity_mealplanner_dialog);
      sKeys.put("layout/activity_mealplanner_reminder_0", com.draladex.R.layout.activity_mealplanner_reminder);
      sKeys.put("layout/activity_mealplanner_tutorial_0", com.draladex.R.layout.activity_mealplanner_tutorial);
      sKeys.put("layout/activity_media_list_fullscreen_0", com.draladex.R.layout.activity_media_list_fullscreen);
      sKeys.put("layout/activity_mp_add_shoppinglist_0", com.draladex.R.layout.activity_mp_add_shoppinglist);
      sKeys.put("layout/activity_premium_feature_0", com.draladex.R.layout.activity_premium_feature);
      sKeys.put("layout/activity_premium_info_with_switch_plan_0", com.draladex.R.layout.activity_premium_info_with_switch_plan);
      sKeys.put("layout/activity_premium_suggest_at_subscription_0", com.draladex.R.layout.activity_premium_suggest_at_subscription);
      sKeys.put("layout/activity_premium_suggest_single_page_0", com.draladex.R.layout.activity_premium_suggest_single_page);
      sKeys.put("layout/activity_rating_0", com.draladex.R.layout.activity_rating);
      sKeys.put("layout/activity_recipe_0", com.draladex.R.layout.activity_recipe);
      sKeys.put("layout/activity_recipe_categories_0", com.draladex.R.layout.activity_recipe_categories);
      sKeys.put("layout/activity_recipe_categories_edit_0", com.draladex.R.layout.activity_recipe_categories_edit);
      sKeys.put("layout/activity_task_categories_edit_0", com.draladex.R.layout.activity_task_categories_edit);
      sKeys.put("layout/activity_tasks_whatsnew_0", com.draladex.R.layout.activity_tasks_whatsnew);
      sKeys.put("layout/activity_temporary_duration_chooser_0", com.draladex.R.layout.activity_temporary_duration_chooser);
      sKeys.put("layout/activity_thread_list_0", com.draladex.R.layout.activity_thread_list);
      sKeys.put("layout/activity_timetable_0", com.draladex.R.layout.activity_timetable);
      sKeys.put("layout/activity_timetable_wizard_0", com.draladex.R.layout.activity_timetable_wizard);
      sKeys.put("layout/activity_webview_accept_cancel_0", com.draladex.R.layout.activity_webview_accept_cancel);
      // Second key for album_list, with the same value as the one before it; this is how
      // getLayoutId returns one id for both variants.
      sKeys.put("layout/album_list_0", com.draladex.R.layout.album_list);
      sKeys.put("layout-w720dp-land/album_list_0", com.draladex.R.layout.album_list);
      sKeys.put("layout/album_list_item_0", com.draladex.R.layout.album_list_item);
      sKeys.put("layout/album_list_item_all_photos_0", com.draladex.R.layout.album_list_item_all_photos);
      sKeys.put("layout/birthday_detail_0", com.draladex.R.layout.birthday_detail);
      sKeys.put("layout/birthday_detail_avatar_0", com.draladex.R.layout.birthday_detail_avatar);
      sKeys.put("layout/calendar_connect_holidays_0", com.draladex.R.layout.calendar_connect_holidays);
      sKeys.put("layout/calendar_details_0", com.draladex.R.layout.calendar_details);
      sKeys.put("layout/category_color_chooser_0", com.draladex.R.layout.category_color_chooser);
      sKeys.put("layout/checkin_create_0", com.draladex.R.layout.checkin_create);
      sKeys.put("layout/checkin_detail_0", com.draladex.R.layout.checkin_detail);
      sKeys.put("layout/checkin_place_pick_0", com.draladex.R.layout.checkin_place_pick);
      sKeys.put("layout/chip_item_0", com.draladex.R.layout.chip_item);
      sKeys.put("layout/choose_circle_share_bottomsheet_0", com.draladex.R.layout.choose_circle_share_bottomsheet);
      sKeys.put("layout/choose_circle_share_item_0", com.draladex.R.layout.choose_circle_share_item);
      sKeys.put("layout/comment_edit_0", com.draladex.R.layout.comment_edit);
      sKeys.put("layout/connect_google_calendar_0", com.draladex.R.layout.connect_google_calendar);
      sKeys.put("layout/contact_detail_0", com.draladex.R.layout.contact_detail);
      sKeys.put("layout/contact_edit_0", com.draladex.R.layout.contact_edit);
      // The two contact_list keys are added w720dp-land first, mirroring the order in which the
      // helper tests them; HashMap lookups ignore insertion order.
      sKeys.put("layout-w720dp-land/contact_list_0", com.draladex.R.layout.contact_list);
      sKeys.put("layout/contact_list_0", com.draladex.R.layout.contact_list);
      sKeys.put("layout/create_child_account_birthday_0", com.draladex.R.layout.create_child_account_birthday);
      sKeys.put("layout/create_child_account_end_0", com.draladex.R.layout.create_child_account_end);
      sKeys.put("layout/create_child_account_id_0", com.draladex.R.layout.create_child_account_id);
      sKeys.put("layout/create_child_account_info_0", com.draladex.R.layout.create_child_account_info);
      sKeys.put("layout/create_child_account_name_0", com.draladex.R.layout.create_child_account_name);
      sKeys.put("layout/create_child_account_password_0", com.draladex.R.layout.create_child_account_password);
      sKeys.put("layout/debug_0", com.draladex.R.layout.debug);
      sKeys.put("layout/dialog_avatar_large_0", com.draladex.R.layout.dialog_avatar_large);
      sKeys.put("layout/dialog_change_language_0", com.draladex.R.layout.dialog_change_language);
      sKeys.put("layout/dialog_create_list_0", com.draladex.R.layout.dialog_create_list);
      sKeys.put("layout/dialog_dailybriefing_choose_date_0", com.draladex.R.layout.dialog_dailybriefing_choose_date);
      sKeys.put("layout/dialog_dailybriefing_choose_time_0", com.draladex.R.layout.dialog_dailybriefing_choose_time);
      sKeys.put("layout/dialog_mealplanner_select_mealtype_0", com.draladex.R.layout.dialog_mealplanner_select_mealtype);
      sKeys.put("layout/dialog_reset_timetable_0", com.draladex.R.layout.dialog_reset_timetable);
      sKeys.put("layout/dialog_taskcateg_selector_0", com.draladex.R.layout.dialog_taskcateg_selector);
      sKeys.put("layout/dialog_tasklist_choose_categ_0", com.draladex.R.layout.dialog_tasklist_choose_categ);
      sKeys.put("layout/dialog_tasklist_sort_0", com.draladex.R.layout.dialog_tasklist_sort);
      sKeys.put("layout/dialog_timetable_choose_day_0", com.draladex.R.layout.dialog_timetable_choose_day);
      sKeys.put("layout/dialog_timetable_choose_week_0", com.draladex.R.layout.dialog_timetable_choose_week);
      sKeys.put("layout/dialog_timetable_repeat_cycle_0", com.draladex.R.layout.dialog_timetable_repeat_cycle);
      sKeys.put("layout/edit_password_0", com.draladex.R.layout.edit_password);
      sKeys.put("layout/empty_screen_view_0", com.draladex.R.layout.empty_screen_view);
      // event_browse adds the default key first, then the variant, and both give
      // R.layout.event_browse.
      sKeys.put("layout/event_browse_0", com.draladex.R.layout.event_browse);
      sKeys.put("layout-w720dp-land/event_browse_0", com.draladex.R.layout.event_browse);
      sKeys.put("layout/event_browse_mycalendar_item_0", com.draladex.R.layout.event_browse_mycalendar_item);
      sKeys.put("layout/event_browse_rightmenu_fragment_0", com.draladex.R.layout.event_browse_rightmenu_fragment);
      sKeys.put("layout/event_browse_subcalendar_item_0", com.draladex.R.layout.event_browse_subcalendar_item);
      sKeys.put("layout/event_custom_recurrence_0", com.draladex.R.layout.event_custom_recurrence);
      sKeys.put("layout/event_detail_0", com.draladex.R.layout.event_detail);
      sKeys.put("layout/event_edit_0", com.draladex.R.layout.event_edit);
      sKeys.put("layout/event_member_selector_0", com.draladex.R.layout.event_member_selector);
      sKeys.put("layout/event_param_activity_0", com.draladex.R.layout.event_param_activity);
      sKeys.put("layout/event_recycler_mealplanner_0", com.draladex.R.layout.event_recycler_mealplanner);
      sKeys.put("layout/event_settings_0", com.draladex.R.layout.event_settings);
      sKeys.put("layout/event_timetable_edit_0", com.draladex.R.layout.event_timetable_edit);
      sKeys.put("layout/events_weekview_fragment_0", com.draladex.R.layout.events_weekview_fragment);
      sKeys.put("layout/events_weekview_timetable_fragment_0", com.draladex.R.layout.events_weekview_timetable_fragment);
      sKeys.put("layout/family_create_0", com.draladex.R.layout.family_create);
      sKeys.put("layout/family_edit_0", com.draladex.R.layout.family_edit);
      sKeys.put("layout/family_list_members_fragment_0", com.draladex.R.layout.family_list_members_fragment);
      sKeys.put("layout/family_profile_apps_fragment_0", com.draladex.R.layout.family_profile_apps_fragment);
      sKeys.put("layout/family_profile_apps_item_0", com.draladex.R.layout.family_profile_apps_item);
      sKeys.put("layout/family_profile_members_fragment_0", com.draladex.R.layout.family_profile_members_fragment);
      sKeys.put("layout/family_profile_members_item_0", com.draladex.R.layout.family_profile_members_item);
      sKeys.put("layout/first_use_0", com.draladex.R.layout.first_use);
      sKeys.put("layout/fragment_categ_list_0", com.draladex.R.layout.fragment_categ_list);
      sKeys.put("layout/fragment_list_category_selector_0", com.draladex.R.layout.fragment_list_category_selector);
      sKeys.put("layout/fragment_mealplanner_0", com.draladex.R.layout.fragment_mealplanner);
      sKeys.put("layout/fragment_mealplanner_tutorial_page_0", com.draladex.R.layout.fragment_mealplanner_tutorial_page);
      sKeys.put("layout/fragment_months_holder_0", com.draladex.R.layout.fragment_months_holder);
      sKeys.put("layout/fragment_recipepage_0", com.draladex.R.layout.fragment_recipepage);
      sKeys.put("layout/fragment_recipepage_all_0", com.draladex.R.layout.fragment_recipepage_all);
      sKeys.put("layout/fragment_task_list_history_0", com.draladex.R.layout.fragment_task_list_history);
      sKeys.put("layout/gallery_swipe_0", com.draladex.R.layout.gallery_swipe);
      sKeys.put("layout/geocoded_address_pick_0", com.draladex.R.layout.geocoded_address_pick);
      sKeys.put("layout/geocoded_address_pick_fragment_0", com.draladex.R.layout.geocoded_address_pick_fragment);
      sKeys.put("layout/invitation_edit_dialog_0", com.draladex.R.layout.invitation_edit_dialog);
      // invitation_edit_include has a single key, whose layoutId both getDataBinder overloads
      // resolve.
      sKeys.put("layout/invitation_edit_include_0", com.draladex.R.layout.invitation_edit_include);
      sKeys.put("layout/invitation_edit_screen_0", com.draladex.R.layout.invitation_edit_screen);
      sKeys.put("layout/invitation_sms_0", com.draladex.R.layout.invitation_sms);
      sKeys.put("layout/item_carousel_recipe_0", com.draladex.R.layout.item_carousel_recipe);
      sKeys.put("layout/item_dashboard_smartcard_0", com.draladex.R.layout.item_dashboard_smartcard);
      sKeys.put("layout/item_dish_category_filter_0", com.draladex.R.layout.item_dish_category_filter);
      sKeys.put("layout/item_feature_0", com.draladex.R.layout.item_feature);
      sKeys.put("layout/item_grid_recipe_0", com.draladex.R.layout.item_grid_recipe);
      sKeys.put("layout/item_image_fullscreen_0", com.draladex.R.layout.item_image_fullscreen);
      sKeys.put("layout/item_image_recipe_0", com.draladex.R.layout.item_image_recipe);
      sKeys.put("layout/item_mealbox_category_filter_0", com.draladex.R.layout.item_mealbox_category_filter);
      sKeys.put("layout/item_mealboxl_recipe_list_0", com.draladex.R.layout.item_mealboxl_recipe_list);
      sKeys.put("layout/item_mealplanner_0", com.draladex.R.layout.item_mealplanner);
      sKeys.put("layout/item_mealplanner_details_0", com.draladex.R.layout.item_mealplanner_details);
      sKeys.put("layout/item_mealplanner_header_0", com.draladex.R.layout.item_mealplanner_header);
      sKeys.put("layout/item_mp_add_to_shopping_list_0", com.draladex.R.layout.item_mp_add_to_shopping_list);
      sKeys.put("layout/item_mp_add_to_shopping_list_group_0", com.draladex.R.layout.item_mp_add_to_shopping_list_group);
      sKeys.put("layout/item_premium_feature_0", com.draladex.R.layout.item_premium_feature);
      sKeys.put("layout/item_recipe_add_ingredient_0", com.draladex.R.layout.item_recipe_add_ingredient);
      sKeys.put("layout/item_recipe_carousel_0", com.draladex.R.layout.item_recipe_carousel);
      sKeys.put("layout/item_recipe_ingredient_0", com.draladex.R.layout.item_recipe_ingredient);
      sKeys.put("layout/item_recipe_instruction_0", com.draladex.R.layout.item_recipe_instruction);
      sKeys.put("layout/item_select_mealtype_0", com.draladex.R.layout.item_select_mealtype);
      sKeys.put("layout/item_select_tasklist_sorting_type_0", com.draladex.R.layout.item_select_tasklist_sorting_type);
      sKeys.put("layout/item_sub_calendar_0", com.draladex.R.layout.item_sub_calendar);
      sKeys.put("layout/item_subfeature_0", com.draladex.R.layout.item_subfeature);
      sKeys.put("layout/item_taskcateg_selector_0", com.draladex.R.layout.item_taskcateg_selector);
      sKeys.put("layout/item_timetable_0", com.draladex.R.layout.item_timetable);
      sKeys.put("layout/item_timetable_event_suggestion_0", com.draladex.R.layout.item_timetable_event_suggestion);
      sKeys.put("layout/item_timetable_header_0", com.draladex.R.layout.item_timetable_header);
      sKeys.put("layout/item_timetable_list_0", com.draladex.R.layout.item_timetable_list);
      sKeys.put("layout/language_list_item_0", com.draladex.R.layout.language_list_item);
      sKeys.put("layout/list_message_reader_item_0", com.draladex.R.layout.list_message_reader_item);
      sKeys.put("layout/list_message_readers_bottomsheet_0", com.draladex.R.layout.list_message_readers_bottomsheet);
      sKeys.put("layout/list_sharing_member_item_0", com.draladex.R.layout.list_sharing_member_item);
      sKeys.put("layout/list_sharing_memberlist_bottomsheet_0", com.draladex.R.layout.list_sharing_memberlist_bottomsheet);
      sKeys.put("layout/list_sharing_type_bottomsheet_0", com.draladex.R.layout.list_sharing_type_bottomsheet);
      // Two keys for location_map here and, just below, two for location_map_home, each pair
      // sharing one layoutId.
      sKeys.put("layout-w720dp-land/location_map_0", com.draladex.R.layout.location_map);
      sKeys.put("layout/location_map_0", com.draladex.R.layout.location_map);
      sKeys.put("layout/location_map_content_0", com.draladex.R.layout.location_map_content);
      sKeys.put("layout-w720dp-land/location_map_home_0", com.draladex.R.layout.location_map_home);
      sKeys.put("layout/location_map_home_0", com.draladex.R.layout.location_map_home);
      sKeys.put("layout/location_map_sharing_settings_0", com.draladex.R.layout.location_map_sharing_settings);
      sKeys.put("layout/location_map_sharing_settings_dialog_0", com.draladex.R.layout.location_map_sharing_settings_dialog);
      sKeys.put("layout/location_map_sharing_settings_item_0", com.draladex.R.layout.location_map_sharing_settings_item);
      sKeys.put("layout/location_new_feature_0", com.draladex.R.layout.location_new_feature);
      sKeys.put("layout/login_0", com.draladex.R.layout.login);
      sKeys.put("layout/media_fragment_0", com.draladex.R.layout.media_fragment);
      sKeys.put("layout/media_post_0", com.draladex.R.layout.media_post);
      sKeys.put("layout/media_post_thumbnail_add_0", com.draladex.R.layout.media_post_thumbnail_add);
      sKeys.put("layout/media_set_detail_preview_0", com.draladex.R.layout.media_set_detail_preview);
      sKeys.put("layout/member_detail_0", com.draladex.R.layout.member_detail);
      sKeys.put("layout/member_edit_0", com.draladex.R.layout.member_edit);
      sKeys.put("layout/member_edit_field_0", com.draladex.R.layout.member_edit_field);
      sKeys.put("layout/new_list_bottomsheet_0", com.draladex.R.layout.new_list_bottomsheet);
      sKeys.put("layout/new_member_detail_0", com.draladex.R.layout.new_member_detail);
      sKeys.put("layout/new_member_detail_avatar_0", com.draladex.R.layout.new_member_detail_avatar);
      sKeys.put("layout/new_recipe_bottomsheet_0", com.draladex.R.layout.new_recipe_bottomsheet);
      sKeys.put("layout/new_recipe_web_bottomsheet_0", com.draladex.R.layout.new_recipe_web_bottomsheet);
      sKeys.put("layout/new_repeating_task_bottomsheet_0", com.draladex.R.layout.new_repeating_task_bottomsheet);
      sKeys.put("layout/panic_countdown_0", com.draladex.R.layout.panic_countdown);
      sKeys.put("layout/panic_ongoing_0", com.draladex.R.layout.panic_ongoing);
      sKeys.put("layout/place_detail_0", com.draladex.R.layout.place_detail);
      sKeys.put("layout/place_edit_0", com.draladex.R.layout.place_edit);
      sKeys.put("layout/place_list_item_0", com.draladex.R.layout.place_list_item);
      sKeys.put("layout/place_pick_header_0", com.draladex.R.layout.place_pick_header);
      sKeys.put("layout/place_pick_item_0", com.draladex.R.layout.place_pick_item);
      sKeys.put("layout/premium_detail_0", com.draladex.R.layout.premium_detail);
      sKeys.put("layout/premium_error_bottomsheet_0", com.draladex.R.layout.premium_error_bottomsheet);
      sKeys.put("layout/premium_promo_dialog_tmobile_0", com.draladex.R.layout.premium_promo_dialog_tmobile);
      sKeys.put("layout/premium_recovered_bottomsheet_0", com.draladex.R.layout.premium_recovered_bottomsheet);
      sKeys.put("layout/premium_suggest_0", com.draladex.R.layout.premium_suggest);
      sKeys.put("layout/recipe_category_management_item_0", com.draladex.R.layout.recipe_category_management_item);
      sKeys.put("layout/recipe_category_selection_item_0", com.draladex.R.layout.recipe_category_selection_item);
      sKeys.put("layout/recipe_thumbnail_add_0", com.draladex.R.layout.recipe_thumbnail_add);
      // Both settings tags give R.layout.settings.
      sKeys.put("layout-w720dp-land/settings_0", com.draladex.R.layout.settings);
      sKeys.put("layout/settings_0", com.draladex.R.layout.settings);
      sKeys.put("layout/sharing_options_edit_0", com.draladex.R.layout.sharing_options_edit);
      sKeys.put("layout/shout_detail_0", com.draladex.R.layout.shout_detail);
      sKeys.put("layout/shout_edit_0", com.draladex.R.layout.shout_edit);
      sKeys.put("layout/shout_options_fragment_0", com.draladex.R.layout.shout_options_fragment);
      sKeys.put("layout/sprint_family_create_pin_0", com.draladex.R.layout.sprint_family_create_pin);
      sKeys.put("layout/sprint_trial_welcome_dialog_0", com.draladex.R.layout.sprint_trial_welcome_dialog);
      sKeys.put("layout/task_categories_tutorial_dialog_0", com.draladex.R.layout.task_categories_tutorial_dialog);
      sKeys.put("layout/task_detail_0", com.draladex.R.layout.task_detail);
      sKeys.put("layout/task_list_0", com.draladex.R.layout.task_list);
      // Both task_list_host tags give R.layout.task_list_host.
      sKeys.put("layout-w720dp-land/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_item_categ_header_0", com.draladex.R.layout.task_list_item_categ_header);
      sKeys.put("layout/task_list_item_checked_0", com.draladex.R.layout.task_list_item_checked);
      sKeys.put("layout/task_list_item_header_0", com.draladex.R.layout.task_list_item_header);
      // tasklist_detail, whose local id is 204. The mapping in this table never involves local
      // ids, so the out-of-order constant does not matter here.
      sKeys.put("layout/tasklist_detail_0", com.draladex.R.layout.tasklist_detail);
      sKeys.put("layout/temporary_timersettings_view_0", com.draladex.R.layout.temporary_timersettings_view);
      // thread_toolbar_family_name, the other layout that the View[] overload handles.
      sKeys.put("layout/thread_toolbar_family_name_0", com.draladex.R.layout.thread_toolbar_family_name);
      sKeys.put("layout/timetable_create_0", com.draladex.R.layout.timetable_create);
      sKeys.put("layout/timetable_edit_0", com.draladex.R.layout.timetable_edit);
      sKeys.put("layout/timetable_event_detail_0", com.draladex.R.layout.timetable_event_detail);
      sKeys.put("layout/timetable_list_bottomsheet_0", com.draladex.R.layout.timetable_list_bottomsheet);
      sKeys.put("layout/timetable_welcome_dialog_0", com.draladex.R.layout.timetable_welcome_dialog);
      sKeys.put("layout/timetable_wizard_num_weeks_0", com.draladex.R.layout.timetable_wizard_num_weeks);
      sKeys.put("layout/timetable_wizard_start_end_0", com.draladex.R.layout.timetable_wizard_start_end);
      sKeys.put("layout/timetable_wizard_title_0", com.draladex.R.layout.timetable_wizard_title);
      sKeys.put("layout/toolbar_family_name_0", com.draladex.R.layout.toolbar_family_name);
      sKeys.put("layout/video_viewer_0", com.draladex.R.layout.video_viewer);
      sKeys.put("layout/view_rounded_button_with_icon_0", com.draladex.R.layout.view_rounded_button_with_icon);
      sKeys.put("layout/wall_0", com.draladex.R.layout.wall);
      sKeys.put("layout/wall_list_item_header_0", com.draladex.R.layout.wall_list_item_header);
      sKeys.put("layout/write_back_media_item_0", com.draladex.R.layout.write_back_media_item);
      // at_home_main. From here on the keys follow the declaration order of the last nine
      // constants rather than the code-point order of their names.
      sKeys.put("layout/at_home_main_0", com.draladex.R.layout.at_home_main);
      sKeys.put("layout/at_home_wifi_pick_0", com.draladex.R.layout.at_home_wifi_pick);
      sKeys.put("layout/amy_missed_call_detail_0", com.draladex.R.layout.amy_missed_call_detail);
      sKeys.put("layout/amy_settings_0", com.draladex.R.layout.amy_settings);
      sKeys.put("layout/amy_voice_message_detail_0", com.draladex.R.layout.amy_voice_message_detail);
      sKeys.put("layout/cloud_login_verizon_0", com.draladex.R.layout.cloud_login_verizon);
      sKeys.put("layout/cloud_settings_orange_0", com.draladex.R.layout.cloud_settings_orange);
      sKeys.put("layout/cloud_settings_verizon_0", com.draladex.R.layout.cloud_settings_verizon);
      // Last key. A tag missing from this table makes getLayoutId return 0, even when
      // getDataBinder accepts that tag.
      sKeys.put("layout/verizon_welcome_dialog_0", com.draladex.R.layout.verizon_welcome_dialog);
    }
  }
}
