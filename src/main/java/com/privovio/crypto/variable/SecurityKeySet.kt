package com.privovio.crypto.variable

/**
 * Security configuration
 */
sealed class SecurityKeySet {
	/**
	 * Only support RSA Encrypt.
	 */
	data class RsaKeySet(
		val alias: String,
		val dataKey: String
	) : SecurityKeySet()

	/**
	 * Only support AES Encrypt.
	 */
	data class AesKeySet(
		val aesKey: String,
		val ivKey: String,
		val dataKey: String
	) : SecurityKeySet()

	/**
	 * Support RSA/AES encrypt with same key set.
	 */
	data class HybridKeySet(
		val alias: String,
		val aesKey: String,
		val ivKey: String,
		val dataKey: String
	) : SecurityKeySet()
}
