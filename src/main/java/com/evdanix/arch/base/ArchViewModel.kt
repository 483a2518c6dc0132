package com.evdanix.arch.base

import androidx.lifecycle.ViewModel

/**
 * Base ViewModel of the arch screens.
 */
abstract class ArchViewModel : ViewModel()
