/*
 * Sends and receives UDP datagrams through one socket, held in a static field and shared by a
 * lazily created singleton. The private constructor fills host, port and timeout from a map of
 * fixed values and binds the socket locally to that same port number. getInstance binds a fresh
 * socket when the shared one is missing or closed, and receive does the same through getInstance
 * before reading. send targets host:port, so setHost and setPort affect later sends; setPort also
 * sets the local port of the next rebind.
 */
package com.sydedex.digital.net.udp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydedex.office.utils.ConfigUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class UDPClient {
	/**
	 * This is assigned only by getInstance while it is null and never replaced, so later calls
	 * ignore their Context.
	 */
	private static UDPClient udpClient;
	/**
	 * The field is static so that close, getInstance and receive all act on one socket. It stays
	 * null until a bind succeeds.
	 */
	private static DatagramSocket dataGramSocket;
	private int port; // 端口号
	private String host; // 地址
	private int timeout; // 超时

	private UDPClient(Context context) {
		try {
			HashMap<String, String> configMap = new HashMap<String, String>();
			configMap.put(ConfigUtil.IP, "203.0.113.10");
			configMap.put(ConfigUtil.PORT, "8802");
			configMap.put(ConfigUtil.TIMEOUT, "30000");
			host = configMap.get(ConfigUtil.IP);
			String p = configMap.get(ConfigUtil.PORT);
			if (TextUtils.isEmpty(p)) {
				Toast.makeText(context, "获取端口失败", Toast.LENGTH_LONG).show();
			} else {
				port = Integer.valueOf(p);
				timeout = Integer.valueOf(configMap.get(ConfigUtil.TIMEOUT));
				if (dataGramSocket == null) {
					// The socket is created unbound so that reuse-address can be enabled before
					// bind, where it must be set to take effect.
					dataGramSocket = new DatagramSocket(null);
					dataGramSocket.setReuseAddress(true); // can bind to the same
															// port,address is the
															// same too
					// 创建一个数据包socket并将其绑定到本机指定的portNumber端口上
					dataGramSocket.bind(new InetSocketAddress(port));
					// After this, receive throws SocketTimeoutException once timeout milliseconds,
					// 30000 here, pass without data.
					dataGramSocket.setSoTimeout(timeout);
				}
			}

		} catch (SocketException e) {
			// Failures are only printed: the instance is still returned, possibly with no socket,
			// or with port and timeout left at 0.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public static UDPClient getInstance(Context context) {
		if (udpClient == null) {
			udpClient = new UDPClient(context);
		} else if (dataGramSocket == null || dataGramSocket.isClosed()) {
			try {
				DatagramSocket socket = new DatagramSocket(null);
				socket.setReuseAddress(true);
				// The rebind reuses the port and timeout from the first construction, or a port
				// changed later through setPort.
				socket.bind(new InetSocketAddress(udpClient.port));
				socket.setSoTimeout(udpClient.timeout);
				dataGramSocket = socket;
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return udpClient;
	}

	public void send(byte[] content) {
		try {
			// Host is resolved on every send, so a setHost call takes effect on the next send.
			InetAddress inetAddress = InetAddress.getByName(host);
			DatagramPacket packet = new DatagramPacket(content, content.length, inetAddress, port);
			packet.setData(content);
			dataGramSocket.send(packet);
		} catch (UnknownHostException e) {
			// A failed send is only printed, and the caller gets no signal that the datagram was
			// not sent.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public byte[] receive(int len) throws IOException {
		// The buffer size caps the datagram: a longer datagram is truncated to len bytes.
		byte[] resp = new byte[len];
		DatagramPacket packet = new DatagramPacket(resp, resp.length);
		// Passing null is fine here because udpClient is always set once an instance exists, so
		// the constructor and its Context are not reached.
		if (dataGramSocket.isClosed()) {

			// The socket is replaced as in getInstance: bound to the port, with the timeout.
			getInstance(null);
		}
		dataGramSocket.receive(packet);
		// This returns the whole buffer, not just getLength() bytes, so a shorter datagram leaves
		// zero bytes at the end.
		return packet.getData();
	}

	public void close() {
		if (dataGramSocket != null && !dataGramSocket.isClosed()) {
			// Closing the shared socket affects every caller; the next getInstance or receive
			// binds a new one.
			dataGramSocket.close();
		}
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
