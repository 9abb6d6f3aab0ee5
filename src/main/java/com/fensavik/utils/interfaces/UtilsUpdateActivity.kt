/*
 * Single-method callback contract that hands an AppCompatActivity to its implementer.
 */
package com.fensavik.utils.interfaces

import androidx.appcompat.app.AppCompatActivity

interface UtilsUpdateActivity {
    fun onUpdateActivity(activity: AppCompatActivity)
}
