/*
 * Declares how a loader starts, asks for its next page and receives the loaded items or an error.
 */
package de.weldetia.zennolin.repository.loading.page

import de.weldetia.zennolin_api.model.connection.Error

interface AsyncLoading<Model> {

    fun loadNextPage()

    fun startLoading()

    fun onPostLoadData(data: Collection<Model>?, error: Error? = null)

}
