/*
 * Wraps the app's default SharedPreferences with typed loads and saves, plus a flattened string
 * format for string maps. Every save reuses the editor created at construction and applies right
 * after putting. Int, long and boolean loads catch any throwable, such as a type mismatch, and
 * return the default. saveProperties and loadProperties share two marker strings, so entries
 * round-trip only if keys and values never contain them.
 */
package com.fensavik.base

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import javax.inject.Inject

public class Storage @Inject constructor(private val appContext: Context) {

  private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
  private val editor: SharedPreferences.Editor

  private val delimiterElement = "|delimiterElement|"
  private val delimiterObject = "|delimiterObject|"

  init {
    editor = preferences.edit()
  }

  /**
   * defValue may be null, so a missing key can yield null.
   */
  public fun loadString(key: String, defValue: String? = ""): String? {
    return preferences.getString(key, defValue)
  }

  public fun saveString(key: String, value: String?) {
    editor.putString(key, value)
    editor.apply()
  }

  public fun loadBoolean(key: String, defValue: Boolean = false): Boolean {
    return try {
      preferences.getBoolean(key, defValue)
    } catch (ex: Throwable) {
      defValue
    }
  }

  public fun saveBoolean(key: String, value: Boolean) {
    editor.putBoolean(key, value)
    editor.apply()
  }

  public fun loadLong(key: String, defValue: Long = -1): Long {
    return try {
      preferences.getLong(key, defValue)
    } catch (e: Throwable) {
      defValue
    }
  }

  public fun saveLong(key: String, value: Long) {
    editor.putLong(key, value)
    editor.apply()
  }

  public fun loadInt(key: String, defValue: Int = -1): Int {
    return try {
      preferences.getInt(key, defValue)
    } catch (e: Throwable) {
      defValue
    }
  }

  public fun saveInt(key: String, value: Int) {
    editor.putInt(key, value)
    editor.apply()
  }

  public fun removeValue(key:String) {
    // Avoids opening a separate editor when the key is absent.
    if (preferences.contains(key)) {
      preferences.edit()
        .let {
          it.remove(key)
          it.apply()
        }
    }
  }

  public fun isKeyExist(key: String): Boolean {
    return preferences.contains(key)
  }

  public fun saveProperties(key: String, properties: Map<String, String>) {
    var value: String = ""
    properties.forEach {
      val itemKey = it.key
      val itemValue = it.value
      // For {a=1, b=2} this builds
      // |delimiterElement|a|delimiterObject|1|delimiterElement|b|delimiterObject|2; an empty map
      // saves an empty string.
      value = "$value$delimiterElement$itemKey$delimiterObject$itemValue"
    }
    saveString(key, value)
  }

  public fun loadProperties(key: String): Map<String, String> {
    val result: MutableMap<String, String> = mutableMapOf()

    var value = loadString(key)
    // Drops the marker saveProperties always writes first, so the first split part is the first
    // entry rather than empty.
    value?.let { it ->
      if (it.startsWith(delimiterElement))
        value = value!!.substring(delimiterElement.length)
    }

    value?.split(delimiterElement)?.forEach {
      val entry = it.split(delimiterObject)
      // Skip fragments without a key/value pair (e.g. an empty stored string)
      if (entry.size > 1) {
        // Parts beyond the second are ignored, and a repeated key keeps its later value.
        result[entry[0]] = entry[1]
      }
    }
    return result
  }
}
