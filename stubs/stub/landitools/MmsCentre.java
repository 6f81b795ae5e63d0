// Stand-in for an operator's MMS centre and its WAP proxy (both reached over HTTP): takes the
// POSTed m-send-req PDUs (OMA MMS 1.2 binary form), keeps each message (sender, recipients, parts)
// and answers an m-send-conf, status Ok, or Error-unspecified when the PDU does not parse. Listens
// on 127.0.0.1; MmsSender reaches it through the settings landi.mmsc / landi.mmsProxy(+Port).
package stub.landitools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MmsCentre implements Closeable {
	public static class Part {
		public String contentType;
		public String location;
		public byte[] data;
	}

	public static class Message {
		/** The request target: the MMS centre's URL when the message came through the proxy. */
		public String target;
		public String from;
		public final List<String> to = new ArrayList<String>();
		public final List<Part> parts = new ArrayList<Part>();
	}

	private final ServerSocket server;
	private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
	private int nextId = 1;

	public MmsCentre() throws IOException {
		server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread("MmsCentre") {
			public void run() {
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						serve(s);
					} catch (IOException e) {
						// closed, or a broken request
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public List<Message> received() {
		synchronized (messages) {
			return new ArrayList<Message>(messages);
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void serve(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		String requestLine = line(in);
		int length = 0;
		for (String h = line(in); h.length() > 0; h = line(in)) {
			if (h.toLowerCase(Locale.US).startsWith("content-length:")) {
				length = Integer.parseInt(h.substring(15).trim());
			}
		}
		byte[] pdu = new byte[length];
		in.readFully(pdu);
		String[] request = requestLine.split(" ");
		byte[] conf;
		try {
			Message m = parse(pdu);
			m.target = request.length > 1 ? request[1] : "";
			messages.add(m);
			conf = sendConf(0x80, "msg" + nextId++);
		} catch (RuntimeException e) {
			conf = sendConf(0x81, null);
		}
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.wap.mms-message\r\nContent-Length: "
				+ conf.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(conf);
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("eof");
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString("ISO-8859-1");
	}

	private static byte[] sendConf(int status, String messageId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This conf carries no X-Mms-Transaction-ID, which OMA MMS requires an m-send-conf to echo
		// from the request.
		out.write(0x8C);
		out.write(0x81);
		out.write(0x8D);
		out.write(0x92);
		out.write(0x92);
		out.write(status);
		if (messageId != null) {
			out.write(0x8B);
			byte[] id = messageId.getBytes(StandardCharsets.US_ASCII);
			out.write(id, 0, id.length);
			out.write(0);
		}
		return out.toByteArray();
	}

	/** Reads the fields of an m-send-req, then its multipart body. */
	static Message parse(byte[] pdu) {
		Reader r = new Reader(pdu);
		Message m = new Message();
		while (true) {
			int field = r.u8();
			if (field == 0x8C) {
				if (r.u8() != 0x80) {
					throw new IllegalArgumentException("not m-send-req");
				}
			} else if (field == 0x98) {
				r.text();
			} else if (field == 0x8D) {
				r.u8();
			} else if (field == 0x89) {
				int end = r.valueLength() + r.pos;
				m.from = r.u8() == 0x80 ? r.encodedString() : null;
				r.pos = end;
			} else if (field == 0x97) {
				m.to.add(r.encodedString());
			} else if (field == 0x84) {
				r.contentType();
				break;
			} else {
				throw new IllegalArgumentException("field " + field);
			}
		}
		for (int count = r.uintvar(); count > 0; count--) {
			int headersLength = r.uintvar();
			int dataLength = r.uintvar();
			int end = r.pos + headersLength;
			Part part = new Part();
			part.contentType = r.contentType();
			while (r.pos < end) {
				if (r.u8() != 0x8E) {
					throw new IllegalArgumentException("part header");
				}
				part.location = r.text();
			}
			part.data = new byte[dataLength];
			System.arraycopy(pdu, r.pos, part.data, 0, dataLength);
			r.pos += dataLength;
			m.parts.add(part);
		}
		return m;
	}

	private static class Reader {
		final byte[] b;
		int pos;

		Reader(byte[] b) {
			this.b = b;
		}

		int u8() {
			return b[pos++] & 0xFF;
		}

		int uintvar() {
			int v = 0;
			int c;
			do {
				c = u8();
				v = (v << 7) | (c & 0x7F);
			} while ((c & 0x80) != 0);
			return v;
		}

		int valueLength() {
			int c = u8();
			return c == 31 ? uintvar() : c;
		}

		String text() {
			if ((b[pos] & 0xFF) == 0x7F) {
				pos++;
			}
			int start = pos;
			while (b[pos] != 0) {
				pos++;
			}
			return new String(b, start, pos++ - start, StandardCharsets.UTF_8);
		}

		String encodedString() {
			if ((b[pos] & 0xFF) > 31) {
				return text();
			}
			int end = valueLength() + pos;
			u8(); // charset
			String s = text();
			pos = end;
			return s;
		}

		/** A well-known type comes back as its number, e.g. "0xA3". */
		String contentType() {
			int c = b[pos] & 0xFF;
			if (c >= 0x80) {
				pos++;
				return "0x" + Integer.toHexString(c).toUpperCase(Locale.US);
			}
			if (c > 31) {
				return text();
			}
			int end = valueLength() + pos;
			String type = text();
			pos = end;
			return type;
		}
	}
}
