// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

/** How a LINE call ended; the callers treat ordinal 0 as success and ordinal 4 as a cancel. */
public enum LineApiResponseCode { SUCCESS, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR, CANCEL, AUTHENTICATION_AGENT_ERROR }
