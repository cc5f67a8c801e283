// Part of the stand-in company server (not the real one): reads and writes the binary GPS frames
// of EncodeUtil/MessageFactory (0x8E | msgId | terminal(8) | serial(2) | bodyLen(2) | body | xor |
// 0x8E, with 0x8E -> 8D 02 and 0x8D -> 8D 01 escaping) for the moservice POST and the UDP responder.
package officeserver;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

final class GpsFrames {

	private GpsFrames() {
	}

	/** 一帧(已去转义) */
	static final class Frame {
		int msgId;
		byte[] terminal;
		int serial;
		byte[] body;
		boolean checksumOk;

		/** 终端号: BCD 数字去掉左侧补的 0(位置点报文中为用户 ID) */
		String terminalNumber() {
			return hex(terminal).replaceFirst("^0+", "");
		}
	}

	static Frame decode(byte[] raw) {
		int a = -1;
		int b = -1;
		for (int i = 0; i < raw.length; i++) {
			if ((raw[i] & 0xff) == 0x8e) {
				if (a < 0) {
					a = i;
				} else {
					b = i;
				}
			}
		}
		if (a < 0 || b < 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = a + 1; i < b; i++) {
			int c = raw[i] & 0xff;
			if (c == 0x8d && i + 1 < b) {
				int n = raw[++i] & 0xff;
				out.write(n == 0x02 ? 0x8e : 0x8d);
			} else {
				out.write(c);
			}
		}
		byte[] m = out.toByteArray();
		if (m.length < 14) {
			return null;
		}
		Frame f = new Frame();
		f.msgId = m[0] & 0xff;
		f.terminal = Arrays.copyOfRange(m, 1, 9);
		f.serial = ((m[9] & 0xff) << 8) | (m[10] & 0xff);
		int len = ((m[11] & 0xff) << 8) | (m[12] & 0xff);
		if (13 + len + 1 > m.length) {
			return null;
		}
		f.body = Arrays.copyOfRange(m, 13, 13 + len);
		byte x = 0;
		for (int i = 0; i < 13 + len; i++) {
			x ^= m[i];
		}
		f.checksumOk = x == m[13 + len];
		return f;
	}

	/** 取出位置点报文(0x50 单点、0x51 批量)中的点 {纬度, 经度, 速度, 方向} 及时间；点不完整时返回 false */
	static boolean points(Frame f, List<double[]> pts, List<String> times) {
		byte[] b = f.body;
		try {
			if (f.msgId == 0x51) { // count, 每条 0x19 + 25 字节
				int off = 1;
				for (int n = b[0] & 0xff; n > 0; n--) {
					point(b, off + 1, pts, times);
					off += 1 + (b[off] & 0xff);
				}
			} else if (f.msgId == 0x50) {
				point(b, 0, pts, times);
			}
			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	/** state(1) lat(4) lon(4) speed(2) angle(2) height(2) time(6, BCD yyMMddHHmmss)；经纬度为度×10^6 */
	private static void point(byte[] b, int o, List<double[]> pts, List<String> times) {
		if (o + 19 > b.length) {
			throw new ArrayIndexOutOfBoundsException(o);
		}
		int lat = int32(b, o + 1);
		int lon = int32(b, o + 5);
		int speed = ((b[o + 9] & 0xff) << 8) | (b[o + 10] & 0xff);
		int angle = ((b[o + 11] & 0xff) << 8) | (b[o + 12] & 0xff);
		String t = hex(Arrays.copyOfRange(b, o + 15, o + 21));
		String time = t.matches("\\d{12}")
				? "20" + t.substring(0, 2) + "-" + t.substring(2, 4) + "-" + t.substring(4, 6) + " "
						+ t.substring(6, 8) + ":" + t.substring(8, 10) + ":" + t.substring(10, 12)
				: OfficeServer.now();
		pts.add(new double[] { lat / 1e6, lon / 1e6, speed, angle });
		times.add(time);
	}

	private static int int32(byte[] b, int o) {
		return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
	}

	/** 组帧: 头 + 体 + 异或校验，转义后加首尾 0x8E */
	static byte[] encode(int msgId, byte[] terminal, int serial, byte[] body) {
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		m.write(msgId);
		m.write(terminal, 0, terminal.length);
		m.write(serial >> 8);
		m.write(serial);
		m.write(body.length >> 8);
		m.write(body.length);
		m.write(body, 0, body.length);
		byte x = 0;
		for (byte c : m.toByteArray()) {
			x ^= c;
		}
		m.write(x);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x8e);
		for (byte c : m.toByteArray()) {
			int v = c & 0xff;
			if (v == 0x8e) {
				out.write(0x8d);
				out.write(0x02);
			} else if (v == 0x8d) {
				out.write(0x8d);
				out.write(0x01);
			} else {
				out.write(v);
			}
		}
		out.write(0x8e);
		return out.toByteArray();
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte c : b) {
			sb.append(String.format("%02x", c & 0xff));
		}
		return sb.toString();
	}
}
