package de.weldetia.zennolin.users.data

/** Id of a user, as the server gives it. */
typealias UserID = Long
