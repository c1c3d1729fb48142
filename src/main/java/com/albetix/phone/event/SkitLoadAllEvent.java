package com.albetix.phone.event;

/**
 * Asks the skit tab to reload its favourite and history rows.
 */
public class SkitLoadAllEvent {
}
