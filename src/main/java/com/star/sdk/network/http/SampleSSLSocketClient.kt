/*
 * Supplies TLS pieces for the SDK's OkHttp clients: a trust manager over the platform's default
 * certificates, a socket factory built on it, and OkHttp's host-name check.
 */
package com.star.sdk.network.http

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * TLS settings of the SDK's OkHttp clients: the platform's trusted certificates and OkHttp's
 * host-name check.
 */
object SampleSSLSocketClient {
    val X509: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Made once on first use and shared by every factory; throws if no X509 trust manager
        // exists.
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(X509), null)
        return context.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier = OkHostnameVerifier
}
