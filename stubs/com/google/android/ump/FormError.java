// Stand-in for Google User Messaging Platform (com.google.android.ump, served by no registry): no consent
// is required here, so ads may be requested and no form is shown.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) { this.errorCode = errorCode; this.message = message; }

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
}
