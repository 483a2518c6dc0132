package com.evdanix.privacyguide.annotation

/**
 * Marks a no-argument method of the Application (or Tinker application-like) that initializes the
 * modules; AnnotationInitializer invokes it once the privacy terms are agreed.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class InitMethod
