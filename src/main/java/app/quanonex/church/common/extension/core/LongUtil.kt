/*
 * Byte counts as locale-aware size text through Android's Formatter; the short form is less
 * precise.
 */
package app.quanonex.church.common.extension.core

import android.content.Context
import android.text.format.Formatter

fun Long.formatFileSize(context: Context): String = Formatter.formatFileSize(context, this)

fun Long.formatShortFileSize(context: Context): String = Formatter.formatShortFileSize(context, this)
