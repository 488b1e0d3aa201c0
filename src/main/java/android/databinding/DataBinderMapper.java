/*
 * Maps layout resource ids and layout tag strings to view-binding objects, and binding-field ids
 * to their names. A caller first turns a view's tag into a layout id with getLayoutId, then passes
 * that id with either one root view or an array of root views to a getDataBinder overload, which
 * builds the matching binding. Both lookups signal "not found" rather than throwing: getLayoutId
 * returns 0 and getDataBinder returns null. The class holds no instance state, so its methods can
 * be called in any order. convertBrIdToString reads a fixed name table held in a nested class.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in the same package can get a mapper; every method is a pure
 * lookup over compile-time constants plus the views it is given.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  
  /**
   * Builds no state, so any two instances answer every call the same way and one instance can be
   * shared.
   */
  public DataBinderMapper() {
  }
  
  /**
   * Picks the binding class for layoutId and builds it over the given root view. Most layouts go
   * through their static bind(view, bindingComponent) factory. Four layouts
   * (invitation_edit_include, location_map_content, toolbar_family_name, wall_list_item_header)
   * instead call a constructor that takes a View array, so the single view is wrapped in a
   * one-element array; those same four are the only layouts the array overload accepts. Any id not
   * listed, including 0, falls out of the switch and returns null, so callers must null-check the
   * result.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
      // A switch on R.layout fields compiles only because those ids are compile-time int
      // constants, and no two of them can be equal, since duplicate case labels would not compile.
      // Adding a layout means adding both a case here and, where it applies, a tag case in
      // getLayoutId, or the two lookups will disagree.
      switch(layoutId) {
          case com.draladex.R.layout.about:
              // The bindingComponent is passed through unchanged to every factory and constructor;
              // this method never reads it itself.
              return com.draladex.databinding.AboutBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.account_create:
              return com.draladex.databinding.AccountCreateBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.activity_event_color_selector:
              return com.draladex.databinding.ActivityEventColorSelectorBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.activity_rating:
              return com.draladex.databinding.ActivityRatingBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.album_list:
              return com.draladex.databinding.AlbumListBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.amy_missed_call_detail:
              return com.draladex.databinding.AmyMissedCallDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.amy_settings:
              return com.draladex.databinding.AmySettingsBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.amy_voice_message_detail:
              return com.draladex.databinding.AmyVoiceMessageDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.at_home_main:
              return com.draladex.databinding.AtHomeMainBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.at_home_wifi_pick:
              return com.draladex.databinding.AtHomeWifiPickBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.birthday_detail:
              return com.draladex.databinding.BirthdayDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.checkin_create:
              return com.draladex.databinding.CheckinCreateBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.checkin_detail:
              return com.draladex.databinding.CheckinDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.checkin_place_pick:
              return com.draladex.databinding.CheckinPlacePickBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.chip_item:
              return com.draladex.databinding.ChipItemBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.cloud_login_verizon:
              return com.draladex.databinding.CloudLoginVerizonBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.cloud_settings_orange:
              return com.draladex.databinding.CloudSettingsOrangeBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.cloud_settings_verizon:
              return com.draladex.databinding.CloudSettingsVerizonBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.contact_list:
              return com.draladex.databinding.ContactListBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.debug:
              return com.draladex.databinding.DebugBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.dialog_avatar_large:
              return com.draladex.databinding.DialogAvatarLargeBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.edit_password:
              return com.draladex.databinding.EditPasswordBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_browse:
              return com.draladex.databinding.EventBrowseBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_detail:
              return com.draladex.databinding.EventDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_edit:
              return com.draladex.databinding.EventEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_member_selector:
              return com.draladex.databinding.EventMemberSelectorBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_param_activity:
              return com.draladex.databinding.EventParamActivityBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.event_settings:
              return com.draladex.databinding.EventSettingsBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.family_create:
              return com.draladex.databinding.FamilyCreateBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.family_edit:
              return com.draladex.databinding.FamilyEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.family_list_members_fragment:
              return com.draladex.databinding.FamilyListMembersFragmentBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.first_use:
              return com.draladex.databinding.FirstUseBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.gallery_swipe:
              return com.draladex.databinding.GallerySwipeBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.geocoded_address_pick:
              return com.draladex.databinding.GeocodedAddressPickBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.geocoded_address_pick_fragment:
              return com.draladex.databinding.GeocodedAddressPickFragmentBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.invitation_edit_dialog:
              return com.draladex.databinding.InvitationEditDialogBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.invitation_edit_include:
              // This matches the array overload's handling of the same layout: wrapping the view
              // as new View[]{view} sends single-view and multi-view callers through one
              // constructor path.
              return new com.draladex.databinding.InvitationEditIncludeBinding(bindingComponent, new android.view.View[]{view});
          case com.draladex.R.layout.invitation_edit_screen:
              return com.draladex.databinding.InvitationEditScreenBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.invitation_sms:
              return com.draladex.databinding.InvitationSmsBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.location_map:
              return com.draladex.databinding.LocationMapBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.location_map_content:
              // Same one-element-array path as invitation_edit_include, so a single root view is
              // treated as an array of length one.
              return new com.draladex.databinding.LocationMapContentBinding(bindingComponent, new android.view.View[]{view});
          case com.draladex.R.layout.location_map_home:
              return com.draladex.databinding.LocationMapHomeBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.location_map_sharing_settings_item:
              return com.draladex.databinding.LocationMapSharingSettingsItemBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.login:
              return com.draladex.databinding.LoginBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.media_fragment:
              return com.draladex.databinding.MediaFragmentBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.media_post:
              return com.draladex.databinding.MediaPostBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.media_set_detail_preview:
              return com.draladex.databinding.MediaSetDetailPreviewBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.member_detail:
              return com.draladex.databinding.MemberDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.member_edit:
              return com.draladex.databinding.MemberEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.panic_countdown:
              return com.draladex.databinding.PanicCountdownBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.panic_ongoing:
              return com.draladex.databinding.PanicOngoingBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.place_detail:
              return com.draladex.databinding.PlaceDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.place_edit:
              return com.draladex.databinding.PlaceEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.place_list_item:
              return com.draladex.databinding.PlaceListItemBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.settings:
              return com.draladex.databinding.SettingsBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.shout_detail:
              return com.draladex.databinding.ShoutDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.shout_edit:
              return com.draladex.databinding.ShoutEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.sprint_family_create_pin:
              return com.draladex.databinding.SprintFamilyCreatePinBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.sprint_trial_welcome_dialog:
              return com.draladex.databinding.SprintTrialWelcomeDialogBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.task_detail:
              return com.draladex.databinding.TaskDetailBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.task_edit:
              return com.draladex.databinding.TaskEditBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.task_list_host:
              return com.draladex.databinding.TaskListHostBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.toolbar_family_name:
              // Constructor form again; if this layout ever moves to a static bind factory, the
              // matching case in the array overload must change as well.
              return new com.draladex.databinding.ToolbarFamilyNameBinding(bindingComponent, new android.view.View[]{view});
          case com.draladex.R.layout.verizon_welcome_dialog:
              return com.draladex.databinding.VerizonWelcomeDialogBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.video_viewer:
              return com.draladex.databinding.VideoViewerBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.wall:
              return com.draladex.databinding.WallBinding.bind(view,  bindingComponent);
          case com.draladex.R.layout.wall_list_item_header:
              // Last of the four array-constructed layouts; every other case above uses bind.
              return new com.draladex.databinding.WallListItemHeaderBinding(bindingComponent, new android.view.View[]{view});
      }
      // Reached for any layoutId with no case. For example, getLayoutId returns 0 for an unknown
      // tag, and passing that 0 here gives null, because Android resource ids are never 0.
      return null;
  }
  
  /**
   * Handles the case where one layout owns several root views, such as a layout whose top level
   * holds sibling views. Only the four layouts built by constructor are accepted. Every other id
   * returns null, even ones the single-view overload can bind, so a caller with a View array for,
   * say, the login layout gets null here. The views array is passed straight to the constructor;
   * this method does not check its length or contents.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
      switch(layoutId) {
          case com.draladex.R.layout.invitation_edit_include:
              // Gets the same constructor as the single-view path, with the caller's array in
              // place of a one-element wrapper.
              return new com.draladex.databinding.InvitationEditIncludeBinding(bindingComponent, views);
          case com.draladex.R.layout.location_map_content:
              return new com.draladex.databinding.LocationMapContentBinding(bindingComponent, views);
          case com.draladex.R.layout.toolbar_family_name:
              return new com.draladex.databinding.ToolbarFamilyNameBinding(bindingComponent, views);
          case com.draladex.R.layout.wall_list_item_header:
              return new com.draladex.databinding.WallListItemHeaderBinding(bindingComponent, views);
      }
      // Any layout not built from several roots ends here with null.
      return null;
  }
  
  /**
   * Turns a view tag of the form "layout/<name>_0" into the layout's resource id. It first
   * switches on tag.hashCode() and then confirms with equals, so a tag is accepted only if its
   * text matches exactly. It returns 0 for a null tag, an unknown name, or a known name with a
   * different suffix.
   */
  int getLayoutId(String tag) {
      // Guards the hashCode call below, which would throw a NullPointerException on a null tag; a
      // view with no tag therefore maps to 0, not an exception.
      if (tag == null) {
          return 0;
      }
      // String.hashCode is fixed by the Java language specification, so these case constants stay
      // valid on any JVM. The switch narrows the search to one candidate in a single jump instead
      // of up to one equals call per known tag.
      final int code = tag.hashCode();
      switch(code) {
          // Each case pairs one precomputed hash with the one tag string that has it. The equals
          // check is what makes this correct: a different string that happens to share the hash
          // fails equals, hits break, and ends in return 0 instead of a wrong layout.
          case -2102498813: {
              if(tag.equals("layout/at_home_main_0")) {
                  return com.draladex.R.layout.at_home_main;
              }
              // This break leaves the switch, not just the if, so a failed equals never falls
              // through into the next case's comparison.
              break;
          }
          case -2014538939: {
              if(tag.equals("layout/event_edit_0")) {
                  return com.draladex.R.layout.event_edit;
              }
              break;
          }
          case -2004923396: {
              if(tag.equals("layout/edit_password_0")) {
                  return com.draladex.R.layout.edit_password;
              }
              break;
          }
          case -1714640603: {
              // A tag match here only resolves the id. Binding it afterwards still needs
              // getDataBinder, where this layout goes through the View-array constructor.
              if(tag.equals("layout/invitation_edit_include_0")) {
                  return com.draladex.R.layout.invitation_edit_include;
              }
              break;
          }
          case -1605638716: {
              if(tag.equals("layout/first_use_0")) {
                  return com.draladex.R.layout.first_use;
              }
              break;
          }
          case -1518572830: {
              if(tag.equals("layout/member_detail_0")) {
                  return com.draladex.R.layout.member_detail;
              }
              break;
          }
          case -1403358849: {
              if(tag.equals("layout/place_detail_0")) {
                  return com.draladex.R.layout.place_detail;
              }
              break;
          }
          case -1322746809: {
              if(tag.equals("layout/verizon_welcome_dialog_0")) {
                  return com.draladex.R.layout.verizon_welcome_dialog;
              }
              break;
          }
          case -1270776064: {
              if(tag.equals("layout/geocoded_address_pick_fragment_0")) {
                  return com.draladex.R.layout.geocoded_address_pick_fragment;
              }
              break;
          }
          case -1182588993: {
              if(tag.equals("layout/panic_ongoing_0")) {
                  return com.draladex.R.layout.panic_ongoing;
              }
              break;
          }
          case -1141873895: {
              // Matching is exact and case-sensitive: "layout/settings_0" maps to
              // R.layout.settings, but "layout/Settings_0" or "layout/settings_1" has a different
              // hash or fails equals and yields 0.
              if(tag.equals("layout/settings_0")) {
                  return com.draladex.R.layout.settings;
              }
              break;
          }
          case -1023466296: {
              if(tag.equals("layout/media_set_detail_preview_0")) {
                  return com.draladex.R.layout.media_set_detail_preview;
              }
              break;
          }
          case -984119240: {
              if(tag.equals("layout/place_edit_0")) {
                  return com.draladex.R.layout.place_edit;
              }
              break;
          }
          case -872353299: {
              if(tag.equals("layout/shout_detail_0")) {
                  return com.draladex.R.layout.shout_detail;
              }
              break;
          }
          case -849352893: {
              if(tag.equals("layout/family_create_0")) {
                  return com.draladex.R.layout.family_create;
              }
              break;
          }
          case -834272047: {
              if(tag.equals("layout/invitation_edit_screen_0")) {
                  return com.draladex.R.layout.invitation_edit_screen;
              }
              break;
          }
          case -698226011: {
              if(tag.equals("layout/task_list_host_0")) {
                  return com.draladex.R.layout.task_list_host;
              }
              break;
          }
          case -693554443: {
              // Cases are sorted by ascending hash value, not by layout name, so a new tag must go
              // in at the position given by its hash if that order is to be kept. Java does not
              // require the order, but a sorted list makes duplicate hashes easy to spot.
              if(tag.equals("layout/login_0")) {
                  return com.draladex.R.layout.login;
              }
              break;
          }
          case -668015007: {
              if(tag.equals("layout/checkin_place_pick_0")) {
                  return com.draladex.R.layout.checkin_place_pick;
              }
              break;
          }
          case -657752712: {
              if(tag.equals("layout/location_map_home_0")) {
                  return com.draladex.R.layout.location_map_home;
              }
              break;
          }
          case -656508243: {
              if(tag.equals("layout/invitation_edit_dialog_0")) {
                  return com.draladex.R.layout.invitation_edit_dialog;
              }
              break;
          }
          case -509198856: {
              if(tag.equals("layout/dialog_avatar_large_0")) {
                  return com.draladex.R.layout.dialog_avatar_large;
              }
              break;
          }
          case -360263271: {
              if(tag.equals("layout/activity_rating_0")) {
                  return com.draladex.R.layout.activity_rating;
              }
              break;
          }
          case -263212975: {
              if(tag.equals("layout/geocoded_address_pick_0")) {
                  return com.draladex.R.layout.geocoded_address_pick;
              }
              break;
          }
          case -159788731: {
              if(tag.equals("layout/event_browse_0")) {
                  return com.draladex.R.layout.event_browse;
              }
              break;
          }
          case -96628909: {
              if(tag.equals("layout/contact_list_0")) {
                  return com.draladex.R.layout.contact_list;
              }
              break;
          }
          case -28415132: {
              if(tag.equals("layout/album_list_0")) {
                  return com.draladex.R.layout.album_list;
              }
              break;
          }
          case -24959538: {
              // The tag names the layout file the view came from, so this case and the
              // toolbar_family_name case in both getDataBinder overloads must refer to the same
              // R.layout field.
              if(tag.equals("layout/toolbar_family_name_0")) {
                  return com.draladex.R.layout.toolbar_family_name;
              }
              break;
          }
          case -13169589: {
              if(tag.equals("layout/event_member_selector_0")) {
                  return com.draladex.R.layout.event_member_selector;
              }
              break;
          }
          case 13272588: {
              if(tag.equals("layout/video_viewer_0")) {
                  return com.draladex.R.layout.video_viewer;
              }
              break;
          }
          case 31959425: {
              if(tag.equals("layout/media_fragment_0")) {
                  return com.draladex.R.layout.media_fragment;
              }
              break;
          }
          case 51781827: {
              if(tag.equals("layout/at_home_wifi_pick_0")) {
                  return com.draladex.R.layout.at_home_wifi_pick;
              }
              break;
          }
          case 77149023: {
              if(tag.equals("layout/cloud_login_verizon_0")) {
                  return com.draladex.R.layout.cloud_login_verizon;
              }
              break;
          }
          case 156313484: {
              if(tag.equals("layout/cloud_settings_orange_0")) {
                  return com.draladex.R.layout.cloud_settings_orange;
              }
              break;
          }
          case 235332375: {
              if(tag.equals("layout/task_detail_0")) {
                  return com.draladex.R.layout.task_detail;
              }
              break;
          }
          case 301542466: {
              if(tag.equals("layout/location_map_content_0")) {
                  // A tag for location_map_content resolves here to the id that both getDataBinder
                  // overloads build through the array constructor.
                  return com.draladex.R.layout.location_map_content;
              }
              break;
          }
          case 310783125: {
              if(tag.equals("layout/location_map_sharing_settings_item_0")) {
                  return com.draladex.R.layout.location_map_sharing_settings_item;
              }
              break;
          }
          case 336240734: {
              if(tag.equals("layout/sprint_family_create_pin_0")) {
                  return com.draladex.R.layout.sprint_family_create_pin;
              }
              break;
          }
          case 357532958: {
              if(tag.equals("layout/amy_voice_message_detail_0")) {
                  return com.draladex.R.layout.amy_voice_message_detail;
              }
              break;
          }
          case 500755788: {
              if(tag.equals("layout/event_detail_0")) {
                  return com.draladex.R.layout.event_detail;
              }
              break;
          }
          case 505792351: {
              if(tag.equals("layout/debug_0")) {
                  return com.draladex.R.layout.debug;
              }
              break;
          }
          case 521372235: {
              if(tag.equals("layout/amy_settings_0")) {
                  return com.draladex.R.layout.amy_settings;
              }
              break;
          }
          case 546635400: {
              if(tag.equals("layout/location_map_0")) {
                  return com.draladex.R.layout.location_map;
              }
              break;
          }
          case 566835580: {
              if(tag.equals("layout/event_param_activity_0")) {
                  return com.draladex.R.layout.event_param_activity;
              }
              break;
          }
          case 590862297: {
              if(tag.equals("layout/checkin_detail_0")) {
                  return com.draladex.R.layout.checkin_detail;
              }
              break;
          }
          case 628237689: {
              // As with the other constructor-built layouts, the id returned here is accepted by
              // both getDataBinder overloads.
              if(tag.equals("layout/wall_list_item_header_0")) {
                  return com.draladex.R.layout.wall_list_item_header;
              }
              break;
          }
          case 646997956: {
              if(tag.equals("layout/account_create_0")) {
                  return com.draladex.R.layout.account_create;
              }
              break;
          }
          case 706969552: {
              if(tag.equals("layout/task_edit_0")) {
                  return com.draladex.R.layout.task_edit;
              }
              break;
          }
          case 833959296: {
              // Even a very short name such as "wall" needs its own hash case; the "layout/"
              // prefix and "_0" suffix are part of the hashed string, so hashes of bare names
              // would never match.
              if(tag.equals("layout/wall_0")) {
                  return com.draladex.R.layout.wall;
              }
              break;
          }
          case 962736626: {
              if(tag.equals("layout/chip_item_0")) {
                  return com.draladex.R.layout.chip_item;
              }
              break;
          }
          case 1016589692: {
              if(tag.equals("layout/activity_event_color_selector_0")) {
                  return com.draladex.R.layout.activity_event_color_selector;
              }
              break;
          }
          case 1207488565: {
              if(tag.equals("layout/panic_countdown_0")) {
                  return com.draladex.R.layout.panic_countdown;
              }
              break;
          }
          case 1222093342: {
              if(tag.equals("layout/event_settings_0")) {
                  return com.draladex.R.layout.event_settings;
              }
              break;
          }
          case 1270019295: {
              if(tag.equals("layout/sprint_trial_welcome_dialog_0")) {
                  return com.draladex.R.layout.sprint_trial_welcome_dialog;
              }
              break;
          }
          case 1366548932: {
              if(tag.equals("layout/checkin_create_0")) {
                  return com.draladex.R.layout.checkin_create;
              }
              break;
          }
          case 1392849817: {
              if(tag.equals("layout/gallery_swipe_0")) {
                  return com.draladex.R.layout.gallery_swipe;
              }
              break;
          }
          case 1393301073: {
              if(tag.equals("layout/family_edit_0")) {
                  return com.draladex.R.layout.family_edit;
              }
              break;
          }
          case 1617378390: {
              if(tag.equals("layout/amy_missed_call_detail_0")) {
                  return com.draladex.R.layout.amy_missed_call_detail;
              }
              break;
          }
          case 1679149143: {
              if(tag.equals("layout/cloud_settings_verizon_0")) {
                  return com.draladex.R.layout.cloud_settings_verizon;
              }
              break;
          }
          case 1683914331: {
              if(tag.equals("layout/member_edit_0")) {
                  return com.draladex.R.layout.member_edit;
              }
              break;
          }
          case 1717095377: {
              if(tag.equals("layout/media_post_0")) {
                  return com.draladex.R.layout.media_post;
              }
              break;
          }
          case 1742687270: {
              if(tag.equals("layout/shout_edit_0")) {
                  return com.draladex.R.layout.shout_edit;
              }
              break;
          }
          case 1806067615: {
              if(tag.equals("layout/birthday_detail_0")) {
                  return com.draladex.R.layout.birthday_detail;
              }
              break;
          }
          case 1809246674: {
              if(tag.equals("layout/family_list_members_fragment_0")) {
                  return com.draladex.R.layout.family_list_members_fragment;
              }
              break;
          }
          case 1895897833: {
              if(tag.equals("layout/invitation_sms_0")) {
                  return com.draladex.R.layout.invitation_sms;
              }
              break;
          }
          case 1977596392: {
              if(tag.equals("layout/place_list_item_0")) {
                  return com.draladex.R.layout.place_list_item;
              }
              break;
          }
          // Largest hash in the list, which closes the ascending order; a tag hashing above this
          // value would go after it.
          case 2064379417: {
              if(tag.equals("layout/about_0")) {
                  return com.draladex.R.layout.about;
              }
              break;
          }
      }
      // 0 is the shared "no layout" answer for null, unknown and non-matching tags. Android never
      // gives 0 to a resource, so it cannot be confused with a real layout id.
      return 0;
  }
  
  /**
   * Returns the name stored at index id in InnerBrLookup.sKeys. The range check makes out-of-range
   * ids return null instead of throwing ArrayIndexOutOfBoundsException. With the five entries
   * shown, id 2 returns "controller", id 0 returns "_all", and both 5 and -1 return null.
   */
  String convertBrIdToString(int id) {
      // The check is against the array's own length, so adding or removing names changes the
      // accepted range with no edit here.
      if (id < 0 || id >= InnerBrLookup.sKeys.length) {
          return null;
      }
      return InnerBrLookup.sKeys[id];
  }
  
  /**
   * Keeps the name table in a nested class, so the array is built when InnerBrLookup is first
   * used, which happens on the first convertBrIdToString call, not when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
      /**
       * Position is meaning: each name's index is the id convertBrIdToString accepts for it.
       * Inserting or reordering entries shifts every later id, so the order must stay in step with
       * the ids callers pass in.
       */
      static String[] sKeys = new String[]{
            "_all"
            ,"adapter"
            ,"controller"
            ,"fragment"
            ,"item"};
  }
}
