/*
 * Provides static entry points; the private constructor leaves the companion as the only usable
 * part. One entry point returns a builder for a manager subclass, passing along the context and
 * setting. The other finds a class by naming convention and creates it reflectively, so the loaded
 * class needs an accessible no-argument constructor.
 */
package com.privovio.additionalinformation

import android.content.Context
import com.privovio.backend2.base.model.setting.Setting

class AdditionalInformation private constructor() {

    companion object{
        @JvmStatic fun <T: AdditionalInformationManager> managerBuilder(
            context: Context, klass: Class<T>,setting: Setting): AdditionalInformationManager.Builder<T>{
            return AdditionalInformationManager.Builder(context, klass,setting)
        }

        /**
         * Instantiates the generated class named after [klass] (nested names joined by '_') plus [suffix].
         */
        @Suppress("UNCHECKED_CAST")
        internal fun <T, C> getGeneratedImplementation(klass: Class<C>, suffix: String): T {
            val `package` = klass.`package`
            val fullPackage = `package`?.name ?: ""
            val name = klass.canonicalName ?: ""
            // For example, klass com.a.Outer.Inner with suffix "_Impl" gives postPackageName
            // "Outer.Inner" (the +1 skips the dot), then "Outer_Inner_Impl", and the class loaded
            // is com.a.Outer_Inner_Impl.
            val postPackageName = if (fullPackage.isEmpty()) name
            else name.substring(fullPackage.length + 1)
            val implName = postPackageName.replace('.', '_') + suffix
            try {
                val fullClassName = if (fullPackage.isEmpty()) implName else "$fullPackage.$implName"
                val aClass = Class.forName(fullClassName)
                // T is erased, so this cast checks nothing here and a wrong type only fails where
                // the caller uses the result.
                return aClass.newInstance() as T
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("cannot find implementation for ${klass.canonicalName}. $implName does not exist")
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor" + klass.canonicalName)
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of " + klass.canonicalName)
            }
        }

    }
}
