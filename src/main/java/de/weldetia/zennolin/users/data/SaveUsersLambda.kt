/*
 * Saves the users carried by a resource, and a resource without a value saves nothing.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.user.IUser

internal class SaveUsersLambda {
    suspend operator fun invoke(resource: Resource<List<IUser>>) {
        // The list becomes an array so it can be spread into the vararg call.
        resource.value?.toTypedArray()?.let {
            UserRepository.saveUsersInternal(*it)
        }
    }
}
