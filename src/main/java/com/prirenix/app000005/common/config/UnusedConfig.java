/*
 * Declares an empty class with no fields or methods.
 */
package com.prirenix.app000005.common.config;

public class UnusedConfig {
}
