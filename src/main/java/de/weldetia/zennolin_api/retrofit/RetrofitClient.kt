/*
 * Builds the Retrofit instances, the Moshi instance and the service proxies the API layer uses,
 * each created on first access through a resettable lazy holder. Services are created from one of
 * two Retrofit instances: the default one aimed at APIConfig.apiUrl and a JSON one with a fixed
 * base URL. Both share the same builder setup: one request-body converter, the result call
 * adapters and the current HTTP client. Response converters are tried in order:
 * ScConverterFactory, then the shared Moshi, then kotlinx serialization. Calling reset rebuilds
 * Moshi, the default Retrofit and the services created from it on their next access.
 */
package de.weldetia.zennolin_api.retrofit

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.customs.LazyInv
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.customs.lazyInv
import de.weldetia.zennolin_api.model.account.APIStatus
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.auth.APIUserInfo
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.weldetia.zennolin_api.model.user.APIRole
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.Language
import de.weldetia.zennolin_api.response.AsApiResponse
import de.weldetia.zennolin_api.retrofit.adapters.APIDateAdapter
import de.weldetia.zennolin_api.retrofit.adapters.BooleanToByteAdapter
import de.weldetia.zennolin_api.retrofit.adapters.InterfaceToClassAdapter
import de.weldetia.zennolin_api.retrofit.adapters.NullToUnsetIntAdapter
import de.weldetia.zennolin_api.retrofit.adapters.NullToUnsetLongAdapter
import de.weldetia.zennolin_api.retrofit.adapters.StringToByteAdapter
import de.weldetia.zennolin_api.retrofit.adapters.UnsetUserStatusAdapter
import de.weldetia.zennolin_api.retrofit.call_adapter.ApiResultCallAdapterFactory
import de.weldetia.zennolin_api.retrofit.call_adapter.ResultCallAdapterFactory
import de.weldetia.zennolin_api.retrofit.converter.ScConverterFactory
import de.weldetia.zennolin_api.retrofit.request.ConnectionDataConverter
import de.weldetia.zennolin_api.retrofit.services.AuthService
import de.weldetia.zennolin_api.retrofit.services.ForcedZennolinServerService
import de.weldetia.zennolin_api.retrofit.services.SecurityService
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * API Client for Retrofit2 to build Retrofit instances, cancel requests, reset settings, etc.
 *
 * Also Factory Class for some default Retrofit Services
 */
object RetrofitClient {
    /**
     * Read only when a Retrofit builder is made, so setting it after a Retrofit was built changes
     * nothing until that Retrofit is reset.
     */
    var httpClient: OkHttpClient? = null
    private val moshiLazy: LazyInv<Moshi> = lazyInv { createMoshi() }
    /**
     * Kept as a holder rather than a plain lazy so that reset can clear it; the delegated property
     * below reads through it.
     */
    private var defaultRetrofitLazy: LazyInv<Retrofit> = lazyInv { createDefaultRetrofit() }
    private var jsonRetrofitLazy: LazyInv<Retrofit> = lazyInv { createJsonRetrofit() }
    private var forcedServerLazy: LazyInv<ForcedZennolinServerService> = lazyInv { createForcedServerService() }
    private var authLazy: LazyInv<AuthService> = lazyInv { createAuthService() }
    private var securityLazy: LazyInv<SecurityService> = lazyInv { createSecurityService() }

    //region Instances
    private val defaultRetrofit: Retrofit by defaultRetrofitLazy

    private val jsonRetrofit: Retrofit by jsonRetrofitLazy
    //endregion

    //region Create lazy
    private fun createJsonRetrofit(): Retrofit =
        getDefaultRetrofitBuilder("https://api.messenger.example")
            .addConverterFactory(ScConverterFactory(Serializers.encodingJson))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(
                Json.asConverterFactory("application/json".toMediaType())
            ).build()

    // Registers an adapter for the enum T that maps unknown values to fallbackValue
    private inline fun <reified T : Enum<T>> Moshi.Builder.addEnumAdapter(fallbackValue: T? = null): Moshi.Builder {
        // With the default null fallback, unknown JSON strings decode to null instead of an enum
        // constant.
        return add(T::class.java, EnumJsonAdapter.create(T::class.java).withUnknownFallback(fallbackValue))
    }

