/*
 * Host and port of a proxy, kept together as one value.
 */
package cz.garrolix.android.common.di

data class ProxyData(val host: String, val port: Int)
