package com.dorromex.reader.event

/**
 * A book was opened from another source; the reader that asked for it closes.
 */
class ChangeSourceEvent
