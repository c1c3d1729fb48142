package com.albetix.phone.bean

/** The middle button group of the main screen's tab bar. */
class Middle(var buttons: MutableList<Button>? = null)
