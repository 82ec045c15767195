/*
 * Holds player state parameters inside a nested info object.
 */
package render

import playback.PlayerState

class PlayerHolder(val info: Info) {
    class Info(val parameters: PlayerState)
}
