package app.model.request

/**
 * An empty body, for endpoints that take no parameters.
 */
class PlainRequest
