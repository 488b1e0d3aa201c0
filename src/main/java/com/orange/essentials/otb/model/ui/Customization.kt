package com.orange.essentials.otb.model.ui

/**
 * Model to customize the integration of the Trust Badge in the integrator app.
 * Can set theme, dark mode, deny button, notice contents and AB test version.
 */
data class Customization(
    /**
     * Default value is False (the default theme is used)
     * Set it to true to use the Sosh theme
     */
    @set:Synchronized
    @get:Synchronized
    var useSoshTheme: Boolean = false,
    /**
     * Default value is null (apply dark mode if the device is in dark mode)
     * Set it to True to force the dark mode.
     * Set it to False to force the light mode.
     */
    @set:Synchronized
    @get:Synchronized
    var useDarkMode: Boolean? = null,
    /**
     * Default value is true (the button is displayed)
     * Set it to False to hide the "deny all" (ie: disagree) button on notice.
     */
    @set:Synchronized
    @get:Synchronized
    var showNoticeDenyButton: Boolean = true,
    @set:Synchronized
    @get:Synchronized
    /**
     * Set html information text under the bandana of the
     * notice.
     * Default is no information text (null)
     */
    var noticeInformationContent: String? = null,

    /**
     * Custom content of the notice.
     * Default is no custom content (null)
     */
    @set:Synchronized
    @get:Synchronized
    var noticeCustomContent: String? = null,

    /**
     * To select the content of your AB tests
     * Null by default.
     * It is only forwarded and stored.
     */
    @set:Synchronized
    @get:Synchronized
    var abTestVersion: String? = null
) {
    /**
     * Only null means no custom content. An empty string still returns true, so "" is treated as
     * custom content.
     */
    internal fun hasCustomNoticeInformationContent() =
        noticeInformationContent != null

    /**
     * Same rule as above: any non-null value, empty included, counts as custom.
     */
    internal fun hasCustomNoticeCustomContent() =
        noticeCustomContent != null

    /**
     * The builder's fields are private and, unlike Customization's, have no synchronized
     * accessors. Each setter returns the same builder through apply, so calls chain.
     */
    data class Builder(
        /**
         * Show the Sosh theme
         * Default False (the default theme is used)
         */
        private var useSoshTheme: Boolean = false,
        /**
         * Force the device dark mode.
         * null by default : let the device manage the dark mode.
         * true : force the dark mode.
         * false : force the light mode.
         */
        private var useDarkMode: Boolean? = null,
        /**
         * Show or hide the deny button on the Notice
         */
        private var showNoticeDenyButton: Boolean = true,
        /**
         * Add custom information text thanks to html in the
         * notice.
         */
        private var noticeInformationContent: String? = null,
        /**
         * Custom content of the notice.
         */
        private var noticeCustomContent: String? = null,

        /**
         * To select the content of your AB tests
         * null by default.
         * It is only forwarded and stored.
         */
        private var abTestVersion: String? = null,
    ) {
        /**
         * Want to use the Sosh theme ? Set the value to true
         * Default is False (the default theme is used)
         */
        fun setUseSoshTheme(useSoshTheme: Boolean) = apply {
            this.useSoshTheme = useSoshTheme
        }

        /**
         * Set the force the device dark mode.
         * null by default : let the device manage the dark mode.
         * true : force the dark mode.
         * false : force the light mode.
         */
        fun setUseDarkMode(useDarkMode: Boolean?) = apply {
            // null hands the choice back to the device setting. It is not equivalent to false,
            // which forces light mode.
            this.useDarkMode = useDarkMode
        }

        /**
         * Set to false to hide the "deny button" of Notice
         * True by default (the button is shown)
         * Set to True to show the "deny button"
         */
        fun setShowNoticeDenyButton(showNoticeDenyButton: Boolean) = apply {
            this.showNoticeDenyButton = showNoticeDenyButton
        }

        /**
         * Set html information text under the bandana of the
         * notice.
         * Default is no information text (null)
         */
        fun setNoticeInformationContent(noticeInformationContent: String?) =
            apply {
                // Passing null clears an earlier value, so hasCustomNoticeInformationContent then
                // returns false.
                this.noticeInformationContent = noticeInformationContent
            }

        /**
         * Set the custom content of the notice.
         */
        fun setNoticeCustomContent(customContent: String?) = apply {
            this.noticeCustomContent = customContent
        }

        /**
         * To select the content of your AB tests
         * null by default.
         * It is only forwarded and stored.
         */
        fun setAbTestVersion(abTestVersion: String?) = apply {
            this.abTestVersion = abTestVersion
        }

        /**
         * Each call creates a new Customization from the current builder values. Since these are
         * Booleans and Strings, later builder changes leave instances already built unchanged, and
         * changing one of those instances through its synchronized setters leaves the builder
         * alone.
         */
        fun build() =
            Customization(
                useSoshTheme = useSoshTheme,
                useDarkMode = useDarkMode,
                showNoticeDenyButton = showNoticeDenyButton,
                noticeInformationContent = noticeInformationContent,
                noticeCustomContent = noticeCustomContent,
                abTestVersion = abTestVersion,
            )
    }
}
