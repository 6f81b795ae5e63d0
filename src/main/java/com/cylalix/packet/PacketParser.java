package com.cylalix.packet;

import java.util.ArrayList;
import java.util.List;

public class PacketParser {

	private byte[] tags;

	public PacketParser(byte[] tags) {
		this.tags = tags;
	}

	public Packet[] parse(byte[] data) {
		List<Packet> packets = new ArrayList<Packet>();
		int i = 0;
		// A byte matching no tag is skipped.
		while (i < data.length) {
			byte tag = data[i];
			int start = i;
			for (int k = 0; k < tags.length; k++) {
				if (tag == tags[k]) {
					i++;
					// The length byte is read as unsigned, giving a size from 0 to 255.
					int len = data[i] & 0xFF;
					byte[] buffer = new byte[len];
					System.arraycopy(data, i + 1, buffer, 0, len);
					Packet packet = new Packet();
					packet.setData(buffer);
					packet.setType(String.valueOf(tag));
					packet.setLength(len);
					packets.add(packet);
					i += len + 1;
				}
			}
			if (i == start) {
				i++;
			}

		}
		return packets.toArray(new Packet[0]);
	}
}
