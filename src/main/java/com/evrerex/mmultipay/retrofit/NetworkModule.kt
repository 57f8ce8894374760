package com.evrerex.mmultipay.retrofit

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server the app talks to. A setting: the system property "mmultipay.baseUrl" points it
 * elsewhere (runs and tests set it to the stand-in backend on this machine).
 */
val apiBaseUrl: String get() = System.getProperty("mmultipay.baseUrl") ?: "https://payments.example/"

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    @Provides
    @Singleton
    fun getRetrofitApi(interceptor: Interceptor, @ApplicationContext context: Context): Apis {
        val builder = OkHttpClient.Builder()
        // This is an application interceptor, so it runs once per call and its synthetic 999
        // responses reach Retrofit like server replies.
        builder.addInterceptor(interceptor)
        builder.readTimeout(2, TimeUnit.MINUTES)
        builder.writeTimeout(2, TimeUnit.MINUTES)
        // The connect timeout is longer than the two-minute read and write timeouts.
        builder.connectTimeout(5, TimeUnit.MINUTES)
        return Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()
            .create(Apis::class.java)
    }
}
