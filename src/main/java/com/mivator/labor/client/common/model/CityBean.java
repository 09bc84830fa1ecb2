/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.mivator.labor.client.common.model;

public class CityBean {
}
