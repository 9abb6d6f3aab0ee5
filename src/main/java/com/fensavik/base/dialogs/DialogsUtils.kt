package com.fensavik.base.dialogs

import androidx.fragment.app.DialogFragment

import javax.inject.Inject

/**
 * Holds the shared slot array from BaseModule, indexed by DialogType ordinal.
 */
class DialogsUtils @Inject constructor(val dialogsFragment: Array<DialogFragment?>)
