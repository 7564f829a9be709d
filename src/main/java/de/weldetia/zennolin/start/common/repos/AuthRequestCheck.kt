package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin_api.model.auth.request.IAuthRequest

/**
 * @param request [IAuthRequest]
 * @return true if the request is present and carries a payload
 */
private fun authRequestCheck(request: IAuthRequest?): Boolean = request?.payload != null
