package de.weldetia.zennolin.users.data

/** Id of a user, as the server gives it. */
typealias UserID = Long

/** Id of a message, as the server gives it. */
typealias MessageID = Long
