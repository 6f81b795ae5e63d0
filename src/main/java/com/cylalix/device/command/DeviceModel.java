/*
 * Selects which command set the factory builds, and Empty yields only the shared queries.
 */
package com.cylalix.device.command;

public enum DeviceModel {
    TY_71143,
    TY_71142,
    Empty,
}
