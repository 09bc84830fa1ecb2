/*
 * Field-less class; instances carry no data, only their type.
 */
package com.mivator.labor.client.labor.model.mine;

public class IdCardBackMessageEvent {
}
