package com.albetix.phone.home

/** The tab navs that have a page of their own on the main screen (bottom tabs and middle buttons). */
fun getMainPageHolderNav(): List<String> = listOf(
    "nav://homepage", "nav://personalPage", "nav://chargepage", "nav://gamepage",
    "nav://shortVideo", "nav://liveshow", "nav://longvideo"
)
