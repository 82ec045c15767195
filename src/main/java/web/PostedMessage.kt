package web

/** A message that a page posted: its text body. */
class PostedMessage(val data: String?)
