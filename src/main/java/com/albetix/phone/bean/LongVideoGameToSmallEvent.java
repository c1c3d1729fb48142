/*
 * Event type with no fields; only its class is carried, so any two instances behave the same.
 */
package com.albetix.phone.bean;

public class LongVideoGameToSmallEvent {
}
