/*
 * Empty class; instances carry no data, only their type.
 */
package com.mivator.labor.client.labor.model.personManagement;

public class ContractSignMessageEvent {
}
