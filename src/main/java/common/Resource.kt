package common

/**
 * The outcome of a data-source call: status 1 carries data, 2 an error message, 3 work in
 * progress.
 */
class Resource<T>(val status: Int, val data: T?, val message: String?)
