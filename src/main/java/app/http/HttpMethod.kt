package app.http

/** The HTTP method of a request built with the served HTTP runtime's request builder. */
typealias HttpMethod = aws.smithy.kotlin.runtime.http.HttpMethod
