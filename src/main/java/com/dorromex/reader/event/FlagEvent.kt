package com.dorromex.reader.event

/**
 * The update's apk is downloaded ([flag] true): it can be installed.
 */
class FlagEvent(val flag: Boolean)
