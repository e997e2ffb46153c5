package com.dorromex.reader.event

import com.dorromex.reader.model.bean.CollBookBean

/**
 * A shelf book's task ended: [success] lets the book be removed, else it is still busy.
 */
class BookStatusEvent(val success: Boolean, val book: CollBookBean)
