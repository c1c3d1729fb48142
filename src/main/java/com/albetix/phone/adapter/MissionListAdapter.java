package com.albetix.phone.adapter;

/** Tasks of one task group: the same rows, buttons and countdowns as the reward centre list. */
public class MissionListAdapter extends RewardsCenterListAdapter {
}
