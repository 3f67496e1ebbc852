/*
 * Registers the application's Glide module, with no custom configuration added.
 */
package module

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ChipKGlideApp : AppGlideModule()
