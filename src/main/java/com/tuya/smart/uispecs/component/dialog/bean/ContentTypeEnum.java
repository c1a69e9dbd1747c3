package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * What a number dialog picks: a number, or a count-down in hours, minutes and seconds, or in hours
 * and minutes.
 */
public enum ContentTypeEnum {
    TYPE_NUMBERPICKER,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM
}
