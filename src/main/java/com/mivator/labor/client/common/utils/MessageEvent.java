/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.mivator.labor.client.common.utils;

public class MessageEvent {
}
