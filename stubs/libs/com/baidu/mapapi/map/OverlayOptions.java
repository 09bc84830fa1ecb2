// Stands in for Baidu map's overlay description (marker or circle).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
