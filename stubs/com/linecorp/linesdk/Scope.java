// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

/** A permission a LINE login asks for. */
public final class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope EMAIL = new Scope("email");

    public final String code;

    private Scope(String code) { this.code = code; }

    @Override
    public String toString() { return code; }
}
