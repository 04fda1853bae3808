/*
 * Glide's application module. Disabling manifest parsing stops Glide from looking for modules
 * declared in the manifest.
 */
package com.belrelor.common.imageloader.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块, Glide 注解处理器据此在本包生成 GlideApp
 */
@GlideModule
public final class CommonGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
