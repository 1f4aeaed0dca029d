// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, served by no registry): a detector
// with its options; the program only creates it.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int PERFORMANCE_MODE_FAST = 1;

    public final int performanceMode;
    public final int contourMode;
    public final int landmarkMode;

    private FaceDetectorOptions(int performanceMode, int contourMode, int landmarkMode) {
        this.performanceMode = performanceMode;
        this.contourMode = contourMode;
        this.landmarkMode = landmarkMode;
    }

    /**
     * ML Kit's builder also sets classification mode, minimum face size and tracking; this stub
     * keeps only the three modes.
     */
    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int contourMode = CONTOUR_MODE_NONE;
        private int landmarkMode = LANDMARK_MODE_NONE;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setContourMode(int mode) { contourMode = mode; return this; }
        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(performanceMode, contourMode, landmarkMode); }
    }
}
