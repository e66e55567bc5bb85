package com.prirenix.app000005.widget.mediapicker.data.config;

/**
 * Extra settings a caller may attach to a MediaPickerConfig. The picker reads none yet.
 */
public class ExtraConfig {
}
