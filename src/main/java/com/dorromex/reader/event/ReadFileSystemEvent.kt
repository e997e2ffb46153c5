package com.dorromex.reader.event

/**
 * The user asked to add books from the device's files.
 */
class ReadFileSystemEvent
