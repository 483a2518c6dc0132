package com.evdanix.english.words.custom_view

import com.evdanix.arch.base.ArchViewModel

/** The bottom selector's binding variable `vm`; the options themselves live in the dialog's arguments. */
class BottomSelectorDialogViewModel : ArchViewModel()
