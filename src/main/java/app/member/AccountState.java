/*
 * Lists the three states an account can be in: alive, deleted, suspended.
 */
package app.member;

public enum AccountState {
    ALIVE,

    DELETED,

    SUSPENDED
}
