/*
 * Exception carrying an error message plus a numeric error code.
 */
package com.star.sdk.network.net

class ApiException(val errorMessage: String?, val errorCode: Int) : Exception(errorMessage)
