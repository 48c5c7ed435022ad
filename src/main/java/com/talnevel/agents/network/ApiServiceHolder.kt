/*
 * Creates the Retrofit API service the first time getApiService is called and then keeps reusing
 * it. It is built on an OkHttp client with 30-second connect and read timeouts, Moshi for JSON and
 * RxJava 2 call adapters.
 */
package com.talnevel.agents.network

import com.talnevel.agents.constant.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the one Retrofit proxy of AgentApi, built on ServerConfig.getApiBaseUrl().
 */
object ApiServiceHolder {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build one proxy.
     * ServerConfig.getApiBaseUrl is read only at that time, so later changes to it are not picked
     * up.
     */
    private val service: AgentApi by lazy {
        val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        Retrofit.Builder()
                .baseUrl(ServerConfig.getApiBaseUrl())
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AgentApi::class.java)
    }

    fun getApiService(): AgentApi = service
}
