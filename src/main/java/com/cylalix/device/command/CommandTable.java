package com.cylalix.device.command;

/**
 * Reader command set: maps a command name to its hex header.
 */
public interface CommandTable {
    /**
     * BaseTerminal treats a null header as a failed command.
     */
    String getCommand(String commandName);
    void setCommand(String commandName, String commandSeq);
    boolean setCommandFormat(Object format);
    boolean isSupported(Object commandName);
}
