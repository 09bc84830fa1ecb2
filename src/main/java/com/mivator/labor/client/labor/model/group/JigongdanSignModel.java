/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.mivator.labor.client.labor.model.group;

public class JigongdanSignModel {
}
