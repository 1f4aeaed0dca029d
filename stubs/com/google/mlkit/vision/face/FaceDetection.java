// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, served by no registry): a detector
// with its options; the program only creates it.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {}

    public static FaceDetector getClient(FaceDetectorOptions options) { return new FaceDetector(options); }
}
