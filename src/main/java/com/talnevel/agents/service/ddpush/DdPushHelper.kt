package com.talnevel.agents.service.ddpush

import android.content.Context

/**
 * Push client settings: who this device is and where the push server listens. UenUDPService
 * reads them when it starts.
 */
object DdPushHelper {

    @Volatile
    var odUser: String? = null
        private set
    @Volatile
    var host: String? = null
        private set
    @Volatile
    var udpPort: Int = 0
        private set

    /**
     * @param udpPort the server's UDP port; the second port is the server's other (TCP) port,
     * which this client does not use.
     */
    fun start(context: Context, odUser: String, host: String, udpPort: String, tcpPort: String) {
        this.odUser = odUser
        this.host = host
        // toInt throws NumberFormatException on a non-numeric port, and by then odUser and host
        // are already replaced.
        this.udpPort = udpPort.toInt()
    }
}
