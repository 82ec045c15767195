package app.channel

import app.common.VideoEncoderSession
import app.resolvers.StopResolver

/** Kind 29 of the session resolver: the ready future. */
class StartResolver(session: VideoEncoderSession, kind: Int) : StopResolver(session, kind)
