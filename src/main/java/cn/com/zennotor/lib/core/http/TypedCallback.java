/*
 * Marker type: the handler parses these replies as msgid/msg/result JSON envelopes.
 */
package cn.com.zennotor.lib.core.http;

public abstract class TypedCallback<T> extends ResponseCallback<T> {
}
