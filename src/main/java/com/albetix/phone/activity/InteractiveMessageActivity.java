package com.albetix.phone.activity;

/**
 * Social messages (likes, replies, new posts) of one type: the same page-by-page list as the
 * system messages, under the type and title it was opened with.
 */
public class InteractiveMessageActivity extends SystemMessageActivity {
}
