package app.model.request

/**
 * users/update: only the fields that are set (not null) change; an empty password is ignored.
 */
class UserUpdateRequest : UserDetails()
