/*
 * Gives each data-binding property name an int id, which binding code passes to setVariable or
 * notifyPropertyChanged in place of the name. The ids run from 0 to 97 without gaps, in
 * case-sensitive alphabetical order of the names. Because of that order, isSelected (47) and
 * isselected (49) are separate ids, with isSharedUnsaved (48) between them. The values are
 * compile-time constants, so they are copied into the code that reads them; code should name the
 * constant, never the number.
 */
package com.draladex;

public class BR {
  /**
   * Id 0 stands for every property at once: a change notified with it asks observers to refresh
   * all bindings rather than one.
   */
  public static final int _all = 0;

  public static final int activated = 1;

  public static final int adapter = 2;

  public static final int addToMealPlanIsPremiumFeature = 3;

  public static final int app = 4;

  public static final int bean = 5;

  public static final int calendar = 6;

  public static final int card = 7;

  public static final int category = 8;

  public static final int controller = 9;

  public static final int cookTime = 10;

  public static final int darkMode = 11;

  public static final int dateEnd = 12;

  public static final int dateStart = 13;

  public static final int description = 14;

  public static final int deviceSettings = 15;

  public static final int dish = 16;

  public static final int dishName = 17;

  public static final int duration = 18;

  public static final int editable = 19;

  public static final int emoji = 20;

  public static final int emptyScreen = 21;

  public static final int eventDescription = 22;

  public static final int eventName = 23;

  public static final int explanationWeeks = 24;

  public static final int family = 25;

  public static final int feature = 26;

  public static final int forceAddToMealPlanner = 27;

  public static final int forceHideAddToMealPlanner = 28;

  public static final int forceHideDishName = 29;

  public static final int fragment = 30;

  public static final int headerTextColor = 31;

  public static final int height = 32;

  public static final int iCalUrl = 33;

  public static final int ingredient = 34;

  public static final int invitation = 35;

  public static final int isBigCard = 36;

  public static final int isCreate = 37;

  public static final int isEditable = 38;

  public static final int isFullScreen = 39;

  public static final int isGoogle = 40;

  public static final int isLoadingPutByUrl = 41;

  public static final int isOnline = 42;

  public static final int isOpened = 43;

  public static final int isPremium = 44;

  public static final int isRecipe = 45;

  public static final int isSaved = 46;

  public static final int isSelected = 47;

  public static final int isSharedUnsaved = 48;

  /**
   * Differs from isSelected only in case, yet it is its own id; a binding on one is not notified
   * through the other.
   */
  public static final int isselected = 49;

  public static final int item = 50;

  /**
   * item, item1, item2 and item3 are four separate ids (50 to 53); notifying item does not reach
   * the numbered ones.
   */
  public static final int item1 = 51;

  public static final int item2 = 52;

  public static final int item3 = 53;

  public static final int mediasize = 54;

  public static final int member = 55;

  public static final int nbButtons = 56;

  public static final int nbWeek = 57;

  public static final int newInvitation = 58;

  public static final int obj = 59;

  public static final int position = 60;

  public static final int prepTime = 61;

  public static final int profile = 62;

  public static final int recipe = 63;

  public static final int recipeIngredient = 64;

  public static final int recipeInstruction = 65;

  public static final int recipeUrl = 66;

  public static final int reverse = 67;

  /**
   * saved (68) and isSaved (46) are unrelated ids, as are selected (69) and isSelected (47); each
   * must be notified on its own.
   */
  public static final int saved = 68;

  public static final int selected = 69;

  public static final int selectedDay = 70;

  public static final int selectedHour = 71;

  public static final int selectedRecurrence = 72;

  public static final int selectedTab = 73;

  public static final int selectedTaskListName = 74;

  public static final int settings = 75;

  public static final int showSeeRecipeButton = 76;

  public static final int showViewButton = 77;

  public static final int sorting = 78;

  public static final int subfeature = 79;

  public static final int subtitle = 80;

  public static final int task = 81;

  /**
   * taskCateg (82) and taskCategory (83) are distinct ids despite the shared prefix.
   */
  public static final int taskCateg = 82;

  public static final int taskCategory = 83;

  public static final int text = 84;

  public static final int textDate = 85;

  public static final int textTime = 86;

  public static final int timetable = 87;

  public static final int title = 88;

  public static final int type = 89;

  public static final int url = 90;

  public static final int wallBinding = 91;

  /**
   * weekNumber1 to weekNumber6 take the consecutive ids 92 to 97, the last in the table.
   */
  public static final int weekNumber1 = 92;

  public static final int weekNumber2 = 93;

  public static final int weekNumber3 = 94;

  public static final int weekNumber4 = 95;

  public static final int weekNumber5 = 96;

  public static final int weekNumber6 = 97;
}
