package com.albetix.phone.event;

/** Posted after a cash account was added, so account lists reload. */
public class BankCardUpdateEvent {
}
