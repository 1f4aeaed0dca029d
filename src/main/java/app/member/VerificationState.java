/*
 * Lists four verification states, including NONE and UNDEFINED as separate values.
 */
package app.member;

public enum VerificationState {
    NONE,

    APPROVAL,

    CODE,

    UNDEFINED
}
