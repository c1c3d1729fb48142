/*
 * Has no fields, so its class is all an instance carries.
 */
package com.albetix.phone.event;

public class LotteryCloseEvent {
}
