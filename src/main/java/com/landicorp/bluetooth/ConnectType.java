/*
 * Names four RFCOMM socket creation variants, insecure and secure, each with or without a service
 * record.
 */
package com.landicorp.bluetooth;

public enum ConnectType {
    CONNECT_TYPE_CREATE_INSECURE_RF_COMM_SOCKET_TO_SERVICE_RECORD,
    CONNECT_TYPE_CREATE_INSECURE_RF_COMM_SOCKET,
    CONNECT_TYPE_CREATE_RF_COMM_SOCKET_TO_SERVICE_RECORD,
    CONNECT_TYPE_CREATE_RF_COMM_SOCKET
}
