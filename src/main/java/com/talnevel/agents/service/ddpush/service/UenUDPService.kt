package com.talnevel.agents.service.ddpush.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.service.ddpush.DdPushHelper
import org.greenrobot.eventbus.EventBus
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

/**
 * UDP push client. It registers the user (DdPushHelper.odUser, UTF-8) with the push server and
 * repeats that every REGISTER_INTERVAL_MS; every datagram the server sends back is a message
 * (MessageResp JSON) and is posted as CommonEvent(CODE_REFRESH_PUSH_MESSAGE, text).
 */
class UenUDPService : Service() {

    private val binder = UdpBinder()
    @Volatile
    private var socket: DatagramSocket? = null

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // Closing the socket makes the blocked receive throw, which ends the client thread.
        socket?.close()
        socket = null
        super.onDestroy()
    }

    inner class UdpBinder : Binder() {

        /** Starts the client once; later calls while it runs do nothing. */
        fun startUdp() {
            val user = DdPushHelper.odUser ?: return
            val host = DdPushHelper.host ?: return
            // A non-null socket means a client thread owns it. The field is cleared only by
            // onDestroy or when that thread ends.
            if (socket != null) return
            val udp = DatagramSocket()
            // receive waits at most 30 s. Each timeout resends the registration, so a silent
            // server still gets one every 30 s.
            udp.soTimeout = REGISTER_INTERVAL_MS
            socket = udp
            // User, host and port are captured now, so a later DdPushHelper.start does not change
            // a running client.
            Thread({ run(udp, user, host, DdPushHelper.udpPort) }, "UenUDPService").start()
        }
    }

    private fun run(udp: DatagramSocket, user: String, host: String, port: Int) {
        try {
            val server = InetAddress.getByName(host)
            val register = user.toByteArray(Charsets.UTF_8)
            // The buffer is reused for every datagram. This is fine because each one is decoded
            // before the next receive, but anything beyond 8192 bytes is discarded.
            val buffer = ByteArray(MAX_DATAGRAM)
            udp.send(DatagramPacket(register, register.size, server, port))
            while (!udp.isClosed) {
                // A new packet each pass keeps the full buffer length available, since receive
                // shrinks a packet's length to the last datagram's size.
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    udp.receive(packet)
                } catch (e: SocketTimeoutException) {
                    udp.send(DatagramPacket(register, register.size, server, port))
                    continue
                }
                val text = String(packet.data, packet.offset, packet.length, Charsets.UTF_8)
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_PUSH_MESSAGE, text))
            }
        } catch (e: Exception) {
            // socket closed by onDestroy, or the server cannot be reached: the client stops
        } finally {
            udp.close()
            // A client started after this socket closed may already own the field. It is cleared
            // only if it still points at this socket.
            if (socket === udp) socket = null
        }
    }

    companion object {
        private const val REGISTER_INTERVAL_MS = 30_000
        private const val MAX_DATAGRAM = 8 * 1024
    }
}
