/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.galmebex.news.vip.content;

public interface VipContentMarker {
}
