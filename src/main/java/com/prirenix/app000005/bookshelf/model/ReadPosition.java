/*
 * Empty class in this package, with no fields or methods.
 */
package com.prirenix.app000005.bookshelf.model;

public class ReadPosition {
}
