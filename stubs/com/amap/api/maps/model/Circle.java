// Stand-in for the AMap SDK's Circle: what AMap.addCircle returns; nothing is drawn and the code keeps no circle (not the real SDK)
package com.amap.api.maps.model;

public class Circle {
}
