/*
 * Declares one top-level string constant for use as a logging tag.
 */
package net.rentatec.common

const val LOG_TAG = "rentatec"
