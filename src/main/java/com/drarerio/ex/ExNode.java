/*
 * Marks where an error was caught; ExCollector prints the constant's name.
 */
package com.drarerio.ex;

/**
 * The SDK step an error was caught in.
 */
public enum ExNode {
    INIT, EXIT, PAY
}
