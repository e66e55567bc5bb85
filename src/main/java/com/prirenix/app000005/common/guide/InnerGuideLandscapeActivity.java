package com.prirenix.app000005.common.guide;

/**
 * InnerGuideActivity for landscape screens (the manifest fixes its orientation).
 */
public class InnerGuideLandscapeActivity extends InnerGuideActivity {
}
