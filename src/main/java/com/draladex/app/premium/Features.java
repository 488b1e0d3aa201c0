/*
 * Catalogues the features premium unlocks as enum constants, each carrying Android resource ids
 * for its title, icon, description, list title, cover, page icon and sub-feature rows. The
 * resources are fixed when each constant is built, and callers read them back through getters.
 * FEATURES wraps Feature.values() in a read-only list, so the order the constants are written in
 * is the order the screens receive.
 */
package com.draladex.app.premium;

import com.draladex.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The features premium unlocks, with the texts and pictures the premium screens show for each. */
public final class Features {

    /**
     * Declaration order is significant: values() returns the constants in the order written here,
     * and FEATURES copies that order, so moving a constant changes its place on the premium
     * screens.
     */
    public enum Feature {
        /**
         * Arguments in order: title string, list icon drawable, description string, list-title
         * string, cover drawable, page icon drawable, then any number of SubFeature rows. This
         * constant comes first in values(), so it heads FEATURES.
         */
        GOOGLE_CALENDAR(R.string.premium_feature_google_calendar_title, R.drawable.ic_premium_feature, R.string.premium_feature_google_calendar_description,
                R.string.premium_feature_google_calendar_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_google_calendar_sync),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_google_calendar_calendars)),
        /**
         * Every constant here passes the same three shared drawables (ic_premium_feature for both
         * icons, placeholder_cover for the cover), so only the string ids tell the features apart
         * on screen.
         */
        MEAL_PLANNER(R.string.premium_feature_meal_planner_title, R.drawable.ic_premium_feature, R.string.premium_feature_meal_planner_description,
                R.string.premium_feature_meal_planner_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_meal_planner_plan),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_meal_planner_share)),
        TIMETABLE(R.string.premium_feature_timetable_title, R.drawable.ic_premium_feature, R.string.premium_feature_timetable_description,
                R.string.premium_feature_timetable_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_timetable_child),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_timetable_weeks)),
        RECIPE_BOX(R.string.premium_feature_recipe_box_title, R.drawable.ic_premium_feature, R.string.premium_feature_recipe_box_description,
                R.string.premium_feature_recipe_box_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_recipe_box_recipes),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_recipe_box_shopping)),
        /**
         * Each constant passes exactly two SubFeature rows, and every row uses the same
         * ic_premium_subfeature icon, so the rows differ only by their string.
         */
        REPEATING_TASKS(R.string.premium_feature_repeating_tasks_title, R.drawable.ic_premium_feature, R.string.premium_feature_repeating_tasks_description,
                R.string.premium_feature_repeating_tasks_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_repeating_tasks_repeat),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_repeating_tasks_reminders)),
        GEOTRACKING(R.string.premium_feature_geotracking_title, R.drawable.ic_premium_feature, R.string.premium_feature_geotracking_description,
                R.string.premium_feature_geotracking_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_geotracking_route),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_geotracking_places)),
        GEOFENCING(R.string.premium_feature_geofencing_title, R.drawable.ic_premium_feature, R.string.premium_feature_geofencing_description,
                R.string.premium_feature_geofencing_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_geofencing_arrival),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_geofencing_departure)),
        DASHBOARD_TILES(R.string.premium_feature_dashboard_tiles_title, R.drawable.ic_premium_feature, R.string.premium_feature_dashboard_tiles_description,
                R.string.premium_feature_dashboard_tiles_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_dashboard_tiles_more),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_dashboard_tiles_order)),
        STORAGE(R.string.premium_feature_storage_title, R.drawable.ic_premium_feature, R.string.premium_feature_storage_description,
                R.string.premium_feature_storage_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_storage_photos),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_storage_videos)),
        VIDEO(R.string.premium_feature_video_title, R.drawable.ic_premium_feature, R.string.premium_feature_video_description,
                R.string.premium_feature_video_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_video_send),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_video_album)),
        /**
         * The semicolon after the last constant ends the constant list. Any new feature goes
         * before it, and the position chosen decides where the feature appears in FEATURES.
         */
        VIDEO_AUDIO(R.string.premium_feature_video_audio_title, R.drawable.ic_premium_feature, R.string.premium_feature_video_audio_description,
                R.string.premium_feature_video_audio_list_title, R.drawable.placeholder_cover, R.drawable.ic_premium_feature,
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_video_audio_video),
                new SubFeature(R.drawable.ic_premium_subfeature, R.string.premium_subfeature_video_audio_audio));

        /**
         * String resource id of the feature's name, as passed first to the constructor.
         */
        private final int titleResId;
        /**
         * Drawable id for the feature's icon. Every constant currently passes ic_premium_feature.
         */
        private final int iconResId;
        /**
         * Holds a string resource id, not text, even though the name has no ResId suffix. The same
         * holds for the other fullInfo fields.
         */
        private final int fullInfoDescription;
        private final int fullInfoListTitle;
        /**
         * Drawable id of the feature page's cover image. Every constant currently passes
         * placeholder_cover.
         */
        private final int fullInfoCover;
        /**
         * Drawable id of the icon on the feature page. Every constant passes the same drawable as
         * iconResId.
         */
        private final int fullInfoIcon;
        /**
         * Built by the varargs call, so a constant given no SubFeature rows gets an empty array
         * rather than null.
         */
        private final SubFeature[] subFeatures;

        /**
         * The last six int parameters are resource ids taken in the positional order described at
         * the first constant. Swapping two ids of the same kind compiles without error but shows
         * the wrong text or picture.
         */
        Feature(int titleResId, int iconResId, int fullInfoDescription, int fullInfoListTitle, int fullInfoCover,
                int fullInfoIcon, SubFeature... subFeatures) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.fullInfoDescription = fullInfoDescription;
            this.fullInfoListTitle = fullInfoListTitle;
            this.fullInfoCover = fullInfoCover;
            this.fullInfoIcon = fullInfoIcon;
            this.subFeatures = subFeatures;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getFullInfoDescription() {
            return fullInfoDescription;
        }

        public int getFullInfoListTitle() {
            return fullInfoListTitle;
        }

        public int getFullInfoCover() {
            return fullInfoCover;
        }

        public int getFullInfoIcon() {
            return fullInfoIcon;
        }

        /**
         * Returns the array held by the constant itself. Since an enum constant lives for the
         * whole process, every caller shares this one array.
         */
        public SubFeature[] getSubFeatures() {
            return subFeatures;
        }
    }

    /** The features this app offers with premium, the first one being the one shown by default. */
    public static final List<Feature> FEATURES = Collections.unmodifiableList(Arrays.asList(Feature.values()));

    /**
     * Private so the class cannot be instantiated; it only holds the Feature enum and the FEATURES
     * list.
     */
    private Features() {
    }
}
