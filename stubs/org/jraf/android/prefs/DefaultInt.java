// Stand-in for the org.jraf android-prefs annotation DefaultInt (no registry serves the library): the app's
// preferences class AppPrefs is written by hand from these annotations in com.draladex.backend.preferences.App.
package org.jraf.android.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DefaultInt {
    int value();
}
