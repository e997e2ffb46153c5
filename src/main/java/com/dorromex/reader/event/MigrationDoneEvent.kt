package com.dorromex.reader.event

/**
 * The book cache finished migrating.
 */
class MigrationDoneEvent
