package com.albetix.phone.event;

/** Asks the charge screens to reload the balance. */
public class BalanceNeedUpdateEvent {
}
