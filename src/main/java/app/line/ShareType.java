package app.line;

/**
 * Lists two share types: by email or by QR code.
 */
public enum ShareType {
    email,
    qrCode
}
