package com.melderex.common.meta;

/**
 * 终端类型
 * 
 */
public enum DeviceType {
    /**
     * 安卓
     */
    Android,
    /**
     * 苹果系列
     */
    iPhone,iPad,iTouch;
}
