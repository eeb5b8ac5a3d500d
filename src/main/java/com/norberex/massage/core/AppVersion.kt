/*
 * Supplies the app's version label as one fixed string, computed nowhere else.
 */
package com.norberex.massage.core

fun getAppVersionLabel() = "1.4.0 (323)"
