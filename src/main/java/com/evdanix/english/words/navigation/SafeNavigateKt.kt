/*
 * Wraps NavController navigation so that any Throwable thrown by navigate is logged with its full
 * stack trace under the tag safeNavigate instead of propagating to the caller.
 */
package com.evdanix.english.words.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.tencent.mars.xlog.Log

/**
 * 捕获[NavController.navigate]的异常并写入日志
 */
inline fun NavController.safeNavigate(directions: NavDirections) {
  try {
    navigate(directions)
  } catch (e: Throwable) {
    Log.e("safeNavigate", android.util.Log.getStackTraceString(e))
  }
}

/**
 * Same catch-and-log behaviour when navigating by destination id.
 */
inline fun NavController.safeNavigate(destinationId: Int) {
  try {
    navigate(destinationId)
  } catch (e: Throwable) {
    Log.e("safeNavigate", android.util.Log.getStackTraceString(e))
  }
}

/**
 * The same as [NavController.safeNavigate], in the two-argument form some screens call.
 */
@JvmName("safeNavigateWith")
fun safeNavigate(navController: NavController, directions: NavDirections) {
  navController.safeNavigate(directions)
}
