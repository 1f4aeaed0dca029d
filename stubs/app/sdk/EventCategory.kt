package app.sdk

/**
 * Stand-in for a renamed internal interface that app.sdk.SdkHandler implements (every member
 * SdkHandler overrides is declared by its other interfaces; the program calls none through this one).
 */
interface EventCategory