    private fun createAuthService(): AuthService =
        defaultRetrofit.create(AuthService::class.java)

    private fun createForcedServerService(): ForcedZennolinServerService =
        jsonRetrofit.create(ForcedZennolinServerService::class.java)

    private fun getDefaultRetrofitBuilder(url: String): Retrofit.Builder {
        // Retrofit asks converter factories in the order they were added, so this factory comes
        // first.
        return Retrofit.Builder().baseUrl(url)
            .addConverterFactory(object : Converter.Factory() {
                // Returns a converter for every type and never null, so this factory handles all
                // request bodies. Factories added later are asked only for response bodies,
                // because the base class returns null for those.
                override fun requestBodyConverter(
                    type: Type, parameterAnnotations: Array<Annotation>,
                    methodAnnotations: Array<Annotation>, retrofit: Retrofit
                ): ConnectionDataConverter {
                    // A new converter is created for each method Retrofit resolves.
                    return ConnectionDataConverter()
                }
            })
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .client(httpClient ?: APIConfig.retrofitClient)
    }

    private fun createMoshi(): Moshi {
        // Moshi looks up adapters in the order they were added, so these explicit adapters win
        // over the reflection factory that addLast puts at the end.
        return Moshi.Builder()
            .add(AsApiResponse.AdapterFactory())
            .add(IRole::class.java, InterfaceToClassAdapter(APIRole::class.java))
            .add(IStatus::class.java, InterfaceToClassAdapter(APIStatus::class.java))
            .add(IUserInfo::class.java, InterfaceToClassAdapter(APIUserInfo::class.java))
            .add(
                APIDateAdapter()
            )
            .add(BooleanToByteAdapter())
            .add(StringToByteAdapter())
            .add(NullToUnsetIntAdapter())
            .add(NullToUnsetLongAdapter())
            .add(UnsetUserStatusAdapter())
            .let {
                // An unknown setting string such as "foo" decodes to SettingValues.UNKNOWN and
                // does not throw.
                it.addEnumAdapter(SettingValues.UNKNOWN)
            }
            .let {
                it.addEnumAdapter(Language.UNKNOWN)
            }
            .let {
                it.addEnumAdapter(BoolSettingsValue.UNKNOWN)
            }
            .let {
                it.addEnumAdapter(LoginMethod.UNKNOWN)
            }
            .let {
                // Unlike the enums above, an unknown EmailValidation value decodes to the real
                // constant OPTIONAL.
                it.addEnumAdapter(EmailValidation.OPTIONAL)
            }
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    val moshi: Moshi
        get() {
            // Creates Moshi on first read. Retrofit instances already built keep the Moshi that
            // was current when they were built.
            return moshiLazy.value
        }

    private fun createDefaultRetrofit(): Retrofit =
        defaultRetrofitBuilder
            .addConverterFactory(ScConverterFactory(Serializers.encodingJson))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(
                Serializers.encodingJson.asConverterFactory("application/json".toMediaType())
            ).build()

    /**
     * A getter, so each read makes a new builder with the apiUrl and client that are current at
     * that moment.
     */
    private val defaultRetrofitBuilder: Retrofit.Builder
        get() = getDefaultRetrofitBuilder(APIConfig.apiUrl)

    private fun createSecurityService(): SecurityService =
        defaultRetrofit.create(SecurityService::class.java)
    //endregion

    //region Other Methods
    /**
     * Cancel all ongoing requests
     */
    fun cancelAllRequests() {
        // Only requests on a client set in httpClient are cancelled. When httpClient is null, this
        // does nothing, even if the builders fell back to APIConfig.retrofitClient.
        httpClient?.dispatcher?.cancelAll()
    }
    //endregion

    //region Getter and setter
    /**
     * Authentication service.
     */
    val authService: AuthService by authLazy

    val forcedZennolinServerService: ForcedZennolinServerService by forcedServerLazy

    val securityService: SecurityService by securityLazy

    /**
     * Reset the Services
     */
    fun reset() {
        defaultRetrofitLazy.reset()
        // Because defaultRetrofit is reset too, its next build picks up the new Moshi.
        moshiLazy.reset()
        // The services are reset so their next access creates them from the rebuilt Retrofit;
        // forcedZennolinServerService and jsonRetrofit are not reset and keep their instances.
        authLazy.reset()
        securityLazy.reset()
    }
    //endregion
}
