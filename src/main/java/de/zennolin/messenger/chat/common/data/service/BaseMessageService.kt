/*
 * Base for message services that hands BaseService the connection's messageConn, fetched again
 * each time an instance is constructed.
 */
package de.zennolin.messenger.chat.common.data.service

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.MessageConn

open class BaseMessageService : BaseService<MessageConn>(ConnectionUtils.getConnection().messageConn)
