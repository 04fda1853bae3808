/*
 * Holds two string constants used as event-type keys.
 */
package com.belrelor.vlog.bus

object LiveEventKeys {

    const val EVENT_TYPE_UPDATE_FXROLE: String = "updateFxrole"
    const val EVENT_TYPE_UPDATE_SERVER_KEY_TIME: String = "updateServer_time"
}
