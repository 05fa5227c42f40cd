// Stand-in for the game's WebSocket server (not present here): a Draft 75 endpoint on 127.0.0.1
// that echoes each text message back.
package standin;

import java.net.InetSocketAddress;
import java.util.Collections;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_75;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class EchoWebSocketServer extends WebSocketServer {
    public EchoWebSocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port), Collections.<Draft>singletonList(new Draft_75()));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    /**
     * Echoes text frames only; binary ones reach the library's default handler, which replies
     * nothing.
     */
    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.send(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
