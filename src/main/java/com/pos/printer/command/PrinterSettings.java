/*
 * Settings type that declares no fields or methods.
 */
package com.pos.printer.command;

public class PrinterSettings {
}
