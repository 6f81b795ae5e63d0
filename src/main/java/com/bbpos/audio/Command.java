/*
 * Lays out a command as bytes and turns them into sound through ByteUtil.modulate; copy makes a
 * new Command on the same payload array.
 */
package com.bbpos.audio;

import com.bbpos.device.Checksum;

import java.io.ByteArrayOutputStream;

/**
 * A command frame of the audio protocol: command, subcommand, two-byte length, payload and the
 * check byte.
 */
final class Command extends Packet {
  private final byte[] payload;

  Command(byte command, byte[] payload) {
    this(command, (byte) 0x00, payload);
  }

  Command(byte command, byte subcommand, byte[] payload) {
    super(command, subcommand);
    this.payload = payload;
  }

  byte[] getPayload() {
    return payload;
  }

  byte[] getFrame() {
    byte[] data = payload == null ? new byte[0] : payload;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(getCommand());
    out.write(getSubcommand());
    // Big-endian length, so a 300-byte payload writes 0x01 0x2C; a null payload counts as empty,
    // with length 0 0.
    out.write((data.length >> 8) & 0xFF);
    out.write(data.length & 0xFF);
    out.write(data, 0, data.length);
    // Check byte over everything written so far.
    out.write(Checksum.compute(out.toByteArray()));
    return out.toByteArray();
  }

  @Override
  protected byte[] toBytes() {
    return ByteUtil.modulate(getFrame());
  }

  @Override
  protected Packet copy() {
    return new Command(getCommand(), getSubcommand(), payload);
  }
}
