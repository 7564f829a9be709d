package de.weldetia.zennolin_api.params.user

import de.weldetia.zennolin_api.params.paged.PagedConnectionData

/**
 * Request parameters for one page of the users the current user has blocked.
 */
class ListBlockedUsersData : PagedConnectionData<ListBlockedUsersData>()
