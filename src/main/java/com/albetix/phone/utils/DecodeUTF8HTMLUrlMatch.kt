package com.albetix.phone.utils

internal object DecodeUTF8HTMLUrlMatch : ((MatchResult) -> CharSequence) {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val charCode = matchResult.groupValues[1]
        // A non-numeric group throws NumberFormatException; codes above 0xFFFF are truncated by
        // toChar.
        return charCode.toInt().toChar().toString()
    }
}
