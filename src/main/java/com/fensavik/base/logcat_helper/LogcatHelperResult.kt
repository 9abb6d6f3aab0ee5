/*
 * Callback through which LogcatHelperFile hands over the written log file's path.
 */
package com.fensavik.base.logcat_helper

interface LogcatHelperResult {
    fun onComplete(filePath: String)
}
