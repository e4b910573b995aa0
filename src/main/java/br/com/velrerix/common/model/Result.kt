package br.com.velrerix.common.model

/** The outcome of a request that answers either with its value or with an error. */
sealed class Result<out T> {
    class Success<out T>(val value: T) : Result<T>()
    class Error : Result<Nothing>()
}
