package com.privovio.backend2.notes.service.api.getnotesbytags

/**
 * The note of a tag search, under the name of the search's package; it is the one [Note] class.
 */
typealias Note = com.privovio.backend2.notes.service.api.variable.Note
