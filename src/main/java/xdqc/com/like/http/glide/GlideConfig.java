package xdqc.com.like.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor makes GlideApp from it. The defaults are
 * kept.
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** Not a manifest-declared module app: no manifest parsing. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
