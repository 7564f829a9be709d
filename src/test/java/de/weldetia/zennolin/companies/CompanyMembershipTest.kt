package de.weldetia.zennolin.companies

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's companies: listed from the server into the database, one company's details, and leaving one. */
@RunWith(RobolectricTestRunner::class)
class CompanyMembershipTest {

    private fun storedNames() = runBlocking {
        BaseRepository.createEncryptedDatabase().companyDao().observeAllFullCompanies().first().map { it.company.name }.sorted()
    }

    @Test
    fun companiesAreListedDetailedAndLeft() {
        LoopbackServer().use { server ->
            server.answer("/company/member") { "{\"companies\":[{\"id\":3,\"name\":\"Acme\"},{\"id\":4,\"name\":\"Bolt\"}]}" }
            server.answer("/company/details") { form -> "{\"company\":{\"id\":${form["company_id"]},\"name\":\"Bolt GmbH\"}}" }
            server.answer("/company/quit") { "{\"success\":true}" }
            val model = CompanyViewModel()

            val list = await(model.getCompaniesLiveData(DataHolder.CallSource.USER))
            waitFor { storedNames().size == 2 }
            val listed = storedNames()
            val details = await(model.getCompanyLiveData(4, DataHolder.CallSource.USER))
            val quit = await(CompanyRepository.confirmCompanyQuit(4).asLiveData())

            assertEquals(Resource.Status.SUCCESS, list.status)
            assertEquals(listOf("Acme", "Bolt"), listed)
            assertEquals("4", server.formsTo("/company/details").single()["company_id"])
            assertEquals("Bolt GmbH", details.value!!.company.name)
            assertEquals(true, quit.value)
            assertEquals("4", server.formsTo("/company/quit").single()["company_id"])
            waitFor { storedNames().size == 1 }
            assertEquals(listOf("Acme"), storedNames())
        }
    }

    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        waitFor { data.value?.isLoading == false }
        return data.value!!
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
