/*
 * Abstract Codec base type that declares no members of its own.
 */
package net.alvotec;

import http2.Codec;

abstract public class BaseEncoder implements Codec { }
