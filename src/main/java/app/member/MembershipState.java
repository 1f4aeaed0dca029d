/*
 * Lists two membership states: joined and not joined.
 */
package app.member;

public enum MembershipState {
    JOINED,

    NOT_JOINED
}
