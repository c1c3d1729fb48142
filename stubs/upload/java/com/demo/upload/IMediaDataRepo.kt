// Stand-in for the private upload SDK com.demo.upload: its media store handle (the app calls nothing on it).
package com.demo.upload

import android.content.Context

interface IMediaDataRepo {
    companion object {
        private val instance = object : IMediaDataRepo {}

        fun get(context: Context): IMediaDataRepo = instance
    }
}
