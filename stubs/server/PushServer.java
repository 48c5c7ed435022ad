// Stand-in for the UDP push server that service.ddpush.service.UenUDPService talks to (not available):
// a client registers by sending its push user name (UTF-8) and repeats that to stay registered; a
// message for a user is one datagram (MessageResp JSON) sent to the address it last registered from.
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PushServer {

    /** The UDP port MainActivity hands to DdPushHelper. */
    public static final int UDP_PORT = 9966;

    private final Map<String, SocketAddress> clients = new HashMap<>();
    private final DatagramSocket socket;

    /** Listens on 127.0.0.1 at the port and points the app's push client at it (system property agents.push). */
    public PushServer(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        System.setProperty("agents.push", socket.getLocalAddress().getHostAddress());
        Thread thread = new Thread(this::listen, "PushServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void listen() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String user = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8).trim();
            synchronized (clients) {
                clients.put(user, packet.getSocketAddress());
                clients.notifyAll();
            }
        }
    }

    /** Waits up to the given time for the user to register; true when it has. */
    public boolean awaitClient(String user, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (clients) {
            while (!clients.containsKey(user) && System.currentTimeMillis() < end) {
                clients.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return clients.containsKey(user);
        }
    }

    /** Sends the message to the user's client; false when the user has not registered. */
    public boolean send(String user, String message) throws IOException {
        SocketAddress address;
        synchronized (clients) {
            address = clients.get(user);
        }
        if (address == null) {
            return false;
        }
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, address));
        return true;
    }

    public void stop() {
        socket.close();
        System.clearProperty("agents.push");
    }
}
