/*
 * Wraps the app's DralaDexGlideModule for Glide. Options, component registration and the
 * manifest-parsing switch all pass straight through to that one module instance. This class adds
 * an empty exclusion set and the factory that makes every request manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.draladex.DralaDexGlideModule;

import java.util.Collections;
import java.util.Set;

/** Made by Glide's annotation processor from com.draladex.DralaDexGlideModule (written here in that form). */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final DralaDexGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new DralaDexGlideModule();
        // Logs only when the Glide tag is enabled at debug level, so a normal run writes nothing
        // here.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.draladex.DralaDexGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // No module classes are excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; the managers it builds are GlideRequests, which is what lets
        // GlideApp.with cast Glide.with's result.
        return new GeneratedRequestManagerFactory();
    }
}
