/*
 * Holds the plan dialog's one integer argument and rebuilds it from a Bundle. A missing key falls
 * back to 0, the same as the constructor default.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomPlanDialogFragmentArgs(
        val remainNum: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomPlanDialogFragmentArgs {
            // Sets the class loader before the bundle is read so that its contents unparcel with
            // this class's loader.
            bundle.classLoader = CustomPlanDialogFragmentArgs::class.java.classLoader
            val __remainNum : Int
            if (bundle.containsKey("remainNum")) {
                __remainNum = bundle.getInt("remainNum")
            } else {
                __remainNum = 0
            }
            return CustomPlanDialogFragmentArgs(__remainNum)
        }
    }
}
