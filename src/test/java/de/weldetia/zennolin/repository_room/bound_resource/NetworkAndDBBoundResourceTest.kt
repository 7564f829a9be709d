/*
 * Tests NetworkAndDBBoundResource_Room through StringResource, whose hooks are backed by plain
 * fields. The database is the stored field, the API returns a fixed answer and counts its calls,
 * and the error hook records the data it was handed. results collects every Resource the flow
 * emits, so each test can check both the loading emission and the final one.
 */
package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What a resource bound to the server and the database yields: the server's answer as read back
 * from the database, the stored data along with a network error, the cache when nothing is asked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkAndDBBoundResourceTest {

    /** A resource over one stored string, answering with [answer]. */
    private class StringResource(
        var stored: String?,
        private val cached: String? = null,
        private val answer: Any? = null,
        private val requestValid: Boolean = true
    ) : NetworkAndDBBoundResource_Room<String, String>() {
        var requests = 0
        var errorSeenWith: String? = null

        /**
         * requests goes up only when the resource actually calls the API, and the last test checks
         * it stays at 0.
         */
        override suspend fun fetchFromApi(): Any? = answer.also { requests++ }
        override suspend fun loadFromDB(): Any? = stored
        override fun loadCachedData(): String? = cached
        /**
         * Overwrites what loadFromDB returns from then on.
         */
        override suspend fun saveRequestResult(item: String) { stored = item }
        override suspend fun onRequestError(cachedData: String?, error: Error) { errorSeenWith = cachedData }
        override fun isRequestValid(): Boolean = requestValid
    }

    private fun results(resource: StringResource): List<Resource<String>> = runBlocking { resource.asFlow().toList() }

    @Test
    fun theServersAnswerIsSavedAndReadBackFromTheDatabase() {
        val resource = StringResource(stored = "old", answer = ApiSuccessResponse("new"))

        val results = results(resource)

        assertEquals(listOf(Resource.Status.LOADING, Resource.Status.SUCCESS), results.map { it.status })
        // The loading emission already carries the previously stored value, taken from the
        // database.
        assertEquals("old", results[0].data)
        assertEquals(DataSource.ROOM_DB, results[0].dataSource)
        assertEquals("new", results[1].data)
        assertEquals(DataSource.API, results[1].dataSource)
    }

    @Test
    fun aNetworkErrorYieldsAnErrorThatStillCarriesTheStoredData() {
        val error = Error(0, "/conversations/get")
        val resource = StringResource(stored = "kept", answer = ApiErrorResponse<String>(error))

        val last = results(resource).last()

        assertEquals(Resource.Status.ERROR, last.status)
        assertEquals("kept", last.data)
        assertEquals(DataSource.ROOM_DB, last.dataSource)
        assertEquals(error, last.apiError)
        // The error hook receives the stored value "kept"; loadCachedData is null in this test.
        assertEquals("kept", resource.errorSeenWith)
    }

    @Test
    fun withNothingToRequestTheCachedValueIsTheResultAndTheServerIsNotAsked() {
        val resource = StringResource(stored = null, cached = "cached", requestValid = false)

        val results = results(resource)

        // With isRequestValid false, fetchFromApi is never called.
        assertEquals(0, resource.requests)
        assertEquals(Resource(Resource.Status.SUCCESS, "cached", DataSource.REALTIME_CACHE), results.last())
        // Even the first emission is marked as coming from the cache, with nothing stored in the
        // database here.
        assertEquals(DataSource.REALTIME_CACHE, results.first().dataSource)
    }
}
