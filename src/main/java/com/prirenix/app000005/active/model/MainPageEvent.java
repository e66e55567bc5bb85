package com.prirenix.app000005.active.model;

/**
 * Posted when the home page starts a new guide queue: a running queue finishes.
 */
public class MainPageEvent {
}
