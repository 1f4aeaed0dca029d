// Stand-in for ML Kit's Detector (com.google.mlkit:vision-interfaces, not served): the parent type of the served
// ObjectDetector, which declares the members the program calls (process, close) itself.
package com.google.mlkit.vision.common.internal;

import java.io.Closeable;

public interface Detector<DetectionResultT> extends Closeable {
}
