package com.draladex;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: {@link GlideApp} and {@link GlideRequests} are the classes Glide's annotation processor
 * makes from it (written here in that form, see com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
@GlideModule
public final class DralaDexGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
