// Stands in for Baidu location's listener base class.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
