// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, served by no registry): a detector
// with its options; the program only creates it.
package com.google.mlkit.vision.face;

public class FaceDetector {
    public final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) { this.options = options; }
}
